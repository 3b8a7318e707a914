/*
 * Holds a latitude and longitude; the two-argument constructor takes longitude first, so argument
 * order matters.
 */
package com.pelsania.kungkung.model;

public class LocationInfo {
    public double latitude;
    public double longitude;

    public LocationInfo() {
    }

    public LocationInfo(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
