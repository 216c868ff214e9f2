/*
 * Rotates a view around the Y axis between two angles while moving it along Z relative to the
 * viewer, which gives a card-flip effect. initialize creates the Camera that applyTransformation
 * reuses on every frame, so the framework must call initialize first.
 */
package com.lorrarix.activity;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {
	
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private Camera camera;
	private final boolean reverse;
	
	public Flip3DAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, 
			boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		// Fixed Z distance that the camera translation reaches at one end of the animation.
		this.depth = 310;
		this.reverse = reverse;
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear interpolation: going from 0 to 180 degrees, interpolatedTime 0.5 gives 90
		// degrees.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime; 
		float centerX = this.centerX;
		float centerY = this.centerY;
		Camera camera = this.camera;
		
		final Matrix matrix = t.getMatrix();
		
		camera.save();
		// With reverse the Z offset grows from 0 to 310; otherwise it shrinks from 310 to 0.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		}
		else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		
		camera.getMatrix(matrix);
		
		camera.restore();
		
		// rotate around the given center instead of the top-left corner
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		
	}

}
