/*
 * Lets a signed-in user view and edit up to three wished-for job titles, which the server stores
 * as one comma-separated string. On create, the views are bound and request(boolean) fetches the
 * résumé, splits its wishjob value and fills the three inputs. Tapping save joins the non-empty
 * inputs with commas in field order, and request(String) posts the result. A success status closes
 * the screen. Both requests send the session token read from the "settings" preferences.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.MyResumeParam;

import org.json.JSONObject;

/**
 * 意向职位
 *
 */
public class AddWishJobsAct extends MyActivity {
    private Context context = this;
    private TextView title, saveBtn;
    private RelativeLayout backBtn;
    private ImageView backIv;
    private EditText content_Et1, content_Et2, content_Et3;
    private SharedPreferences shared;
    /**
     * Set on every save tap from the three inputs and passed straight to request(String). One of
     * the four branches always matches, because the first input has already been checked as
     * non-empty.
     */
    private String jobs_str;
    /**
     * Passed to request(boolean) on create, so the loading dialog is shown for the initial fetch.
     */
    private boolean isShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_wish_jobs);
        initView();
        request(isShow);
    }

    private void initView() {
        shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView) findViewById(R.id.include_tv_title);
        saveBtn = (TextView) findViewById(R.id.include_tv_right);
        content_Et1 = (EditText) findViewById(R.id.yx1);
        content_Et2 = (EditText) findViewById(R.id.yx2);
        content_Et3 = (EditText) findViewById(R.id.yx3);
        backIv.setBackgroundResource(R.drawable.back2x);
        title.setText("意向职位");
        saveBtn.setText("保存");
        backBtn.setOnClickListener(new MyListener());
        saveBtn.setOnClickListener(new MyListener());
    }

    // 网络请求逻辑
    private void request(boolean isShow) {
        // Without a connection only a toast is shown, and the three inputs stay empty.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArray();
            // Names and values go into two parallel lists, so each param.add must be followed by
            // the matching value.add in the same order.
            param.add("token");
            // An absent token is sent as an empty string.
            value.add(shared.getString("token", ""));
            if (isShow) {
                progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_MY_RESUME, new HttpApi.HttpRequestListener<String>() {
                        @Override
                        public void requestListener(String result) {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // response cannot be parsed.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            String baseResult;
                            MyResumeParam json;
                            int status;
                            Log.i("TAG", result);
                            try {
                                JSONObject rootJson = new JSONObject(result);
                                // optInt yields 0 when status is missing or not numeric, so such
                                // responses land in the no-data branch.
                                status = rootJson.optInt("status");
                                if (status == 1) {
                                    Gson gson = new Gson();
                                    // The résumé fields sit under data.basic, and that object is
                                    // decoded into MyResumeParam.
                                    baseResult = rootJson.getJSONObject("data").getString("basic");
                                    json = gson.fromJson(baseResult, MyResumeParam.class);
                                    String[] sourceStrArray = json.getWishjob().split(",");
                                    // A limit of 3 keeps any further commas in the last part, so
                                    // "Java,Android,UI,Design" gives "Java", "Android" and
                                    // "UI,Design".
                                    sourceStrArray = json.getWishjob().split(",", 3);
                                    for (int i = 0; i < sourceStrArray.length; i++) {
                                        content_Et1.setText(sourceStrArray[0]);
                                        content_Et2.setText(sourceStrArray[1]);
                                        content_Et3.setText(sourceStrArray[2]);
                                    }
                                } else if (status == 0) {
                                    // Any status other than 1 or 0 is ignored without a message.
                                    AppTools.getToast(context, "没有相关数据！");
                                }
                            } catch (Exception e) {
                                // Parse errors and missing keys end here with only a stack trace,
                                // and the inputs keep whatever they held.
                                e.printStackTrace();
                            }
                        }
                    }, param, value, true,
                    true);
        }
    }

    /**
     * Saves the joined titles as the wishjob field, sent together with the token and type "basic".
     */
    private void request(String wishjobs) {
        initArray();
        param.add("token");
        value.add(shared.getString("token", ""));
        param.add("type");
        value.add("basic");
        param.add("wishjob");
        value.add(wishjobs);
        HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("TAG", result);
                        try {
                            int status = new JSONObject(result).optInt("status");
                            // Status 0 keeps the screen open for another try; only status 1
                            // finishes it.
                            if (status == 0) {
                                AppTools.getToast(context, "保存失败！");
                            } else if (status == 1) {
                                AppTools.getToast(context, "保存成功！");
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that is not JSON shows the generic HTTP error toast.
                            AppTools.getToast(context, getString(R.string.http_err));
                        }
                    }
                }, param, value, true,
                false);
    }

    // 监听器
    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.include_tv_right:
                    // The first input is required; the second and third are optional.
                    if (TextUtils.isEmpty(content_Et1.getText().toString())) {
                        AppTools.getToast(context, "第一意向职位不能为空！");
                    } else {
                        if (TextUtils.isEmpty(content_Et2.getText().toString())
                                && !TextUtils.isEmpty(content_Et3.getText().toString())) {    // 第二意向职位为空，第三不为空
                            // Empty inputs are dropped rather than sent as blank slots, so "A",
                            // "", "C" becomes "A,C".
                            jobs_str = content_Et1.getText().toString().concat(",").concat(content_Et3.getText().toString());
                        } else if (!TextUtils.isEmpty(content_Et2.getText().toString())
                                && TextUtils.isEmpty(content_Et3.getText().toString())) {    // 第二意向职位不为空，第三为空
                            jobs_str = content_Et1.getText().toString().concat(",").concat(content_Et2.getText().toString());
                        } else if (TextUtils.isEmpty(content_Et2.getText().toString())
                                && TextUtils.isEmpty(content_Et3.getText().toString())) {    // 第二意向职位 和第三都为空
                            // Only the first input is filled, so the value is sent with no comma
                            // at all.
                            jobs_str = content_Et1.getText().toString();
                        } else if (!TextUtils.isEmpty(content_Et1.getText().toString()) && !TextUtils.isEmpty(content_Et2.getText().toString())
                                && !TextUtils.isEmpty(content_Et3.getText().toString())) {    // 第二意向职位和第三不为空
                            // All three inputs are filled, so "A", "B", "C" becomes "A,B,C".
                            jobs_str = content_Et1.getText().toString().concat(",").concat(content_Et2.getText().toString().concat(",").concat(content_Et3.getText().toString()));
                        }
                        request(jobs_str);
                    }
                    break;
            }
        }
    }
}
