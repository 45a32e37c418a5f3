package com.belrelia.libs.ads;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// Turns a view about its Y axis between two angles, around the given center, with
// android.graphics.Camera; the view moves away by a fixed depth while it turns (or back, if reverse).
public class Rotate3dAnimation extends Animation {
	private static final float DEPTH_Z = 310.0f;
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final boolean reverse;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0.0f, 0.0f, DEPTH_Z * (reverse ? interpolatedTime : 1.0f - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
