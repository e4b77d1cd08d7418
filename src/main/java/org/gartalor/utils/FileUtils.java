/*
 * Static helpers for files given by path string or File: renaming, recursive deletion, suffix and
 * prefix matching, readable sizes, MIME lookup, view intents and directory sizes.
 * writeStreamToFile appends an input stream to a temp file, reports progress through
 * UpdateProgress, and then renames the file with rename. Paths are split on "/".
 */
package org.gartalor.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.text.NumberFormat;

public class FileUtils 
{  
	public static final boolean rename(String path,String newName)
	{
		// For rename("/sdcard/a/t.part", "x.apk") the parent is "/sdcard/a" and the target is
		// "/sdcard/a/x.apk". A path with no "/" gives -1, and substring then throws.
		int lastPosition=path.lastIndexOf("/");
		String parent=path.substring(0,lastPosition);
		File newFile=new File(parent,newName);
		File oldFile=new File(path);
		boolean result=oldFile.renameTo(newFile);
		// After a successful rename the old path no longer exists. After a failed rename the
		// source file is removed and false is returned.
		oldFile.delete();//重命名失败后也删除，即删除不需要的文件
		return result;
	}
	public static final boolean deleteFile(String path)
	{
		File file=new File(path);
		return deleteFile(file);
	}
	public static final void deleteDir(File path)
	{
		if(path!=null&&path.exists()) {
			if(path.isDirectory())
			{
				File[]files=path.listFiles();
				for(File file:files)
				{
					// Children are deleted first because File.delete fails on a directory that is
					// not empty.
					deleteDir(file);
				}
			}
			path.delete();
		}
	}
	public static final boolean deleteFile(File file)
	{ 
		boolean result=false;
		if(file.exists())
		{
			result=file.delete();
		} 
		return result;
	} 
	/**
	 * Suffixes are lowercase so they can match fileFilter's lowercased path.
	 */
	public static final String[] IMAGE_TYPE={".jpg",".jpeg",".png",".gif"};
	public static final String[]FILE_TYPE={".txt",".xls",".xlsx",".ppt",".pptx",".doc",".docx",".pdf",".zip",".rar"};
	/**
	 * 判断文件是否是某些后缀的文件，用于过滤作用
	 * type
	 */
	public static boolean fileFilter(String path,String... type)
	{
		if(path!=null&&!"".equals(path)) 
		{
			// Only the path is lowercased, so suffixes must be given in lowercase. For example,
			// "A.JPG" matches ".jpg". A null or empty path, or no suffixes, gives false.
			final String lowerPath=path.toLowerCase();
			for(String end:type)
			{
				if(lowerPath.endsWith(end))
				{
					return true;
				}
			}
		} 
		return false;
	}
	/**
	 * 判断文件是否是以某些字符开头的文件，用于过滤作用
	 * type
	 */
	public static boolean fileStartFilter(String path,String... start)
	{
		if(path!=null&&!"".equals(path)) 
		{
			final String lowerPath=path.toLowerCase();
			for(String prefix:start)
			{
				if(lowerPath.startsWith(prefix))
				{
					return true;
				}
			}
		} 
		return false;
	}
	/**
	 * 将文件大小（字节）格式化为KB、MB或GB字符串
	 *   
	 * @param fileLength 文件大小（字节）
	 */   
	public static String getFileSize(double fileLength)
	{
		NumberFormat fm =NumberFormat.getInstance();   
		fm.setGroupingUsed (false );   
		fm.setMinimumFractionDigits (0 );   
		fm.setMaximumFractionDigits (1 );   
		String fileSizeString = "" ;   
		// 500,000 bytes gives 488.3 KB, shown as "488.3KB". Above 900 KB the value switches to MB:
		// 1,000,000 bytes gives 976.6 KB, which becomes 0.95 MB and is formatted as "1MB". The
		// decimal separator follows the default locale.
		double result = fileLength / 1024;    
		if (result < 1024)   
		{   
			fileSizeString = result > 900 ? fm.format (result / 1024) + "MB" : fm.format (result) + "KB" ;   
		}   
		else   
		{   
			result = result / 1024;   
			if (result < 1024)   
			{   
				fileSizeString = fm.format (result) + "MB" ;   
			}   
			else   
			{   
				if ((result = result / 1024) < 1024)   
				{   
					fileSizeString = fm.format (result) + "GB" ;   
				}   
				else   
				{   
					// Sizes of 1024 GB and above fall through to "0KB".
					fileSizeString = "0KB" ;   
				}   
			}   
		}   

		return fileSizeString;   
	}   

