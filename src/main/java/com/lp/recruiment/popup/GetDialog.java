/*
 * Builds the app's dialogs and hands them to callers. There is a progress dialog that is reused
 * across calls, and hint, input and remind dialogs whose layouts are inflated and wired inside
 * their own onCreate. A fixed-message dialog's confirm button opens the login screen, and a
 * bottom-anchored list dialog is fed by the inner adapter. Each getter stores its dialog in a
 * field, and the cancel controls dismiss through that field. The caller must call show() on the
 * returned dialog, which runs onCreate for the anonymous subclasses; each call to a getter other
 * than getLoginDialog builds a new dialog and overwrites its field.
 */
package com.lp.recruiment.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.activity.LoginAct;

/**
 * 对话框
 * 
 * 
 */
public class GetDialog {

	/**
	 * Created once and then reused, so it keeps the context passed on the first getLoginDialog
	 * call.
	 */
	private CustomProgressDialog progressDialog;
	private Dialog hintDialog;
	private Dialog inputDialog;
	private Dialog overdueDialog;
	private Dialog remindDialog;
	private Dialog repaymentDialog;

	public GetDialog() {
		progressDialog = null;
		hintDialog = null;
		inputDialog = null;
		overdueDialog = null;
		remindDialog = null;
		repaymentDialog = null;
	}

