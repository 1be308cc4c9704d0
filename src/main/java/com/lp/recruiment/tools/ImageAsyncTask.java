/*
 * Downloads an image off the UI thread and shows it as an ImageView background. doInBackground
 * takes the view and URL from the single Object[] passed to execute and fetches the bitmap through
 * getHttpBitmapAndSave. onPostExecute then fades the view in and sets the bitmap, or sets the
 * logo72 drawable when nothing was loaded. The view is kept in a field between the two phases.
 */
package com.lp.recruiment.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lp.recruiment.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageAsyncTask extends AsyncTask<Object[], Void, Bitmap>
{  
	public ImageAsyncTask(Context context)
	{
		this.context=context;
	}
	private Context context;
  ImageView iv = null;  
  public String path;  

  @Override  
  protected Bitmap doInBackground(Object[]... params)   
  {  
  	// Expects execute(new Object[]{imageView, url}), where element 0 must be an ImageView and
  	// element 1 anything whose toString gives the URL. A wrong shape throws here, outside the try.
  	iv=(ImageView)params[0][0];
    Bitmap bitmap = null;
    System.gc(); 
    try{
    	String url_pic="";
    	url_pic=params[0][1].toString();
      bitmap = getHttpBitmapAndSave(url_pic);  
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    	// Only exceptions that escape getHttpBitmapAndSave reach this fallback. A failed request
    	// is caught inside that method and returns null instead, and onPostExecute handles the
    	// null.
    	bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.logo72);
    }
    return bitmap;
  }


  @Override  
  protected void onPostExecute(Bitmap result)  
  {  
      super.onPostExecute(result);  
      
      AlphaAnimation fadeIn=new AlphaAnimation(0.0f,1.0f);
      fadeIn.setDuration(400);
      // The fade starts before the background is set, so the new image appears during the 400 ms
      // animation.
      iv.startAnimation(fadeIn);
      if (result != null)   
      {  
    	  Drawable drawable=new BitmapDrawable(result);
          iv.setBackgroundDrawable(drawable);
      }
      else
      {
    	  iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.logo72));
      }
  }
  
  public static Bitmap getHttpBitmapAndSave(String url) throws IOException   
  {
		HttpResponse httpResp;
		HttpEntity httpEntity;
		InputStream in = null;
		HttpClient client;
	// Any request failure leaves in null, so the method returns null rather than throwing. Only
	// the final close can raise IOException.
	try {
		HttpGet http = new HttpGet(url);
		client = new DefaultHttpClient();// 实例化一个客户端
		httpResp = client.execute(http);
		httpEntity = new BufferedHttpEntity(httpResp.getEntity());
		in = httpEntity.getContent();// 一个InputStream对象，实际上是response的一部分
	} catch (Exception e) {
		if (in != null) {
			try {
				in.close();
			} catch (Exception e1) {
			}
		}
	}
	Bitmap bitmap = null;
    if (in != null) 
    {
    BitmapFactory.Options options=new BitmapFactory.Options();
    options.inPurgeable=true;
    options.inInputShareable=true;
    bitmap=BitmapFactory.decodeStream(in, new Rect(), options); 
    in.close();
    }
    return bitmap;
  }
}
