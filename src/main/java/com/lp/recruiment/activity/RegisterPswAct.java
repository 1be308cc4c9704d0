/*
 * Final registration step for loginType 2: it takes the verified phone and code from RegisterAct's
 * intent, checks the two password fields, and posts the account to URL_PHONE_REGISTER. On status 1
 * it reads data.token, records the phone and password as RegisterAct's result, and opens
 * CompanyCheckAct with the token. RegisterAct and this screen stay open under CompanyCheckAct.
 * While this screen is alive, it is stored in BaseParam.RegisterPswAct.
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
import com.lp.recruiment.business.activity.CompanyCheckAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterPswAct extends MyActivity {


    private Context context = this;
    private RelativeLayout  backBtn;
    private ImageView backIv;
    private TextView title;
    private TextView register_btn;
    /**
     * phone and phoneCode come from the intent extras; passwd is read again from the first field
     * on each submit, and conpasswd is only used for validation.
     */
    private String passwd,conpasswd,phone,phoneCode;
    private EditText register_et_pwd,register_et_confim_pwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_finish);
        // Stored for other screens; onDestroy clears the slot only while it still points at this
        // instance.
        BaseParam.RegisterPswAct = this;
        initView();
        Intent intent=getIntent();
        // The extra names "phone" and "phone_code" match the ones RegisterAct puts in before
        // starting this screen.
        phone=intent.getStringExtra("phone");
        phoneCode=intent.getStringExtra("phone_code");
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
            // Read again from the field; the click handler has just validated it, so the same text
            // is sent.
            passwd = register_et_pwd.getText().toString();

            initArray();
            // The account is the verified phone number, and the code is sent again along with the
            // password and loginType.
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
                        // getInt throws if status is missing or not a number, which lands in the
                        // catch with the HTTP error message.
                        int status = json.getInt("status");
                        if(status==1){
                            // Status 1 requires data.token; if either is missing, the exception
                            // skips setRegistered and the navigation. Statuses other than 1 and 0
                            // only close the dialog.
                            String token= json.getJSONObject("data").getString("token");
                            // The login screen gets the account once the company check closes the
                            // register screen.
                            RegisterAct.setRegistered(phone, passwd);
                            Intent intent=new Intent();
                            intent.setClass(context,CompanyCheckAct.class);
                            // CompanyCheckAct receives the token under "token".
                            intent.putExtra("token", token);
                            startActivity(intent);
                        }else if(status==0){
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
                    // Passwords are not trimmed, so spaces count toward the 6-character minimum.
                    // The checks stop at the first failure: for example "abc12" twice fails on
                    // length, while "abcdef" and "abcdeg" pass the length check but fail the
                    // match.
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
                    // Going back returns to RegisterAct, which is still open, so a new code check
                    // can be started there.
                    finish();
                    break;
                default:
                    break;
            }

        }
    }


}
