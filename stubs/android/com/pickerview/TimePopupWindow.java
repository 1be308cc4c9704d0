// Stand-in for the Android-PickerView 1.x date picker (com.pickerview.TimePopupWindow): NumberPicker wheels in a PopupWindow.
package com.pickerview;

import java.util.Calendar;
import java.util.Date;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 时间选择弹窗：年、月、日（ALL 另有时、分）滚轮，取消/确定。
 * 视图带 tag："year" "month" "day" "hour" "min" "cancel" "confirm"。
 */
public class TimePopupWindow extends PopupWindow {

	/**
	 * The library's Type also has HOURS_MINS and MONTH_DAY_HOUR_MIN, but this stub has only ALL
	 * and YEAR_MONTH_DAY, and any type other than ALL hides the hour and minute wheels.
	 */
	public enum Type {
		ALL, YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final Type type;
	private final NumberPicker year, month, day, hour, min;
	private OnTimeSelectListener listener;

	public TimePopupWindow(Context context, Type type) {
		super(context);
		this.type = type;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button cancel = button(context, "取消", "cancel");
		Button confirm = button(context, "确定", "confirm");
		View space = new View(context);
		bar.addView(cancel);
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(confirm);
		root.addView(bar);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		year = wheel(context, wheels, "year", 1900, 2100, "年");
		month = wheel(context, wheels, "month", 1, 12, "月");
		day = wheel(context, wheels, "day", 1, 31, "日");
		hour = wheel(context, wheels, "hour", 0, 23, "时");
		min = wheel(context, wheels, "min", 0, 59, "分");
		if (type != Type.ALL) {
			for (int i = 9; i >= 6; i--) {
				wheels.getChildAt(i).setVisibility(View.GONE);
			}
		}
		root.addView(wheels);

		NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fixDays();
			}
		};
		year.setOnValueChangedListener(days);
		month.setOnValueChangedListener(days);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onTimeSelect(getTime());
				}
				dismiss();
			}
		});

		setContentView(root);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	private static Button button(Context context, String text, String tag) {
		Button b = new Button(context);
		b.setText(text);
		b.setTag(tag);
		return b;
	}

	private static NumberPicker wheel(Context context, LinearLayout parent, String tag, int from, int to, String unit) {
		NumberPicker p = new NumberPicker(context);
		p.setTag(tag);
		p.setMinValue(from);
		p.setMaxValue(to);
		p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		parent.addView(p);
		TextView label = new TextView(context);
		label.setText(unit);
		parent.addView(label);
		return p;
	}

	private void fixDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private Date getTime() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, day.getValue());
		if (type == Type.ALL) {
			c.set(Calendar.HOUR_OF_DAY, hour.getValue());
			c.set(Calendar.MINUTE, min.getValue());
		}
		return c.getTime();
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	/** 按 date 预选各滚轮后弹出 */
	public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
		Calendar c = Calendar.getInstance();
		if (date != null) {
			c.setTime(date);
		}
		year.setValue(c.get(Calendar.YEAR));
		month.setValue(c.get(Calendar.MONTH) + 1);
		fixDays();
		day.setValue(c.get(Calendar.DAY_OF_MONTH));
		hour.setValue(c.get(Calendar.HOUR_OF_DAY));
		min.setValue(c.get(Calendar.MINUTE));
		super.showAtLocation(parent, gravity, x, y);
	}
}
