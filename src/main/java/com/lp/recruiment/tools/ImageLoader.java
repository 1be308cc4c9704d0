/*
 * Shows network images in ImageViews. A single shared instance keeps decoded bitmaps in a memory
 * LRU cache and runs downloads on a three-thread pool. DisplayImage records which URL each view
 * last asked for and serves cache hits at once; otherwise it downloads in the background, caches
 * the bitmap and posts it to the main thread, where it is set only if the view still wants that
 * URL.
 */
package com.lp.recruiment.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台下载，内存缓存，主线程显示
 */
public class ImageLoader {
	private static final String TAG = "ImageLoader";
	private static ImageLoader instance;

	/**
	 * Sized in bytes: sizeOf returns each bitmap's byte count, matching the byte limit set in the
	 * constructor.
	 */
	private final LruCache<String, Bitmap> memoryCache;
	/**
	 * Maps each view to the last URL requested for it; weak keys let views that are no longer used
	 * elsewhere be garbage-collected.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once and the rest queue; the same uncached URL requested
	 * twice starts two downloads.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	private ImageLoader() {
		// One eighth of the VM heap limit, for example a 32 MB cache for a 256 MB limit.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ImageLoader getInstances(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, false);
	}

	/**
	 * @param isFill 为 true 时图片拉伸铺满控件（广告图、轮播图）
	 */
	public void DisplayImage(final String url, final ImageView imageView, boolean isFill) {
		// Only switches to FIT_XY; false leaves whatever scale type the view already has.
		if (isFill) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		if (url == null) {
			return;
		}
		// Recorded before the cache check, so a view reused for a cached image stops accepting an
		// older pending download.
		imageViews.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// A failed or undecodable download is neither cached nor shown, so the view keeps
				// its current image.
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// 控件已被复用显示别的图片时不再设置
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			AppTools.debug(TAG, url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
