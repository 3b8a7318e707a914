package com.google.android.gms.maps.model;

// Stand-in for Google Maps' Marker: a marker on the map, made from its MarkerOptions.
public final class Marker {
    private final String title;
    private final LatLng position;

    public Marker(MarkerOptions options) {
        title = options.title;
        position = options.position;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
