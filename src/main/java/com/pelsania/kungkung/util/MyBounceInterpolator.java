/*
 * Bounce curve for view animations, computing 1 − e^(−t/amplitude)·cos(frequency·t).
 */
package com.pelsania.kungkung.util;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
	    double mAmplitude = 1;
	    double mFrequency = 10;

	    public MyBounceInterpolator(double amplitude, double frequency) {
	        mAmplitude = amplitude;
	        mFrequency = frequency;
	    }

	    @Override
	    public float getInterpolation(float time) {
	        // At t = 0 this gives 0; as t grows the oscillation dies away toward 1.
	        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
	                        Math.cos(mFrequency * time) + 1);
	    }
}
