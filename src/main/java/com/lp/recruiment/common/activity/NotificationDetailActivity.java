/*
 * Shows the alert text of a JPush notification, read from the launching intent's extras, and
 * closes when the left header area is tapped.
 */
package com.lp.recruiment.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;

public class NotificationDetailActivity extends MyActivity {

    private TextView content;
    private LinearLayout left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_detail);

        content = (TextView) findViewById(R.id.content);
        left = (LinearLayout) findViewById(R.id.left);

        // The intent must carry extras, because the bundle is used without a null check; a missing
        // alert key just leaves the text empty.
        Bundle bundle = getIntent().getExtras();
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        content.setText(message);

        // The left layout acts as a back button and simply finishes this screen.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationDetailActivity.this.finish();
            }
        });
    }
}
