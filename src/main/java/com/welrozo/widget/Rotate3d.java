package com.welrozo.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), from fromDegrees to toDegrees,
 * moving it depthZ away from the viewer on the way: away while it turns when reverse is set,
 * back towards the viewer otherwise. Two halves of 0 to 90 and 270 to 360 degrees make a card flip.
 */
public class Rotate3d extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depthZ;
	private final boolean reverse;
	// made here, not in initialize(): a view that is not drawn runs its animation without initialize()
	private final Camera camera = new Camera();

	public Rotate3d(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in interpolatedTime: halfway from 0 to 90 gives 45 degrees.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		// save/restore makes each frame start from an untouched camera; otherwise the shared
		// camera would pile up turns.
		camera.save();
		if (reverse) {
			// When reverse is set, depth grows from 0 to depthZ; otherwise it shrinks from depthZ
			// to 0.
			camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the pivot to the center, turns, and moves back. For a 200x100 view the center is
		// (100, 50).
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
