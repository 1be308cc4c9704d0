/*
 * Base activity that gives subclasses the application object, a GetDialog helper and a pair of
 * request lists. param and value go together to HttpApi.generalRequest, and initArray or initWeb
 * resets them before a request is built. requestRefresh calls the URL_REPLACE endpoint and, on
 * success, stores the parsed user info in MyApplication before calling back. The base class also
 * reads asset text files and reports onResume and onPause to Umeng analytics.
 */
package com.lp.recruiment.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.lp.recruiment.popup.GetDialog;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.LandParam;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class MyActivity extends Activity {
	private static final String TAG="MyActivity";
	public MyApplication myApp;
	public SharedPreferences preferences;

	/**
	 * Created in onCreate, so it is null until super.onCreate has run.
	 */
	public GetDialog dia=null;
	public Dialog progressDialog=null;
	/**
	 * The two lists are handed to HttpApi together, so entries at the same index belong together.
	 */
	public ArrayList<String> param = new ArrayList<String>();
    public ArrayList<String> value = new ArrayList<String>();

    /**
     * Replaces both lists with new empty ones so that the next request carries none of the
     * previous entries; initWeb does the same.
     */
    public void initArray() {
        param = null;
		value = null;
        param = new ArrayList<String>();
        value = new ArrayList<String>();
		System.gc();
    }

	public void initWeb() {
		 param = null;
		 value = null;
		 param = new ArrayList<String>();
		 value = new ArrayList<String>();
		 System.gc();
	 }
    
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (MyApplication) getApplication();
		dia=new GetDialog();
	}


	private Dialog overdueDialog;
	public interface RefreshListener{
		void refreshListener();
	}
	/**
	 * Each reply calls the listener passed with its own request.
	 */
	public void requestRefresh(final Context context,final RefreshListener refreshListener){
		// Resetting first means this request is sent with no extra parameters.
		initArray();
		HttpApi.generalRequest(BaseParam.URL_REPLACE, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {AppTools.debug(TAG, "result " + result);
					JSONObject rootObject = new JSONObject(result);
					// A reply with no res_code counts as success: it is parsed into a LandParam,
					// stored in the application, and only then is the listener called.
					boolean haveresCode = AppTools.checkJson(rootObject, "res_code");
					if (!haveresCode) {
						Gson gson = new Gson();
						LandParam useInfoVo = gson
								.fromJson(rootObject.toString(), LandParam.class);
						myApp.setLandParam(useInfoVo);
						refreshListener.refreshListener();
					} else {
						// Of the error codes, only 4 (login expired) is handled, by showing the
						// overdue dialog; other codes and any parse exception end without a
						// callback.
						int resCode = rootObject.optInt("res_code");
						// 4 登录权限失效
						if (resCode == 4) {
							overdueDialog=dia.getOverdueDialog(context);
							overdueDialog.show();
						}
					}
				} catch (Exception e) {
				}
			}
		}, param, value, true, false);
	}

	/**
	 * Sizes the buffer from available(), reads once and decodes the bytes as UTF-8; if opening or
	 * reading throws, the result is an empty string.
	 */
	public String getFromAssets(String fileName){
		String Result="";
		try {
			InputStream in=getResources().getAssets().open(fileName);
			int lenght = in.available();
			byte[]  buffer = new byte[lenght];
			in.read(buffer);

			Result=EncodingUtils.getString(buffer, "UTF-8");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
