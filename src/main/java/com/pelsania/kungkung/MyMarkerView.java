/*
 * Chart marker view that shows a weather icon for the highlighted entry. It reads stored SKY and
 * RAIN lists, picks the values at the entry's x index, and turns them into an icon. The popup is
 * centred horizontally above the touched point.
 */
package com.pelsania.kungkung;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsania.kungkung.util.LockScreenUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {
    private TextView tvContent;
    private ImageView imgView;

    public MyMarkerView (Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        imgView = (ImageView) findViewById(R.id.imageView5);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Both lists are read again on every redraw, so the icon follows the latest stored values.
        List<Integer> sky = LockScreenPreference.getSkyRain(getContext(),"SKY");
        List<Integer> rain = LockScreenPreference.getSkyRain(getContext(),"RAIN");
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
        }
        try{
            // The x value is truncated to an index, so x = 3.7 reads element 3 of both lists.
            imgView.setImageResource(LockScreenUtil.getWeatherConditionResource(sky.get((int)e.getX()),rain.get((int)e.getX())));


        }catch (Exception o){
            // Any exception in the lookup, such as an index past the end of a list, shows this
            // default icon instead.
            imgView.setImageResource(R.drawable.img_weather1);
        }

        // this will perform necessary layouting
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Half the view width centres it on the point; -150 lifts it above the point.
        return new MPPointF(-(getWidth() / 2), -150);
    }
}
