// Stand-in for the Baidu map SDK's search server: the small table of places in places.tsv.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    /** Places farther than this (metres) from a point are not near it. */
    public static final double RADIUS = 50_000;

    private static List<PoiInfo> all;

    private Places() {}

    /** Every place in the table, read once from the classpath. */
    public static synchronized List<PoiInfo> all() {
        if (all == null) {
            all = Collections.unmodifiableList(load());
        }
        return all;
    }

    /** Places within RADIUS of the point, nearest first. */
    public static List<PoiInfo> near(LatLng point) {
        List<PoiInfo> near = new ArrayList<>();
        for (PoiInfo p : all()) {
            if (DistanceUtil.getDistance(point, p.location) <= RADIUS) {
                near.add(p);
            }
        }
        near.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(point, p.location)));
        return near;
    }

    /** The nearest place within RADIUS, or null. */
    public static PoiInfo nearest(LatLng point) {
        List<PoiInfo> near = near(point);
        return near.isEmpty() ? null : near.get(0);
    }

    /** True when both are given and one contains the other ("北京" and "北京市"). */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && !a.isEmpty() && !b.isEmpty() && (a.contains(b) || b.contains(a));
    }

    private static List<PoiInfo> load() {
        List<PoiInfo> places = new ArrayList<>();
        try (InputStream in = Places.class.getResourceAsStream("places.tsv")) {
            if (in == null) {
                throw new IllegalStateException("places.tsv not on the classpath");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                if (line.startsWith("#") || f.length < 5) {
                    continue;
                }
                PoiInfo p = new PoiInfo();
                p.name = f[0];
                p.address = f[1];
                p.city = f[2];
                p.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                places.add(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return places;
    }
}
