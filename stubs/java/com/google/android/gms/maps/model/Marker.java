// Stand-in for Google Maps' Marker: a marker on the map, made from its MarkerOptions.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class Marker {
    private final String title;
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        title = options.title;
        position = options.position;
        icon = options.icon;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    // 지도에 그려지는 마커 그림
    public Bitmap getIconBitmap() {
        // Only this stub has this getter; with no icon set it throws NullPointerException.
        return icon.bitmap;
    }
}
