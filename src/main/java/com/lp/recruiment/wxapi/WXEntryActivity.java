/*
 * An Android activity that inherits its behavior from the Umeng WXCallbackActivity; onCreate only
 * delegates to it.
 */
package com.lp.recruiment.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调类
 */
public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
