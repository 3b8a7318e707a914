/*
 * Starts the background frame animation whenever this ImageView is attached to a window, so an
 * animation-list background plays without caller code.
 */
package com.pelsania.kungkung.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimationImageView extends ImageView {

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast fails for any non-AnimationDrawable background; a null background passes the
        // cast and is skipped.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) getBackground();
        if (frameAnimation != null) {
            frameAnimation.start();
        }
    }
}
