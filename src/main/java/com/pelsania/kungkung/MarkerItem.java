/*
 * Holds the data behind one map marker: a class string, a LatLng position, an int pnt, a double
 * jisoo and a sido string. The constructor sets all five fields, and each has a getter and a
 * setter.
 */
package com.pelsania.kungkung;

import com.google.android.gms.maps.model.LatLng;

public class MarkerItem {
    String pmClass; //등급
    LatLng position; //위치

    public double getJisoo() {
        return jisoo;
    }

    public void setJisoo(double jisoo) {
        this.jisoo = jisoo;
    }

    public String getSido() {
        return sido;
    }

    public void setSido(String sido) {
        this.sido = sido;
    }

    double jisoo;
    String sido;

    int pnt;

    /**
     * The arguments map one-to-one onto the fields, so a marker is complete once it is built.
     */
    public MarkerItem(String pmClass, LatLng position, int pnt, double jisoo, String sido) {
        this.pmClass = pmClass;
        this.position = position;
        this.pnt = pnt;
        this.jisoo = jisoo;
        this.sido = sido;
    }


    public LatLng getPst() {
        return position;
    }

    /**
     * getPst and setPst read and write the position field, the same one the constructor sets.
     */
    public void setPst(LatLng pst) {
        this.position = pst;
    }

    public String getPM_clss() {
        return pmClass;
    }

    public void setPM_clss(String PM_clss) {
        this.pmClass = PM_clss;
    }

    public int getPnt() {
        return pnt;
    }

    public void setPnt(int pnt) {
        this.pnt = pnt;
    }
}
