/*
 * Shows a four-digit time as four digit images in its own inflated layout. Both constructors run
 * init, which finds the two hour and two minute image views. If an unprefixed XML attribute named
 * time is present, init applies it through setTime. setTime can also be called later to change the
 * digits.
 */
package com.pelsania.kungkung.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsania.kungkung.R;

public class TimeView extends LinearLayout {
    public static final String TAG = TimeView.class.getSimpleName();
    private ImageView imgHour01, imgHour02, imgMinute01, imgMinute02;
    private Context mContext;

    public TimeView(Context context) {
        super(context);
        init(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Any character outside '0' to '9', such as ':' or a space, falls back to the zero image.
     */
    private int getTimeImageResource(char c) {
        int resourceId = R.drawable.txt_time0;
        switch(c) {
            case '0':
                resourceId = R.drawable.txt_time0;
                break;
            case '1':
                resourceId = R.drawable.txt_time1;
                break;
            case '2':
                resourceId = R.drawable.txt_time2;
                break;
            case '3':
                resourceId = R.drawable.txt_time3;
                break;
            case '4':
                resourceId = R.drawable.txt_time4;
                break;
            case '5':
                resourceId = R.drawable.txt_time5;
                break;
            case '6':
                resourceId = R.drawable.txt_time6;
                break;
            case '7':
                resourceId = R.drawable.txt_time7;
                break;
            case '8':
                resourceId = R.drawable.txt_time8;
                break;
            case '9':
                resourceId = R.drawable.txt_time9;
                break;
        }

        return resourceId;
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;


        LayoutInflater.from(context).inflate(R.layout.view_lock_screen_time, this, true);
        imgHour01 = findViewById(R.id.img_hour_01);
        imgHour02 = findViewById(R.id.img_hour_02);
        imgMinute01 = findViewById(R.id.img_minute_01);
        imgMinute02 = findViewById(R.id.img_minute_02);

        if(attrs != null) {
            // A null namespace reads the attribute only when it is written without a prefix, e.g.
            // time="0930".
            String time = attrs.getAttributeValue(null, "time");
            if(time != null) {
                setTime(time);
            }
        }
    }

    public void setTime(String time) {
        // Only the first four characters are read, as HHMM: "0930" shows 0, 9, 3, 0. A colon is
        // not skipped, so "09:30" shows 0, 9, 0, 3, and fewer than four characters throws.
        char[] t = time.toCharArray();
        imgHour01.setImageResource(getTimeImageResource(t[0]));
        imgHour02.setImageResource(getTimeImageResource(t[1]));
        imgMinute01.setImageResource(getTimeImageResource(t[2]));
        imgMinute02.setImageResource(getTimeImageResource(t[3]));
    }
}
