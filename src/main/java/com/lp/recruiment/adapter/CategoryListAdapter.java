/*
 * Lists MerchantCateoryModel categories by name using the category_item layout, highlighting one
 * chosen position. The selected index is set from outside through setSelectedPosition and compared
 * with each position as rows are built. A flag given at construction makes every row white.
 */
package com.lp.recruiment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.vo.MerchantCateoryModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class CategoryListAdapter extends BaseAdapter {

	/** 这个ID是点击事件传过来的适配器位置 */
	private int selectedPosition = -1;
	private boolean isChild;
	private Context context;
	private List<MerchantCateoryModel> itemList;

	public CategoryListAdapter(Context context,
			List<MerchantCateoryModel> list, boolean isChild) {
		this.context = context;
		this.isChild = isChild;
		this.itemList = list;
	}

	/** 这个方法,外部调用,设置当前选中的位置. */
	public void setSelectedPosition(int selectposition) {
		this.selectedPosition = selectposition;
	}

	public List<MerchantCateoryModel> getData() {
		return itemList;
	}

	/**
	 * Swaps the backing list; getCount and getView read the new list from their next call.
	 */
	public void setData(ArrayList<MerchantCateoryModel> list) {
		itemList = list;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class Datalist {
		public TextView mNameTextView;
		public ImageView mImage, iv_my;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused, so every row
		// starts from the layout's default colours and the unselected case needs no reset.
		Datalist data = new Datalist();
		View view = LayoutInflater.from(context).inflate(
				R.layout.category_item, null);

		
		data.mNameTextView = (TextView) view.findViewById(R.id.name);
		data.mImage = (ImageView) view.findViewById(R.id.haschild);
		data.iv_my = (ImageView) view.findViewById(R.id.iv_my);

		String name = itemList.get(position).getCname();

		data.mNameTextView.setText(name);

		data.mImage.setVisibility(View.VISIBLE);

		/** 判断是否被点击了,选中后,更改颜色 */
		if (selectedPosition == position) {
			view.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			data.mNameTextView.setTextColor(context.getResources().getColor(
					R.color.tv_font_red));
		}

		// This runs after the selection check, so in child lists every row is white, and the
		// selected row differs only by its red text.
		if (isChild) {
			view.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		}

		return view;
	}

}
