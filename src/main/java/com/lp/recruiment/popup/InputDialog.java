/*
 * A standalone dialog that shows the input layout as soon as it is built and handles clicks on its
 * two buttons itself; either button simply closes it.
 */
package com.lp.recruiment.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lp.recruiment.R;

public class InputDialog extends Dialog implements View.OnClickListener {

	private Button confim, cancel;
	private EditText editText;
	
	public InputDialog(Context context) {
		super(context);
		// The content must be set before the findViewById calls, or those lookups find nothing.
		setContentView(R.layout.dialog_input);
		confim = (Button) findViewById(R.id.dialog_btn_input_ensure);
		cancel = (Button) findViewById(R.id.dialog_btn_input_cancel);
		editText = (EditText) findViewById(R.id.dialog_tv_input);
		confim.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_input_cancel:
			dismiss();
			break;
		case R.id.dialog_btn_input_ensure:
			dismiss();
			break;
		default:
			break;
		}
	}

}