	/**
	 * 根据文件路径获取文件名（包含扩展名）
	 *   
	 * @param path   
	 */   
	public static String getFileName(String path) {
		if(path!=null&&!"".equals(path)) 
		{
			// Without a "/", lastIndexOf returns -1 and the whole string is returned.
			return path.substring(path.lastIndexOf("/")+1);
		} 
		return null;
	}
	/**
	 * 获取文件的后缀
	 * @param path
	 */

	public static String getFileExtension(String path) {
		if(path!=null&&!"".equals(path)&&path.contains("."))
		{
			// The result includes the dot: "a/b.tar.gz" gives ".gz". A dot in a directory name
			// also counts, so "a.b/c" gives ".b/c".
			return path.substring(path.lastIndexOf("."));
		}
		return null;
	}

	public static String getFileMimeType(String filePath)
	{
		// filePath must be non-null. The dot is stripped before lookup, and an unknown extension
		// gives null from MimeTypeMap.
		String end=getFileExtension(filePath.toLowerCase());
		if(end==null) return "*/*";//如果没有后缀则匹配所有
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end.substring(1)) ;
	}
	static public long getFizeSize(String filePath)
	{
		File file = new File (filePath);
		// Shifting right by 20 divides by 1,048,576 and drops the remainder, so 3,000,000 bytes
		// gives 2.
		return file.length() >> 20;   
	}
	public static Intent getIntentFile(String path,String type)
	{

		Intent fileIntent = new Intent ( Intent.ACTION_VIEW  );
		fileIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the intent be started from a non-Activity context.
		fileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
		File file=new File(path);
		Uri uri = Uri.fromFile(file);
		fileIntent.setDataAndType( uri ,type ); 
		return fileIntent;
	}
	public static void updateLastModifyTime(String fileName) {
		File file = new File(fileName);
		long modifyTime = System.currentTimeMillis();
		if (file.exists())
			file.setLastModified(modifyTime);
	}
	/**get directory size with the FilenameFilter
	 * @param dir
	 * @param filenameFilter
	 */
	public static long getDirSize(File dir, FilenameFilter filenameFilter) {
		long size = 0;
		// A plain file returns its own length. The filter applies only to the top directory;
		// nested levels are listed with null, so every file below a matching entry counts. If
		// listFiles returns null, the size is 0.
		if (dir.isDirectory()) {
			File[] list = null;
			if (filenameFilter != null) {
				list = dir.listFiles(filenameFilter);
			} else {
				list = dir.listFiles();
			}
			if (list != null) {
				int count = list.length;
				for (int i = 0; i < count; i++) {
					size += getDirSize(list[i], null);
				}
			} else {
				size = 0;
			}
		} else {
			size = dir.length();
		}
		return size;
	}
	/**
	 * 将输入流追加写入临时文件，完成后可重命名
	 * 
	 * @param in
	 * @param tempPath
	 * @param doneFileName
	 * @param up
	 * @throws IOException
	 */
	public static final boolean writeStreamToFile(InputStream in,
			String tempPath, String doneFileName,UpdateProgress up) throws IOException {
		RandomAccessFile fos = null;
		try {
			File tempFile = new File(tempPath);
			fos = new RandomAccessFile(tempFile, "rw");
			// Writing starts at the current end of the file, so an interrupted download resumes.
			// offset starts at the existing length, so progress reports total bytes in the file.
			fos.seek(tempFile.length());
			byte[] buffer = new byte[1024];
			int length = 1024;
			long offset = tempFile.length();
			int readCount = 0;// used for calculate file progress
			while (true) {
				length = in.read(buffer);
				if (length < 0) {
					if(up!=null)
					{
						up.update(offset);
					}
					break;
				}
				offset += length;
				readCount++;
				fos.write(buffer, 0, length);
				// With a 1024-byte buffer, progress is reported after every 100 reads, up to
				// 102,400 bytes, and once more at end of stream.
				if (readCount == 100) {
					readCount = 0;
					if(up!=null)
					{
						up.update(offset);
					}
				} 
			}
			// With a null doneFileName the data stays in the temp file and true is returned.
			// Otherwise the result of the rename is returned.
			if (doneFileName != null) {
				return FileUtils.rename(tempPath, doneFileName);
			}
		} catch (SocketException e) {
			throw (e);
		} finally {
			// Both the file and the caller's input stream are closed whether the copy succeeds or
			// throws.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;

	}
	/**
	 * 文件下载进度监听器
	 */
	public static interface UpdateProgress {
		/**
		 * progress is the byte count now in the temp file.
		 */
		public void update(long progress);
	} 
}
