/*
 * Lets the user edit a free-text ability description, pick ability tags, and save both to the
 * resume service. On creation two requests run: one loads the current description into the text
 * box, and the other loads the tag list and lays it out three per row as toggleable text views.
 * Each toggle adds or removes that tag's title in jobNeticeIds, a comma-terminated string shared
 * by the tag listeners and the save path. Saving needs non-empty text and sends the description,
 * plus the selected titles joined by commas when any tags are selected.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.activity.MainTabAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.AbilityVo;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.MyResumeParam;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AbilityDescribeAct extends MyActivity{

	private EditText contentEt;
	private RelativeLayout backBtn;
	private TextView save;
	private TextView title;
	private ImageView backIv;
	private SharedPreferences shared;
	private Context context=this;
	/**
	 * Passed to both loading requests so each one shows a progress dialog; both requests store
	 * their dialog in the same progressDialog field.
	 */
	private boolean isShow=true;
	/**
	 * Tags from the description request, kept in server order; a tag's index decides its row and
	 * column in the grid.
	 */
	private List<AbilityVo> tagList=new ArrayList<AbilityVo>();
	/**
	 * Selected tag titles, each followed by a comma, e.g. "A,B,"; the trailing comma lets one
	 * entry be matched or removed as its title plus a comma.
	 */
	private String jobNeticeIds="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_describe);
		initView();
	}
	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn=(RelativeLayout) findViewById(R.id.include_rl_left);
		title=(TextView) findViewById(R.id.include_tv_title);
		contentEt=(EditText) findViewById(R.id.feedback_et_content);
		save=(TextView) findViewById(R.id.include_tv_right);
		backIv=(ImageView) findViewById(R.id.include_iv_left);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("能力描述");
		save.setTextColor(Color.WHITE);
		save.setText("保存");
		backBtn.setOnClickListener(new MyListener());
		save.setOnClickListener(new MyListener());
		// Both loads are started here, and each fills its own view when its response arrives.
		request(isShow);
		requestDesc(isShow);
	}
	private void request(boolean isShow) {
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		}else{
			// param and value are filled in matching order, so the nth name goes with the nth
			// value.
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			if(isShow){
				progressDialog=dia.getLoginDialog(this, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_MY_RESUME, new HttpApi.HttpRequestListener<String>() {
				
				@Override
				public void requestListener(String result) {
					Log.i("TAG", result);
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					try {
						JSONObject rootJson=new JSONObject(result);
						int status=rootJson.optInt("status");
						// Only status 1 fills the text box, from data.basic parsed as
						// MyResumeParam; status 0 shows a no-data toast, other statuses do
						// nothing, and parse errors are only printed.
						if(status==1){
							Gson gson=new Gson();
							JSONObject object=rootJson.getJSONObject("data");
							String baseResult=object.getString("basic");
							MyResumeParam json=gson.fromJson(baseResult,MyResumeParam.class);
							contentEt.setText(json.getAbilitydesc());
						}else if(status==0){
							AppTools.getToast(context, "没有相关数据！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param , value, true, true);
		}
	}
	private class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				AbilityDescribeAct.this.finish();
				break;
			case R.id.include_tv_right:
				String et=contentEt.getText().toString();
				// Empty text blocks saving, so tags alone cannot be saved.
				if(TextUtils.isEmpty(et)){
					AppTools.getToast(context, "输入内容不能为空！");
				}else{
					requestCommitData();
				}
				break;
			default:
				break;
			}
		}
		
	}
	private void requestCommitData() {
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		}else{
			initArray();
			
			// With tags selected, the trailing comma is cut off, so "A,B," is sent as abilitylabel
			// "A,B"; with none selected, abilitylabel is left out of the request.
			if(jobNeticeIds.length()>0){
				String str=jobNeticeIds.substring(0,jobNeticeIds.length()-1);
				param.add("token");
				value.add(shared.getString("token", ""));
				param.add("type");
				value.add("basic");
				param.add("abilitylabel");
				value.add(str);
				param.add("abilitydesc");
				value.add(contentEt.getText().toString());
			}else{
				param.add("token");
				value.add(shared.getString("token", ""));
				param.add("type");
				value.add("basic");
				param.add("abilitydesc");
				value.add(contentEt.getText().toString());
			}
			
			HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
				
				@Override
				public void requestListener(String result) {
					System.out.println(result);
					try {
						JSONObject rootJson=new JSONObject(result);
						int status=rootJson.optInt("status");
						// Status 1 closes the screen; any other status keeps it open with a
						// failure toast, and an unparsable reply shows the general HTTP error
						// toast.
						if(status==1){
							AppTools.getToast(context, "保存成功！");
							AbilityDescribeAct.this.finish();
						}else {
							AppTools.getToast(context, "保存失败！");
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context, getString(R.string.http_err));
					}
				}
			}, param , value, true, false);
		}		
	}
	private void requestDesc(boolean isShow) {
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		}else{
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			if(isShow){
				progressDialog=dia.getLoginDialog(this, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_MY_DESC, new HttpApi.HttpRequestListener<String>() {
				
				@Override
				public void requestListener(String result) {
					Log.i("TAG", result);
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					try {
						JSONObject rootJson=new JSONObject(result);
						int status=rootJson.optInt("status");
						// data is an array of tag objects; each is parsed into AbilityVo and
						// appended to tagList.
						if(status==1){
							Gson gson=new Gson();
							JSONArray jsonArray=rootJson.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object=jsonArray.getJSONObject(i);
								AbilityVo json=gson.fromJson(object.toString(),AbilityVo.class);
								tagList.add(json);
							}
							LinearLayout flowLayout= (LinearLayout) findViewById(R.id.flowLayout_content);
							// 三列平分剩余宽度
							final int width=(MainTabAct.screenWidth - MainUtils.Dp2Px(AbilityDescribeAct.this, 50))/3;
							// One LayoutParams object is shared by every tag view, so the margins
							// set inside the loop apply to all of them.
							LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width, MainUtils.Dp2Px(AbilityDescribeAct.this, 40));
							LinearLayout job_tpl_row_item=null;
							for (int i = 0; i < tagList.size(); i++) {
								// Every third tag starts a new inflated row: tags 0-2 share the
								// first row and 3-5 the second, so seven tags make rows of 3, 3
								// and 1.
								if(i%3==0){
									job_tpl_row_item = (LinearLayout) LayoutInflater
											.from(context).inflate(R.layout.job_tpl_row_item,
													null);
									flowLayout.addView(job_tpl_row_item);
								}
								final TextView textview = new TextView(AbilityDescribeAct.this);
								lp.leftMargin=MainUtils.Dp2Px(AbilityDescribeAct.this, 8);
								lp.bottomMargin=MainUtils.Dp2Px(AbilityDescribeAct.this, 8);
								textview.setLayoutParams(lp);
								textview.setText(tagList.get(i).getTitle());
								textview.setTextSize(14);
								textview.setGravity(Gravity.CENTER);
								// The title serves as the tag's id in jobNeticeIds, so the title
								// is what the save request sends.
								final String id=tagList.get(i).getTitle();
								// A tag already in the selection string starts highlighted with
								// view tag 1; every other tag starts plain with view tag 0.
								if(jobNeticeIds.contains(id+",") ){
									textview.setTextColor(getResources().getColor(R.color.app_white));
									textview.setBackgroundColor(getResources().getColor(R.color.app_dialog));
									textview.setTag(1);
								}else{
									textview.setTextColor(getResources().getColor(R.color.app_text_black));
									textview.setBackgroundColor(getResources().getColor(R.color.app_gray_line));
									textview.setTag(0);
								}
								textview.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Object tag=v.getTag();
										// A view tag of null or 0 means unselected, so the click
										// highlights the tag and appends its title plus a comma.
										if(tag==null || tag.toString().equals("0")){
											textview.setTextColor(getResources().getColor(R.color.app_white));
											textview.setBackgroundColor(getResources().getColor(R.color.app_dialog));
											v.setTag(1);
											jobNeticeIds+=id+",";
										}else{
											textview.setTextColor(getResources().getColor(R.color.app_text_black));
											textview.setBackgroundColor(getResources().getColor(R.color.app_gray_line));
											v.setTag(0);
											// The lookbehind matches the title only at the start
											// or after a comma, so removing "B" from "AB,B," gives
											// "AB," and leaves AB intact; Pattern.quote keeps any
											// regex characters in a title literal.
											jobNeticeIds=jobNeticeIds.replaceAll("(?<=^|,)"+Pattern.quote(id)+",", "");
										}
									}
								});
								job_tpl_row_item.addView(textview);
							}
						}else if(status==0){
							AppTools.getToast(context, "没有相关数据！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param , value, true, true);
		}
	}
}
