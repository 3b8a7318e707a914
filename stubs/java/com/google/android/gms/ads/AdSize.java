// Stand-in for Google Mobile Ads' AdSize (ad service, not rebuilt): an anchored adaptive banner is
// the given width in dp and about a tenth of the screen's height, at least 50 dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSize(width, Math.max(50, (int) (metrics.heightPixels / metrics.density / 10)));
    }
}
