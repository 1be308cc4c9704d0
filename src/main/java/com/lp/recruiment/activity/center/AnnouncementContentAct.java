/*
 * Shows a single announcement chosen by the "id" intent extra. onCreate binds the views, then
 * request() posts the id and decodes the response's "content" object into AnnouncementParam.
 * setData writes that object into the title, time and body views. The body is HTML, rendered with
 * an image getter given the usable scroll width.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.MyImageGetter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.AnnouncementParam;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情页
 *
 */
public class AnnouncementContentAct extends MyActivity {
    private Context context = this;
    private TextView tv_title, tv_addtime;
    private RelativeLayout backBtn;
    private ImageView backIv;
    private TextView title, tv_content;
    private String id;
    /**
     * Display width minus the scroll view's left and right padding, in pixels. It is passed to
     * MyImageGetter when the HTML body is rendered.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_announcement_content);
        // Read before request() runs, because the request sends this id.
        id = getIntent().getStringExtra("id");
        initView();
        request();
    }

    // 初始化View
    private void initView() {
        title = (TextView) findViewById(R.id.include_tv_title);
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        tv_title = (TextView) findViewById(R.id.noticecontent_tv_title);
        tv_addtime = (TextView) findViewById(R.id.noticecontent_tv_addtime);
        tv_content = (TextView) findViewById(R.id.noticecontent_tv_content);
        ScrollView scrollView = (ScrollView) findViewById(R.id.noticecontent_scrollview);
        // Padding comes from the inflated layout, so it can be read here before the first layout
        // pass.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth() - scrollView.getPaddingLeft() - scrollView.getPaddingRight();
        title.setText(getString(R.string.announcement));
        backIv.setBackgroundResource(R.drawable.back2x);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 请求详情数据
    private void request() {
        initArray();
        param.add("id");
        value.add(id);
        HttpApi.generalRequest(BaseParam.URL_NOTICE_GETCONTENT, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.get("content");
                    System.out.println(jsonObject.get("content"));
                    Gson gson = new Gson();
                    // The content value is turned back into a string and decoded by Gson. A
                    // missing key throws JSONException, which only prints a trace and leaves the
                    // views empty.
                    AnnouncementParam vo = gson.fromJson(jsonObject.get("content").toString(), AnnouncementParam.class);
                    setData(vo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, param, value, true, false);


    }

    // 设置值
    protected void setData(AnnouncementParam vo) {
        tv_addtime.setText(AppTools.timestampToDate3(vo.getAddtime()));
        tv_title.setText(vo.getTitle());
        // Html.fromHtml calls the image getter for each img tag. Passing null as the tag handler
        // means unknown tags are skipped.
        tv_content.setText(Html.fromHtml(vo.getContent(), new MyImageGetter(context, tv_content, screenWidth), null));
    }
}
