// Stand-in for MPAndroidChart's ViewPortHandler: keeps the chart's offsets and gives the drawing area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF offsets = new RectF();

    public void setOffsets(float left, float top, float right, float bottom) {
        offsets.set(left, top, right, bottom);
    }

    public RectF getContentRect(float chartWidth, float chartHeight) {
        return new RectF(offsets.left, offsets.top, chartWidth - offsets.right, chartHeight - offsets.bottom);
    }
}
