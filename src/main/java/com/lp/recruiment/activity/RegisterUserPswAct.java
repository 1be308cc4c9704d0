/*
 * Final registration step for loginType 1: it takes the verified phone and code from RegisterAct's
 * intent, checks the two password fields, and posts the account to URL_PHONE_REGISTER. On status 1
 * it shows a success toast, sets the phone and password as RegisterAct's result, and then closes
 * both RegisterAct and itself. This returns the user to the screen that opened RegisterAct, which
 * can sign in with those details. Unlike RegisterPswAct, it neither reads a token nor opens
 * another screen.
 */
package com.lp.recruiment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterUserPswAct extends MyActivity {


    private Context context = this;
    private RelativeLayout  backBtn;
    private ImageView backIv;
    private TextView title;
    private TextView register_btn;
    private String passwd,conpasswd,phone,phoneCode;
    private EditText register_et_pwd,register_et_confim_pwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_finish);
        // This screen uses the same BaseParam.RegisterPswAct slot as RegisterPswAct; onDestroy
        // clears it only while it still holds this instance.
        BaseParam.RegisterPswAct = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        if (BaseParam.RegisterPswAct == this) {
            BaseParam.RegisterPswAct = null;
        }
        super.onDestroy();
    }



    /**
     * 客户端展示注册页面
     */
    private void initView() {
        // The extras are read here, under the names RegisterAct sets, before the views are bound.
        Intent intent=getIntent();
        phone=intent.getStringExtra("phone");
        phoneCode=intent.getStringExtra("phone_code");
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView) findViewById(R.id.include_tv_title);
        register_btn = (TextView) findViewById(R.id.register_tv_steps);
        register_et_pwd = (EditText) findViewById(R.id.register_et_psw);
        register_et_confim_pwd = (EditText) findViewById(R.id.register_et_confim_psw);

        title.setText("注册");
        title.setTextColor(Color.WHITE);
        backIv.setBackgroundResource(R.drawable.back2x);

        backBtn.setOnClickListener(new MyOnClickListener());
        register_btn.setOnClickListener(new MyOnClickListener());
    }

    /**
     * 将用户输入的参数请求到服务器进行注册
     */
    private void requestRegister(){

        if(AppTools.hasInternet(context)) {
            // Read again from the field right after the click handler validated it, so the
            // validated text is what gets sent.
            passwd = register_et_pwd.getText().toString();

            initArray();
            // The account is the verified phone number, and the code is sent again with the
            // password and loginType as a decimal string.
            param.add("account");
            value.add(phone);
            param.add("code");
            value.add(phoneCode);
            param.add("passwd");
            value.add(passwd);
            param.add("type");
            value.add(String.valueOf(MyApplication.loginType));
            progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
            progressDialog.show();


            HttpApi.generalRequest(BaseParam.URL_PHONE_REGISTER, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppTools.debug("注册手机号", result);
                    try {
                        JSONObject json = new JSONObject(result);
                        // getInt throws if status is missing, which ends in the catch with the
                        // HTTP error message.
                        int status = json.getInt("status");
                        if(status==1){
                            AppTools.getCustomToast(context,"注册成功！");
                            // The result is set on RegisterAct before RegisterAct is finished,
                            // because an activity's result must be set before finish for it to
                            // reach the screen that started it.
                            RegisterAct.setRegistered(phone, passwd);
                            if (BaseParam.RegisterAct != null) {
                                BaseParam.RegisterAct.finish();
                            }
                            // Closing this screen as well leaves neither registration screen on
                            // the stack.
                            finish();
                        }else if(status==0){
                            // Status 0 shows the server's msg; any other status only closes the
                            // dialog and keeps the user here.
                            AppTools.getToast(context, json.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppTools.getToast(context, getString(R.string.http_err));
                    }


                }
            }, param, value, true, false);
        }else{
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置点击事件监听器
     */
    private class MyOnClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_tv_steps:
                    // Checks run in order and stop at the first failure: empty fields, then fewer
                    // than 6 characters in either field, then a mismatch. For example, "abc12"
                    // twice fails on length.
                    passwd = register_et_pwd.getText().toString();
                    conpasswd = register_et_confim_pwd.getText().toString();
                    if (TextUtils.isEmpty(passwd)) {
                        AppTools.getToast(context, "密码不能为空！");
                    } else if (TextUtils.isEmpty(conpasswd)) {
                        AppTools.getToast(context, "再次输入密码不能为空！");
                    } else if (passwd.length() < 6) {
                        AppTools.getToast(context, "密码不能小于6位！");
                    } else if (conpasswd.length() < 6) {
                        AppTools.getToast(context, "密码不能小于6位！");
                    } else if (!passwd.equals(conpasswd)) {
                        AppTools.getToast(context, "两次输入密码不一致！");
                    } else {
                        requestRegister();
                    }
                    break;
                case R.id.include_rl_left:
                    finish();
                    break;
                default:
                    break;
            }

        }
    }


}
