// Stand-in for the AMap SDK's LatLngBounds: the box spanned by a south-west and a north-east corner.
package com.amap.api.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Boxes crossing the 180th meridian (west edge east of the east edge) wrap around. */
    public boolean contains(LatLng point) {
        if (point == null || point.latitude < southwest.latitude || point.latitude > northeast.latitude) {
            return false;
        }
        double w = southwest.longitude, e = northeast.longitude, x = point.longitude;
        return w <= e ? (x >= w && x <= e) : (x >= w || x <= e);
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        /** Grows the box to hold the point; longitudes grow on whichever side is nearer. */
        public Builder include(LatLng point) {
            if (point == null) return this;
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double x = point.longitude;
            if (Double.isNaN(west)) {
                west = x;
                east = x;
            } else if (!inside(x)) {
                double growWest = ((west - x) % 360 + 360) % 360;
                double growEast = ((x - east) % 360 + 360) % 360;
                if (growWest < growEast) west = x; else east = x;
            }
            return this;
        }

        private boolean inside(double x) {
            return west <= east ? (x >= west && x <= east) : (x >= west || x <= east);
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
