package com.dormetro.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the Y axis through its centre from fromDegrees to toDegrees. It starts
 * depthZ away and comes forward, or with reverse starts flat and moves depthZ away.
 */
public class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float depthZ;
	private final boolean reverse;
	private final View view;
	private float centerX;
	private float centerY;
	private final Camera camera = new Camera();

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float depthZ,
			boolean reverse, View view) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.depthZ = depthZ;
		this.reverse = reverse;
		this.view = view;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Taken from the view's own size, not the width passed in. If the view is not laid out
		// yet, both are 0 and it turns about the top left corner.
		centerX = view.getWidth() / 2.0f;
		centerY = view.getHeight() / 2.0f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in time: going from 0 to 90 degrees, halfway gives 45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		// With depthZ 300 the view starts 300 away and ends at 0; with reverse it goes from 0 to
		// 300.
		float z = reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime);
		Matrix matrix = t.getMatrix();
		// The camera is shared by every frame; save and restore make each frame start with no
		// translation or rotation.
		camera.save();
		camera.translate(0.0f, 0.0f, z);
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// rotate about the centre instead of the top left corner
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
