// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.platform.comapi.map;

/** What a map view shows. */
public abstract class Overlay {
}
