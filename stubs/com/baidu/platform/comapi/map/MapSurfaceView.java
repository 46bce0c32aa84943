// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.platform.comapi.map;

/** Here it keeps its base map and overlays the same way as MapTextureView. */
public class MapSurfaceView extends MapTextureView {
}
