// Stand-in for the Baidu map SDK's search, whose server can't be had here (never sent).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
