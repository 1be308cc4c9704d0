/*
 * Layout container that draws four concentric rings behind its children, with the larger rings
 * more transparent.
 */
package com.lp.recruiment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 水波纹背景：在中心画几圈逐渐变淡的圆环
 */
public class RippleBackground extends RelativeLayout {
	private static final int RIPPLE_AMOUNT = 4;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RippleBackground(Context context) {
		this(context, null);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default; without this call no rings are drawn.
		setWillNotDraw(false);
		paint.setStyle(Paint.Style.STROKE);
		// Converts 2 dp to pixels for the ring stroke.
		paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float max = Math.min(cx, cy);
		for (int i = 1; i <= RIPPLE_AMOUNT; i++) {
			// Alpha is 205, 155, 105 and 55 for rings 1 to 4, placed in the top byte above a fixed
			// RGB part.
			paint.setColor(0x0099CC | ((255 - 50 * i) << 24));
			// Radii are quarter steps of the shorter half-side: a 400x300 view gives 37.5, 75,
			// 112.5 and 150.
			canvas.drawCircle(cx, cy, max * i / RIPPLE_AMOUNT, paint);
		}
	}
}
