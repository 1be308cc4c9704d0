/*
 * Supplies images for HTML shown in a TextView. Each request returns a placeholder at once and
 * starts a background task. That task decodes the image from a cache file when one exists, or else
 * fetches it. When the task ends, the placeholder's inner drawable is swapped and the TextView's
 * text is set again so it redraws. Every image is scaled to the width given at construction,
 * keeping its aspect ratio.
 */
package com.lp.recruiment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.vo.BaseParam;

import java.io.IOException;

public class MyImageGetter implements Html.ImageGetter {  
	
	private Context context;
	private TextView tv;
	private int screenWidth;
        
    public MyImageGetter(Context context, TextView tv, int width) {  
        super();  
        this.context = context;
        this.tv = tv;
        this.screenWidth = width;
    } 
  
    @Override  
    public Drawable getDrawable(String source) {
    	//文件路径
        int nameStart = source.lastIndexOf("/") + 1;
        // The cache name is taken from the part of the source after the last slash, up to the last
        // dot. If the last dot is missing or comes before that slash, the name runs to the end.
        int nameEnd = source.lastIndexOf(".");
        if (nameEnd < nameStart) {
            nameEnd = source.length();
        }
        // Example: a source ending in "/img/a.png" gives the name "acache", and one ending in
        // "/pic" gives "piccache".
        String imgpath = AppTools.getSDPath()+BaseParam.APP_CATALOGUE +source.substring(nameStart, nameEnd)+"cache";
        Resources res = context.getResources(); //-作用：获取与应用程序包相关资源
        
        // The placeholder is returned right away and stays shown until the task finishes.
        URLDrawable mDrawable = new URLDrawable(res.getDrawable(R.drawable.dialog_bg)); //自己写的内部类URLDrawable extends BitmapDrawable 
        //线程异步执行 ，作用图片下载
        new ImageAsync(mDrawable).execute(imgpath,source);
        
        return mDrawable;
    }
	
    
    

	/**
	 * 异步加载图片
	 *
	 */
    private class ImageAsync extends AsyncTask<String, Integer, Drawable> {
    	
    	private URLDrawable drawable;

    	public ImageAsync(URLDrawable drawable) {
    		this.drawable = drawable;
		}
    	
    	@Override
    	protected Drawable doInBackground(String... params) {
    		String savePath = params[0];
			String url = params[1];
			
			Drawable HttpDrawable = null;
			try {
				// Without an SD card the image is fetched with the flag false. With one, an
				// existing cache file is decoded; otherwise the image is fetched with the flag
				// true.
				if (!AppTools.ExistSDCard()) { //如果不存在sd卡
					HttpDrawable = AppTools.getHttpDrawableAndSave(url,savePath,false);
				} else {
					if (AppTools.checkFileExists(savePath)) {
						BitmapFactory.Options options = new BitmapFactory.Options();  
						options.inPurgeable = true;  
						options.inInputShareable = true;  
						Bitmap bitmap = BitmapFactory.decodeFile(savePath,options);
						
				        BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
						HttpDrawable = bmpDraw;
					}else{
						HttpDrawable = AppTools.getHttpDrawableAndSave(url,savePath,true);
					}
				}
			} catch (IOException e) {
				// An IOException falls back to the same resource used as the placeholder.
				HttpDrawable = context.getResources().getDrawable(R.drawable.dialog_bg);
			} 
			
			return HttpDrawable;
		}
    	
    	@Override
    	protected void onPostExecute(Drawable result) {
    		super.onPostExecute(result);
    		// A null result leaves the placeholder in place.
    		if(result != null) {  
                //修改过的图片重新设定  
    			drawable.setDrawable(result);  
    			// Setting the same text again makes the TextView lay out and draw with the new
    			// drawable and its bounds.
    			tv.setText(tv.getText());  
            }
    	}
    	
    	
    }
    
    
  
    // 若drawable的大小超出view的长度，会以图片高宽自适应view的大小显示不下
    // 因此自定URLDrawable继承BitmapDrawable，同时对drawable的大小重新定义
    @SuppressWarnings("deprecation")
	public class URLDrawable extends BitmapDrawable {  
        private Drawable drawable;  
  
        @SuppressWarnings("deprecation")
		public URLDrawable(Drawable defaultDraw) {  
            super();  
            setDrawable(defaultDraw);
        }  
  
        private void setDrawable(Drawable nDrawable){  
            // Both bounds keep the aspect ratio at the target width, using integer division. A 200
            // by 100 image at width 720 gets a height of 100 * 720 / 200 = 360.
            drawable = nDrawable;  
            // 定义Drawable大小位置，左上右下
            // 设置图片大小自适应
            drawable.setBounds(0, 0, screenWidth,drawable.getIntrinsicHeight()*screenWidth/drawable.getIntrinsicWidth());
            // The outer bounds must match the inner ones, because the TextView sizes the image
            // from this drawable's bounds while draw hands the work to the inner drawable.
            setBounds(0, 0, screenWidth,drawable.getIntrinsicHeight()*screenWidth/drawable.getIntrinsicWidth());  
        }  
  
        @Override  
        public void draw(Canvas canvas) {  
            drawable.draw(canvas);  
        }  
    }  
}
