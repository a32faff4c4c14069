/*
 * Computes the haversine great-circle distance on a sphere of radius EARTH_RADIUS metres and
 * returns it as whole metres in text; arguments come longitude first.
 */
package com.pelmetro.utils;

/**
 * Great-circle distance between two points given in degrees.
 */
public class MapDistance {

    private static final double EARTH_RADIUS = 6378137.0;

    private static MapDistance instance;

    public static MapDistance getInstance() {
        if (instance == null) {
            instance = new MapDistance();
        }
        return instance;
    }

    /**
     * Returns the distance in metres, rounded, as text.
     */
    public String getShortDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Example: points 0.001° of latitude apart give 0.001 × π / 180 × 6378137 ≈ 111.3,
        // returned as "111".
        return String.valueOf(Math.round(s * EARTH_RADIUS));
    }
}
