// Stand-in for the Baidu map SDK's search, whose server can't be had here: what lies at a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> pois;

    /** pois: the places near the point, nearest first; none means RESULT_NOT_FOUND. */
    public ReverseGeoCodeResult(List<PoiInfo> pois) {
        this.pois = pois;
        error = pois == null || pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** The nearest place's address, or null. */
    public String getAddress() {
        return error == ERRORNO.NO_ERROR ? pois.get(0).address : null;
    }

    public List<PoiInfo> getPoiList() {
        return pois;
    }
}
