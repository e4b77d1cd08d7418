/*
 * Sets up process-wide services when the application starts: it stores the application context in
 * a static field, configures the shared image loader, and obtains the CacheManger singleton.
 * Bookmarks are kept as one serialized ArrayList of maps in a private file named "navigate".
 * savaNavigate reads that list through CacheManger, appends the new entry, and writes the whole
 * list back. onCreate must have run before getContext or any cache method is used, because both
 * fields stay null until then.
 */
package org.gartalor.controllers;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.evrorel.temp.R;
import org.gartalor.utils.CacheManger;

/**
 * 基础
 */
public class App extends Application {

	/**
	 * Set only in onCreate, so it is null before the application has been created.
	 */
	private static Context sContext;
	private CacheManger cacheManger;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this.getApplicationContext();
		initImageLoader(this.getApplicationContext());
		cacheManger=CacheManger.getCacheManger(this);
	}
	
	public static Context getContext() {
		return sContext;
	}

	public static void initImageLoader(Context context) {
		// The memory cache holds 2 * 1024 * 1024 = 2,097,152 bytes and the disc cache 20 MB, with
		// MD5-named files. LIFO means the most recently requested image loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.discCacheSize(20 * 1024 * 1024) 
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * 从缓存中获取书签对象
	 * 
	 * @return 书签对象
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Map<String, Object>> getNavigates() {
		// Returns null when no "navigate" file exists or when it cannot be read, so callers must
		// handle null.
		return (ArrayList<Map<String, Object>>) readCacheObject("navigate");
	}
	
	/**
	 * 保存书签 ,
	 * 
	 * @param map 收藏书签对象
	 */
	public boolean savaNavigate(Map<String, Object> map) {
		boolean flag = false;
		ArrayList<Map<String, Object>> bookmarks = getNavigates();
		if (bookmarks == null)
			bookmarks = new ArrayList<Map<String, Object>>();
		// contains compares maps with equals, so a map with the same keys and values counts as a
		// duplicate. The user sees a toast and the method returns false.
		if (bookmarks.contains(map)) {
			Toast.makeText(this, "该网址已存在", Toast.LENGTH_SHORT).show();
		} else {
			bookmarks.add(map);
			// The entire list is rewritten on each save. The flag reports that the map was added,
			// not the result of the write.
			saveCacheObject(bookmarks, "navigate");
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 保存对象
	 * 
	 * @param ser 要保存的对象
	 * @param fileName 缓存文件名
	 */
	public boolean saveCacheObject(Serializable ser, String fileName) {
		return cacheManger.savaCacheObject(ser, fileName);
	}
	
	/**
	 * 读取存储的可序列化对象
	 * 
	 * @param fileName 缓存文件名
	 */
	private Serializable readCacheObject(String fileName) {
		return cacheManger.readCacheObject(fileName);
	}
	
	
	/**
	 * 显示操作Dialog
	 */
	public Dialog showMsgOper(int x, int y, final View.OnClickListener listener, int position) {
		final Dialog dia = new Dialog(this);
		View view = LayoutInflater.from(App.getContext()).inflate(R.layout.edit_bookmark_activity, null);
		dia.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
		// The dialog is built on the Application context rather than an Activity, so its window is
		// given the system alert type.
		dia.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dia.setCanceledOnTouchOutside(true);// 点击Dialog外部时取消
		dia.show();
		return dia;
	}

}
