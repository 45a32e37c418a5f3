package com.belrelia.libs.video.rotation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

// A SurfaceView that measures itself to the size set by setDimensions and tells its listener
// when its size changes; until a size is set (or with 0) it keeps the size its layout gives.
public class SurfaceViewCustom extends SurfaceView {
	private int forcedWidth;
	private int forcedHeight;
	private OnSizeChangedListener sizeListener;

	public SurfaceViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDimensions(int w, int h) {
		forcedWidth = w;
		forcedHeight = h;
		requestLayout();
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		sizeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (forcedWidth <= 0 || forcedHeight <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(forcedWidth, forcedHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeListener != null) sizeListener.onSizeChanged();
	}
}
