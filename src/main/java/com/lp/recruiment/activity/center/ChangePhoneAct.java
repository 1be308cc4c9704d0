/*
 * Opens a screen that only runs the base activity setup and sets no layout.
 */
package com.lp.recruiment.activity.center;

import android.os.Bundle;

import com.lp.recruiment.custom.MyActivity;

public class ChangePhoneAct extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
