/*
 * Reuses the education row for training entries: the institution fills the school column and the
 * major alone fills the degree column.
 */
package com.lp.recruiment.adapter;

import android.content.Context;

import com.lp.recruiment.vo.MyResumeParam;

import java.util.List;

/**
 * 培训经历列表适配器（培训机构显示在学校一栏）
 */
public class TrainedAdapter extends StudyAdapter {

	public TrainedAdapter(Context context, List<MyResumeParam> listItems) {
		super(context, listItems);
	}

	@Override
	protected String school(MyResumeParam vo) {
		return vo.getMechname();
	}

	@Override
	protected String degree(MyResumeParam vo) {
		return vo.getMajor();
	}
}
