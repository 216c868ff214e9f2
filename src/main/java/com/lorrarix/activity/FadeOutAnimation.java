/*
 * View animation lasting 800 ms that stretches the view horizontally while flattening it
 * vertically around its center, then shrinks its width to nothing. Fill-after keeps the collapsed
 * state once it ends.
 */
package com.lorrarix.activity;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FadeOutAnimation extends Animation {

    public FadeOutAnimation() {
    }

    protected final void applyTransformation(float f, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        // In the first 80% of the run, x scale grows from 1 to 1.5 (1 + 0.625 × 0.8) while y falls
        // from 1.01 to 0.01. For example, at f = 0.4 the scales are x = 1.25 and y = 0.51.
        if (f < 0.8F) {
            float f1 = 1.0F + 0.625F * f;
            float f2 = 1.0F - f / 0.8F + 0.01F;
            matrix.preScale(f1, f2, pivotX, pivotY);
            return;
        } else {
            // In the last 20%, y stays at 0.01 while x runs from 7.5 × 0.2 = 1.5 at f = 0.8,
            // matching the first phase, down to 0 at f = 1.
            matrix.preScale(7.5F * (1.0F - f), 0.01F, pivotX, pivotY);
            return;
        }
    }

    public final void initialize(int i, int j, int k, int l) {
        super.initialize(i, j, k, l);
        setDuration(800L);
        setFillAfter(true);
        // The pivot is the view's center, with width and height halved using integer division.
        pivotX = i / 2;
        pivotY = j / 2;
        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        setInterpolator(accelerateDecelerateInterpolator);
    }

    private int pivotX;
    private int pivotY;
}
