/*
 * Screen with no layout of its own; it only runs MyActivity's setup and analytics hooks.
 */
package com.lp.recruiment.common.activity;

import android.os.Bundle;

import com.lp.recruiment.custom.MyActivity;

public class NotificationListActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
