// Stand-in for the Baidu map SDK's search, whose server can't be had here (never sent).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
