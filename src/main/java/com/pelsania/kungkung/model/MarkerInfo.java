/*
 * Pairs a region name with a map LatLng position in public, mutable fields, which the constructor
 * stores as given.
 */
package com.pelsania.kungkung.model;

import com.google.android.gms.maps.model.LatLng;

public class MarkerInfo {

    public String sido;
    public LatLng position;

    public MarkerInfo(String sido, LatLng position) {

        this.sido = sido;
        this.position = position;
    }
}
