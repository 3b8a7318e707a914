/*
 * Keeps the three constructor values in public fields that any code may later change.
 */
package com.pelsania.kungkung.model;

public class MapGinfo {
    public String dateTime;
    public String pmclss;
    public int pnt;

    public MapGinfo(String dateTime, String pmclss, int pnt) {
        this.dateTime = dateTime;
        this.pmclss = pmclss;
        this.pnt = pnt;
    }
}
