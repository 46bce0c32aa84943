// Stand-in for the Baidu map SDK's map, a renderer that no registry serves.
package com.baidu.mapapi.map;

/** A point of interest of the base map; this map draws none. */
public final class MapPoi {
}