	/**
	 * Only the first call creates the dialog. Later calls reuse it and just replace the message,
	 * and touches outside it never cancel it.
	 */
	public CustomProgressDialog getLoginDialog(Context context, String message) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
		}
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	/**
	 * The dialog's views do not exist yet when this returns; they are inflated the first time the
	 * dialog is shown.
	 */
	public Dialog getHintDialog(final Context context, View.OnClickListener ensureListener, CharSequence title,
			CharSequence hint, final boolean isCancel) {
		hintDialog = new Dialog(context, R.style.dialog_style) {

			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_hint, null);
				// isCancel drives both the cancel button and, below, the title: with false, the
				// result is a single-button message with no title.
				if (isCancel)
					layout.findViewById(R.id.dialog_btn_cancel).setVisibility(View.VISIBLE);
				else
					layout.findViewById(R.id.dialog_btn_cancel).setVisibility(View.GONE);
				layout.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Refers to the field, which this call set to the dialog being built.
						hintDialog.dismiss();
					}
				});
				// ensureListener is attached unchanged, so confirming closes the dialog only if
				// that listener dismisses it.
				layout.findViewById(R.id.dialog_btn_ensure).setOnClickListener(ensureListener);
				TextView tv_title = ((TextView) layout.findViewById(R.id.dialog_tv_title));
				tv_title.setText(title);
				if (!isCancel)
					tv_title.setVisibility(View.GONE);
				((TextView) layout.findViewById(R.id.dialog_tv_hint)).setText(hint);
				setContentView(layout);
			}
		};
		return hintDialog;
	}

	/**
	 * Follows the same pattern as getHintDialog with the input layout. The hint only sets the edit
	 * field's placeholder, the title text comes from the layout, and the typed text is not passed
	 * to ensureListener.
	 */
	public Dialog getInputDialog(final Context context, View.OnClickListener ensureListener, CharSequence hint,
			final boolean isCancel) {
		inputDialog = new Dialog(context, R.style.dialog_style) {

			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_input, null);
				if (isCancel)
					layout.findViewById(R.id.dialog_btn_input_cancel).setVisibility(View.VISIBLE);
				else
					layout.findViewById(R.id.dialog_btn_input_cancel).setVisibility(View.GONE);

				layout.findViewById(R.id.dialog_btn_input_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						inputDialog.dismiss();
					}
				});
				layout.findViewById(R.id.dialog_btn_input_ensure).setOnClickListener(ensureListener);
				TextView tv_title = ((TextView) layout.findViewById(R.id.dialog_tv_input_title));
				if (!isCancel)
					tv_title.setVisibility(View.GONE);
				((EditText) layout.findViewById(R.id.dialog_tv_input)).setHint(hint);
				setContentView(layout);
			}
		};
		return inputDialog;
	}

	public Dialog getOverdueDialog(final Context context) {
		// The cancel button and title are always hidden, so the only action is confirm, and the
		// message is the fixed login_overdue string.
		overdueDialog = new Dialog(context, R.style.dialog_style) {

			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_hint, null);
				layout.findViewById(R.id.dialog_btn_cancel).setVisibility(View.GONE);
				layout.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						overdueDialog.dismiss();
					}
				});
				layout.findViewById(R.id.dialog_btn_ensure).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Starts the login screen first and then closes the dialog.
						context.startActivity(new Intent(context, LoginAct.class));
						overdueDialog.dismiss();
					}
				});
				TextView tv_title = ((TextView) layout.findViewById(R.id.dialog_tv_title));
				tv_title.setVisibility(View.GONE);
				((TextView) layout.findViewById(R.id.dialog_tv_hint)).setText(context.getString(R.string.login_overdue));
				setContentView(layout);
			}
		};
		return overdueDialog;
	}

	/**
	 * Mirrors getHintDialog but uses the remind layout, whose cancel control is a separate view
	 * from the confirm button.
	 */
	public Dialog getRemindDialog(final Context context, View.OnClickListener ensureListener, CharSequence hint,
			final boolean isCancel) {
		remindDialog = new Dialog(context, R.style.dialog_style) {

			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_hint_remind, null);
				if (isCancel)
					layout.findViewById(R.id.dialog_iv_cancel).setVisibility(View.VISIBLE);
				else
					layout.findViewById(R.id.dialog_iv_cancel).setVisibility(View.GONE);
				layout.findViewById(R.id.dialog_iv_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						remindDialog.dismiss();
					}
				});
				layout.findViewById(R.id.dialog_btn_remind).setOnClickListener(ensureListener);
				TextView tv_title = ((TextView) layout.findViewById(R.id.dialog_tv_title_remind));
				if (!isCancel)
					tv_title.setVisibility(View.GONE);
				((TextView) layout.findViewById(R.id.dialog_tv_remind)).setText(hint);
				setContentView(layout);
			}
		};
		return remindDialog;
	}

	/**
	 * 还款期次
	 */
	public Dialog getRePaymentDialog(Context context, AdapterView.OnItemClickListener itemClickListener, String title,
			String[] array) {

		// Unlike the other getters, this one builds its content right away and sets it on the
		// window. The dialog sits at the bottom, full width and as tall as its rows, and a tap
		// outside cancels it.
		repaymentDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_repayment, null);

		ListView listView = (ListView) view.findViewById(R.id.repayment_list);
		// The position given to itemClickListener equals the index into array, because getItemId
		// returns the position.
		listView.setOnItemClickListener(itemClickListener);

		TextView tv_title = (TextView) view.findViewById(R.id.repayment_dialog_title);
		tv_title.setText(title);
		RepaymentAdapter adapter = new RepaymentAdapter(context, array);
		listView.setAdapter(adapter);

		Window window = repaymentDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		repaymentDialog.setCanceledOnTouchOutside(true);
		return repaymentDialog;
	}

	/**
	 * Shows one row per string of the array. The array must not be null, because getCount reads
	 * its length; an empty array gives zero rows.
	 */
	class RepaymentAdapter extends BaseAdapter {
		Context context;
		String[] rapaymentlist;

		public RepaymentAdapter(Context context, String[] array) {
			this.context = context;
			rapaymentlist = array;
		}

		public int getCount() {
			return rapaymentlist.length;
		}

		public Object getItem(int position) {
			return rapaymentlist[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * The first time a row view is made, its TextView is found and stored as the view's tag.
		 * Recycled views reuse that holder and skip findViewById.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.list_item_repayment, null);
				holder.tv_repayment = (TextView) convertView.findViewById(R.id.tv_repayment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(rapaymentlist.length > 0){
				holder.tv_repayment.setText(rapaymentlist[position]);
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's TextView so that recycled rows can be rebound without another lookup.
	 */
	class ViewHolder {
		TextView tv_repayment;
	}
}
