package com.lp.recruiment.swipemenulistview;

/**
 * 为每一行建立侧滑菜单
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
