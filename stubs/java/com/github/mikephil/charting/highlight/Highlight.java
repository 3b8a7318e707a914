// Stand-in for MPAndroidChart's Highlight: the x value and data set of a highlighted point.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final int dataSetIndex;

    // stackIndex: 선 차트에는 쌓인 값이 없어 쓰지 않음
    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
