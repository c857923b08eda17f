/*
 * Eases Android animations with 1 − e^(−t/mAplitude)·cos(mFrequency·t), which starts at 0 and
 * oscillates around 1.
 */
package vwi.phonepaymoney.com.model;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double mAplitude, double mFrequency) {
        this.mAplitude = mAplitude;
        this.mFrequency = mFrequency;
    }

    @Override
    public float getInterpolation(float input) {
        // With mAplitude 1 and mFrequency 10, input 1 gives about 1.31.
        return (float)(-1 * Math.pow(Math.E, -input/ mAplitude) * Math.cos(mFrequency * input) + 1);
    }
}
