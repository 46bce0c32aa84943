// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapsdkplatform.comapi.map;

/** The base map behind a map view. */
public class c {
}
