/*
 * Runs the first registration step: the user enters a phone number, asks for an SMS code, then
 * submits the number and code for the server to check. The click handler copies the trimmed inputs
 * into phone and phoneCode, and requestPhoneCode and requestCheckCode read those fields. When the
 * check passes, MyApplication.loginType picks the next password screen, which gets phone and code
 * as extras. While it is alive, the activity is stored in BaseParam.RegisterAct so that the later
 * screens can set its result through setRegistered or finish it.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.lp.recruiment.vo.CommonParam;

/**
 * app的注册界面
 */
@SuppressLint("ShowToast")
public class RegisterAct extends MyActivity {

    /**
     * Kept as a field so the anonymous listeners below can pass the activity to toasts, dialogs
     * and intents, where this would mean the listener.
     */
    private Context context = this;
    /**
     * phone and phoneCode are filled by MyOnClickListener just before a request is sent, so each
     * request carries what was typed at the moment of the tap.
     */
    private String phone,reg,phoneCode;
    private Dialog hintDialog = null;

    private EditText et_phone,et_phoneCode;
    private RelativeLayout backBtn;
    private ImageView backIv;
    private TextView title;
    private TextView registerStepsbtn;
    private TextView service;
    private TextView privacy;
    private TextView timeTv;
    private TextView login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        // Published so that setRegistered and the password screens can reach this screen to set
        // its result or close it.
        BaseParam.RegisterAct = this;
        initRegisterView();

    }

    @Override
    protected void onDestroy() {
        // The slot is cleared only while it still holds this instance, so an older instance being
        // torn down cannot clear a newer RegisterAct that has already stored itself.
        if (BaseParam.RegisterAct == this) {
            BaseParam.RegisterAct = null;
        }
        super.onDestroy();
    }

    /**
     * Sets the open register screen's result to the new account's phone and password, which the
     * login screen that opened it signs in with.
     */
    static void setRegistered(String phone, String passwd) {
        if (BaseParam.RegisterAct != null) {
            BaseParam.RegisterAct.setResult(BaseParam.ACT_FORRESULT_RESULTCODE_FROMREGISTER, new Intent()
                    .putExtra(BaseParam.ACT_INTENT_PARAM_USENAME, phone).putExtra(BaseParam.ACT_INTENT_PARAM_PWD, passwd));
        }
    }

    /**
     * 客户端展示注册页面
     */
    private void initRegisterView(){
        et_phone = (EditText) findViewById(R.id.registered_phone);
        et_phoneCode = (EditText) findViewById(R.id.verification_et_code);
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView) findViewById(R.id.include_tv_title);
        registerStepsbtn = (TextView) findViewById(R.id.register_btn_steps);
        service = (TextView) findViewById(R.id.registered_tv_service);
        privacy= (TextView) findViewById(R.id.tv_nocode);
        login_btn = (TextView) findViewById(R.id.include_tv_right);

        login_btn.setText("登录");
        backIv.setBackgroundResource(R.drawable.back2x);
        title.setText(getString(R.string.register));
        timeTv = (TextView) findViewById(R.id.phone_tv_time);

        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        registerStepsbtn.setClickable(true);
        registerStepsbtn.setTextColor(Color.WHITE);

        login_btn.setTextColor(Color.WHITE);
        title.setTextColor(Color.WHITE);


        // Each view gets its own listener instance, but all of them share the switch on view id in
        // MyOnClickListener.
        service.setOnClickListener(new MyOnClickListener());
        privacy.setOnClickListener(new MyOnClickListener());
        backBtn.setOnClickListener(new MyOnClickListener());
        timeTv.setOnClickListener(new MyOnClickListener());
        login_btn.setOnClickListener(new MyOnClickListener());
        registerStepsbtn.setOnClickListener(new MyOnClickListener());

        et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled=false;
                // The Go key is consumed by returning true, and nothing is sent; any other action
                // returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    handled=true;
                }
                return handled;
            }
        });

        backBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // If a touch gives the back area focus instead of a click, the screen still
                // closes, the same as the click branch does.
                if (hasFocus && view.isInTouchMode()) {
                    RegisterAct.this.finish();
                }
            }
        });
    }

    /**
     * 获取手机验证码
     */
    private void requestPhoneCode(){

        // param and value are parallel lists: each name added to param pairs with the value added
        // at the same position, for example "phone" with the typed number.
        if(AppTools.hasInternet(context)) {
            initArray();
            param.add("phone");
            value.add(phone);
            param.add("type");
            // loginType is sent as a decimal string, so 2 becomes "2", and task "reg" marks the
            // code as one for registration.
            value.add(String.valueOf(MyApplication.loginType));
            param.add("task");
            value.add("reg");
            progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
            progressDialog.show();


            HttpApi.generalRequest(BaseParam.URL_PHONE_CODE, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("RegisterCode", result);
                    // The dialog is dismissed before parsing, so it closes on every reply, even
                    // one that fails to parse.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                    Gson gson = new Gson();
                    CommonParam cp = gson.fromJson(result, CommonParam.class);
                    // Status "1" means the code was sent: a 60-second countdown runs on timeTv and
                    // timeTv is made unclickable, so no second code can be requested during that
                    // time. Status "0" shows the server's msg.
                    if(cp.getStatus().equals("1")){
                        AppTools.getToast(context, "验证码已发送到手机！");
                        new Countdown(timeTv, 60L, "秒后重试", false);
                        timeTv.setClickable(false);
                    }else if(cp.getStatus().equals("0")){
                        AppTools.getToast(context		, cp.getMsg() );
                    }else{
                        // Any other status starts a 0-second countdown and makes timeTv clickable
                        // again, so the user can ask for a code right away.
                        new Countdown(timeTv, 0L, "秒后重试", false);
                        timeTv.setClickable(true);
                    }
                    } catch (Exception e) {
                        // Malformed JSON, a null parsed object or a missing status all throw
                        // inside the try and end here with the network error message.
                        AppTools.getToast(context,  getString(R.string.network_err) );
                    }


                }
            }, param, value, true, false);
        }else{
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 核对验证码是否正确
     */
    private void requestCheckCode(){
        if(AppTools.hasInternet(context)){
            initArray();
            param.add("phone");
            value.add(phone);
            param.add("code");
            // The code is the trimmed text from et_phoneCode, which the click handler has already
            // checked is not empty.
            value.add(phoneCode);
            progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
            progressDialog.show();

            HttpApi.generalRequest(BaseParam.URL_CHECK_CODE, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppTools.debug("result", result);
                    try {
                        Gson gson = new Gson();
                        CommonParam cp =gson.fromJson(result,CommonParam.class);
                        // On a passed check, loginType chooses the screen: 1 opens
                        // RegisterUserPswAct and 2 opens RegisterPswAct, each given "phone" and
                        // "phone_code"; any other value opens nothing. This screen stays open
                        // underneath.
                        if(cp.getStatus().equals("1")){
                            if(MyApplication.loginType==1){
                                Intent intent = new Intent(context,RegisterUserPswAct.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("phone_code", 	phoneCode);
                                startActivity(intent);
                            }
                            else if(MyApplication.loginType==2){
                                Intent intent = new Intent(context,RegisterPswAct.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("phone_code", 	phoneCode);
                                startActivity(intent);
                            }
                        }else if(cp.getStatus().equals("0")){

                            // Status "0" and every other non-"1" status show the server's msg in
                            // the same way.
                            AppTools.getToast(context, cp.getMsg());
                        }else{
                            AppTools.getToast(context, cp.getMsg());
                        }
                    } catch (Exception e) {
                        AppTools.getToast(context,  getString(R.string.network_err) );
                    }

                }
            }, param, value, true, false);
        }
        else{
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 设置点击监听事件
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                // The number must pass the empty check first and then chekPhone. For example, "  "
                // trims to "" and gets the empty-number message without any request being sent.
                case R.id.phone_tv_time: //获取手机验证码
                    phone = et_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        AppTools.getToast(context, "手机号不能为空!");
                    } else {
                        if (!AppTools.chekPhone(phone)) {
                            AppTools.getToast(context, "请输入正确的手机号!");
                        } else {
                            requestPhoneCode();
                        }
                    }
                    break;
                case R.id.include_rl_left: //返回键
                    finish();
                    break;
                case R.id.registered_tv_service:   //注册时查看协议内容
                    intent.setClass(context, IndexAdAct.class);
                    intent.putExtra("url", BaseParam.WEB_GET_AGREEMENT);
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                    break;
                // Only emptiness is checked here, not format; the server's code check decides
                // whether the phone and code match.
                case R.id.register_btn_steps: //注册第一步，填写验证码
                    phone = et_phone.getText().toString().trim();
                    phoneCode= et_phoneCode.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        AppTools.getToast(context, "手机号码不能为空！");
                    }else if(TextUtils.isEmpty(phoneCode)) {
                        AppTools.getToast(context, "验证码不能为空！");
                    }else{
                        requestCheckCode();
                    }
                    break;
                // Login only closes this screen and returns to whatever opened it; the case then
                // falls into default, which does nothing.
                case R.id.include_tv_right:    //登录
                    finish();
                default:
                    break;
            }

        }
    }

}
