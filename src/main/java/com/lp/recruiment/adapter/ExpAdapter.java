/*
 * Reuses the work-experience row of JobsAdapter, putting the project name where the company name
 * normally appears.
 */
package com.lp.recruiment.adapter;

import android.content.Context;

import com.lp.recruiment.vo.MyResumeParam;

import java.util.List;

/**
 * 项目经验列表适配器（项目名称显示在公司一栏）
 */
public class ExpAdapter extends JobsAdapter {

	public ExpAdapter(Context context, List<MyResumeParam> listItems) {
		super(context, listItems);
	}

	@Override
	protected String company(MyResumeParam vo) {
		return vo.getProject();
	}
}
