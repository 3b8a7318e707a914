// Stand-in for MPAndroidChart's LineChart: a plain view that keeps its data, axes, highlights and marker
// and draws the lines against the left axis' scale in onDraw.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Highlight[] highlights;
    private MarkerView marker;
    private float phaseX = 1f; // animateX 진행 정도

    // 그리는 동안 값 → 화면 좌표
    private RectF content;
    private float xMin, xRange, yMin, yRange;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    // 터치/확대 동작이 없으므로 할 일이 없음
    public void setTouchEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void highlightValues(Highlight[] highs) {
        highlights = highs;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortHandler.setOffsets(left, top, right, bottom);
        invalidate();
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0 || data.getXMin() > data.getXMax()) return;

        float density = getResources().getDisplayMetrics().density;
        content = viewPortHandler.getContentRect(getWidth(), getHeight());
        xMin = data.getXMin();
        xRange = data.getXMax() - xMin;
        // With no axis limit set, the scale runs exactly from the data's minimum to its maximum;
        // MPAndroidChart adds space above and below by default.
        yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? data.getYMin() : axisLeft.getAxisMinimum();
        yRange = (Float.isNaN(axisLeft.getAxisMaximum()) ? data.getYMax() : axisLeft.getAxisMaximum()) - yMin;

        // Only the x axis is drawn; the y axes, legend and description are never drawn here,
        // whereas MPAndroidChart draws the y axis labels and the legend by default.
        if (xAxis.isEnabled()) drawXAxis(canvas, density);
        if (axisLeft.isEnabled() && axisLeft.isDrawZeroLineEnabled() && yMin <= 0 && yMin + yRange >= 0) {
            canvas.drawLine(content.left, py(0), content.right, py(0), paint);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i), i, density);
        }
        if (highlights != null) drawHighlights(canvas, density);
    }

    private float px(float x) {
        return content.left + (xRange == 0 ? 0 : (x - xMin) / xRange * content.width());
    }

    private float py(float y) {
        return content.bottom - (yRange == 0 ? 0 : (y - yMin) / yRange * content.height());
    }

    private boolean shown(Entry e) {
        return e.getX() <= xMin + phaseX * xRange;
    }

    private void drawXAxis(Canvas canvas, float density) {
        int count = Math.max(xAxis.getLabelCount(), 1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? content.bottom + paint.getTextSize() * 1.5f : content.top - paint.getTextSize() / 2;
        // Draws labelCount + 1 evenly spaced labels from xMin to xMax; for example, 6 over the
        // range 0 to 5 gives 7 labels at steps of 5/6. MPAndroidChart instead picks rounded steps
        // and treats the count as a guide.
        for (int i = 0; i <= count; i++) {
            float value = xMin + i * xRange / count;
            // 서식 함수가 그리기 여부를 바꿀 수 있으므로 먼저 부름
            String label = xAxis.getFormattedLabel(value);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px(value), content.top, px(value), content.bottom, paint);
            if (xAxis.isDrawLabelsEnabled()) canvas.drawText(label, px(value), y, paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index, float density) {
        Path path = new Path();
        boolean first = true;
        for (Entry e : set.getValues()) {
            if (!shown(e)) continue;
            if (first) path.moveTo(px(e.getX()), py(e.getY()));
            else path.lineTo(px(e.getX()), py(e.getY()));
            first = false;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, paint);

        IValueFormatter formatter = set.getValueFormatter();
        float radius = set.getCircleRadius() * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(set.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : set.getValues()) {
            if (!shown(e)) continue;
            float x = px(e.getX());
            float y = py(e.getY());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, set.getCircleHoleRadius() * density, paint);
            }
            // With no formatter this prints the raw float, such as 3.0; MPAndroidChart falls back
            // to its default value formatter instead.
            String text = formatter == null ? String.valueOf(e.getY())
                    : formatter.getFormattedValue(e.getY(), e, index, viewPortHandler);
            paint.setColor(set.getValueTextColor());
            canvas.drawText(text, x, y - radius - 4 * density, paint);
        }
    }

    private void drawHighlights(Canvas canvas, float density) {
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(density);
        for (Highlight h : highlights) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            Entry e = set.getEntryForXValue(h.getX());
            if (e == null || !shown(e)) continue;
            float x = px(e.getX());
            float y = py(e.getY());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(content.left, y, content.right, y, paint);
            if (marker != null) {
                marker.refreshContent(e, h);
                marker.draw(canvas, x, y);
            }
        }
    }
}
