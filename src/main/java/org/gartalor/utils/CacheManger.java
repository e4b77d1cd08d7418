/*
 * Serializes objects to files named in the app's private files directory and reads them back,
 * through one process-wide instance. Every read returns null when the file is missing or
 * unreadable, and a file holding an incompatible class is deleted. The class also deletes single
 * files or prefix-matched files in a folder, and builds cache file names.
 */
package org.gartalor.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheManger {
	private Context mContext;
	/**
	 * Created on the first getCacheManger call. Later calls return it and ignore their context
	 * argument.
	 */
	private static CacheManger cacheManger;

	private CacheManger(Context context) {
		mContext = context;
	}

	public static CacheManger getCacheManger(Context context) {
		if (cacheManger == null) {
			cacheManger = new CacheManger(context);
		}
		return cacheManger;
	}

	public void  cleanObjectCache(String name){
		File file=mContext.getFilesDir();
		// The name is resolved against getFilesDir, the same directory that openFileOutput writes
		// to.
		File dest=new File(file,name);
		if(dest.exists())
		{ dest.delete();}
	}
	/**
	 * Each value in prefixes is tested as a prefix of the lowercased file name, so prefixes must be
	 * lowercase to match.
	 */
	public void  cleanCacheFolder(File parent,final String...prefixes ){
		// A null or non-directory parent is ignored. Matching is done by FileUtils.fileStartFilter
		// on the lowercased name.
		if(parent!=null&&parent.isDirectory())
		{
			File[]files=parent.listFiles();
			for(File file:files)
			{
				if(file.exists()&&FileUtils.fileStartFilter(file.getName(), prefixes))
				{ 
					file.delete();
				}
			}
		}
	}
	public boolean savaCacheObject(Serializable ser, String fileName) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing file of that name.
			fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * Writes to an arbitrary path instead of the private files directory, with the same close and
	 * return behaviour.
	 */
	public static boolean  savaCacheObject(Serializable ser, File path) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(path);
			 oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	public Serializable readCacheObject(String fileName) {
		// A missing file returns null without opening a stream.
		if (!isExitsCacheData(fileName))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Serializable seri = null;
		try {
			fis = mContext.openFileInput(fileName);
			ois = new ObjectInputStream(fis);
			seri = (Serializable) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			// InvalidClassException means the stored class no longer matches the current one.
			// Deleting the file makes later reads return null at once.
			if (e instanceof InvalidClassException) {
				File data = mContext.getFileStreamPath(fileName);
				data.delete();
			}
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (ois != null)
					ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return seri;
	}
	/**
	 * 判断缓存是否存在
	 * 
	 * @param fileName
	 */
	public boolean isExitsCacheData(String fileName) {
		File data = mContext.getFileStreamPath(fileName);
		return data.exists();
	}

	/**
	 * 判断缓存数据是否可读取
	 * 
	 * @param cacheFile
	 */
	public boolean isReadCacheData(String cacheFile) {
		// Performs a full deserialization, so an incompatible file is deleted as a side effect.
		return readCacheObject(cacheFile) != null;
	}
	public String getCacheFileName(String...fileName)
	{
		// getCacheFileName("news", "1") builds "cache_news_1_", with an underscore after every
		// part. With no arguments the result is "cache_".
		StringBuilder sb=new StringBuilder(CACHE_PREFIX);
		for(String file:fileName)
		{
			sb.append(file);
			sb.append("_");
		}
		return sb.toString();
	}
	private final String CACHE_PREFIX="cache_";
}
