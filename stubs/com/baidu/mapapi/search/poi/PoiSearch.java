// Stand-in for the Baidu map SDK's search, whose server can't be had here: answers from places.tsv.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {}

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places whose name holds the keyword, those in the option's city first; told on the main looper. */
    public void searchInCity(PoiCitySearchOption option) {
        // pageNum is ignored here, while Baidu's search returns only the page it names.
        List<PoiInfo> hits = new ArrayList<>();
        for (PoiInfo p : Places.all()) {
            boolean inCity = Places.sameCity(p.city, option.city);
            if (option.keyword != null && p.name.contains(option.keyword) && (inCity || !option.cityLimit)) {
                hits.add(p);
            }
        }
        hits.sort(Comparator.comparing(p -> !Places.sameCity(p.city, option.city)));
        PoiResult result = new PoiResult(hits.isEmpty() ? null : hits);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }

    /** Results still on their way are dropped. */
    public void destroy() {
        listener = null;
    }
}
