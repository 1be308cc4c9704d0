package com.lp.recruiment.interfaces;

import android.view.View;

/**
 * 
 * listitem点击事件接口
 * 
 */
public interface ListItemClickHelp {

	/**
	 * @param parentV
	 *            自定义组合事件 组View
	 * @param v
	 *            自定义组合事件中 子项的View(指某一个View，如某一个按钮。)
	 * @param position
	 *            事件属性 第几项
	 * @param value
	 *            事件的值
	 */
	public void onClick(View v, View parentV, int position, int value);
	
	/**
	 * Same parameters as onClick. Each method is a separate callback for one sub-action of a list
	 * item, so the adapter need not pass an action code.
	 */
	public void onClickTj(View v, View parentV, int position, int value);
	
	public void onClickSc(View v, View parentV, int position, int value);
	
	public void onClickYq(View v, View parentV, int position, int value);

}
