// Stand-in for the EaseUI switch widget (com.easemob.easeui.widget.EaseSwitchButton): a two-state toggle shown by colour; callers flip it in their click listener.
package com.easemob.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EaseSwitchButton extends FrameLayout {
	private boolean open;

	public EaseSwitchButton(Context context) {
		this(context, null);
	}

	public EaseSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = context.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (50 * dp));
		setMinimumHeight((int) (30 * dp));
		setClickable(true);
		closeSwitch();
	}

	public boolean isSwitchOpen() {
		return open;
	}

	public void openSwitch() {
		open = true;
		setBackgroundColor(Color.rgb(0x4c, 0xd9, 0x64));
	}

	public void closeSwitch() {
		open = false;
		setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc));
	}
}
