// Stand-in for MPAndroidChart's CandleEntry: MyMarkerView only tests for it; line charts never hold one.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public CandleEntry(float x, float y) {
        super(x, y);
    }
}
