// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public static class Builder {

        private double south = Double.MAX_VALUE, west = Double.MAX_VALUE;
        private double north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;

        public Builder include(LatLng p) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
            return this;
        }
    }
}
