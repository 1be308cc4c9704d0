/*
 * Converts density-independent pixels to physical pixels using the display density.
 */
package com.lp.recruiment.tools;

import android.content.Context;

public class MainUtils {

	/** dp 转 px */
	public static int Dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to nearest: 7 dp at density 1.5 gives 10.5 + 0.5 =
		// 11.
		return (int) (dp * scale + 0.5f);
	}
}
