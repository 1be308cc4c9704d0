/*
 * Changes the phone number bound to the signed-in account in two steps. Tapping the code button
 * validates the typed number, and requestCode asks the server to text a verification code, then
 * starts a 60-second countdown on that button. Tapping next validates the number and code, and
 * requestBindTelPhone sends them with the session token and MyApplication.loginType. A status of
 * "1" shows the server message and closes the screen. The phone field is shared by both requests
 * and is re-read from the input on each tap.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.Countdown;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.ForgetPasswordParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 *
 */
public class BindTelPhoneAct extends MyActivity {
    private Context context = this;
    private TextView tv_title, bind_tv_time_code;
    private EditText bind_et_telphone, bind_et_code;
    private RelativeLayout backBtn;
    private ImageView backIv;
    private Button bind_btn_next_step;
    private SharedPreferences shared;
    /**
     * Filled by the click handler just before each request; the request methods read these fields
     * rather than the inputs.
     */
    private String phone, phone_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_telphone);
        initView();
    }

    private void initView() {
        shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
        tv_title = (TextView) findViewById(R.id.include_tv_title);
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        bind_et_telphone = (EditText) findViewById(R.id.bind_et_telphone);
        bind_et_code = (EditText) findViewById(R.id.bind_et_code);
        bind_tv_time_code = (TextView) findViewById(R.id.bind_tv_time_code);
        bind_btn_next_step = (Button) findViewById(R.id.bind_btn_next_step);
        tv_title.setText("换手机号");
        backIv.setBackgroundResource(R.drawable.back2x);
        backBtn.setOnClickListener(new MyListener());
        bind_tv_time_code.setOnClickListener(new MyListener());
        bind_btn_next_step.setOnClickListener(new MyListener());
    }

    //绑定手机号
    private void requestBindTelPhone() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();
            param.add("token");
            // Token from the "settings" preferences; an empty string is sent if none is stored.
            value.add(shared.getString("token", ""));
            param.add("type");
            // The static login type is sent as its decimal string form.
            value.add(String.valueOf(MyApplication.loginType));
            param.add("account");
            value.add(phone);
            param.add("code");
            value.add(phone_code);
            HttpApi.generalRequest(BaseParam.URL_BIND_PHONE, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("bind:", result);
                    try {
                        JSONObject json = new JSONObject(result);
                        // getString also turns a numeric status into text, so both 1 and "1" count
                        // as success. Any other status keeps the screen open and shows the
                        // server's msg.
                        if (json.getString("status").equals("1")) {
                            AppTools.getToast(context, json.getString("msg"));
                            finish();
                        } else{
                            AppTools.getToast(context, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A response that is not JSON, or that lacks status or msg, ends here
                        // without any toast.
                        e.printStackTrace();
                    }
                }
            }, param, value, true, false);
        }
    }

    //请求手机短信验证码接口
    private void requestCode() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();
            param.add("phone");
            value.add(phone);
            param.add("type");
            value.add(String.valueOf(MyApplication.loginType));
            param.add("task");
            value.add("reg");
            HttpApi.generalRequest(BaseParam.URL_PHONE_CODE, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("code:", result);
                    try {
                    Gson gson = new Gson();
                    // The whole response is decoded with Gson. A body that cannot be parsed, or a
                    // null status, throws and falls into the catch below.
                    ForgetPasswordParam json = gson.fromJson(result, ForgetPasswordParam.class);
                    if (json.getStatus().equals("1")) {
                        AppTools.getToast(context, "验证码已发送,请注意查收短信！");
                        // The countdown is attached to the code button, which is also made
                        // unclickable here.
                        new Countdown(bind_tv_time_code, 60, "秒后重试", false);
                        bind_tv_time_code.setClickable(false);
                    } else if (json.getStatus().equals("0")) {
                        AppTools.getToast(context, json.getMsg());
                    } else{
                        // Statuses other than "1" and "0" still start the countdown and lock the
                        // button, but show no toast.
                        new Countdown(bind_tv_time_code, 60, "秒后重试", false);
                        bind_tv_time_code.setClickable(false);
                    }
                    } catch (Exception e) {
                        // Any failure while decoding or handling the response is reported with the
                        // network-error toast.
                        AppTools.getToast(context, getString(R.string.network_err));
                    }
                }
            }, param, value, true, false);
        }
    }

    // 监听器
    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.bind_tv_time_code:
                    // Trimmed before validation. An empty or badly formatted number is rejected
                    // with a toast, and no request is sent.
                    phone = bind_et_telphone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        AppTools.getToast(context, "手机号码不能为空！");
                    } else if (!AppTools.chekPhone(phone)) {
                        AppTools.getToast(context, "手机号码格式不正确！");
                    } else {
                        requestCode();
                    }
                    break;
                case R.id.bind_btn_next_step:
                    // Both inputs are re-read here, so the bind request sends the text currently
                    // in the fields when next is tapped.
                    phone = bind_et_telphone.getText().toString().trim();
                    phone_code = bind_et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        AppTools.getToast(context, "手机号码不能为空！");
                    } else if (!AppTools.chekPhone(phone)) {
                        AppTools.getToast(context, "手机号码格式不正确！");
                    } else if (TextUtils.isEmpty(phone_code)) {
                        AppTools.getToast(context, "验证码不能为空！");
                    } else {
                        requestBindTelPhone();
                    }
                    break;
            }
        }
    }
}
