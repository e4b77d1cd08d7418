/*
 * String helpers for browser addresses: a loose address test, building a search address from a
 * stored format string, adding an http scheme, and matching against the controller's mobile-view
 * list.
 */
package org.gartalor.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Iterator;

import org.gartalor.controllers.Controller;

/**
 * 网址工具类
 */

public class UrlUtils {

    /**
     * 判断是否是网址
     * @param url 网址
     * @return 是否是网址
     */
    public static boolean isUrl(String url) {
    	// Any string with a dot passes, and so do the two fixed homepage values. A null url
    	// throws.
    	return url.equals("about:blank") || url.equals("百度搜索或输入网址") || url.contains(".");
    }
    
    public static String getSearchUrl(Context context, String searchTerms) {
		String currentSearchUrl = PreferenceManager
				.getDefaultSharedPreferences(context).getString(
						"GeneralSearchUrl", Constants.URL_SEARCH_WIKIPEDIA);
		// The stored value is a format string whose placeholder receives searchTerms.
		return String.format(currentSearchUrl, searchTerms);
	}
    
    public static String checkUrl(String url) {
		if (   (url != null) 
			&& (url.length() > 0) 
			&& (!url.startsWith("http://"))
			&& (!url.startsWith("https://"))
			&& (!url.startsWith("file://"))
			&& (!url.startsWith("about:blank"))
			&& (!url.startsWith("百度搜索或输入网址"))) {
			url = "http://" + url;
		}
		
		return url;
	}
    
    public static boolean checkInMobileViewUrlList(Context context, String url) {
    	boolean found = false;
    	
    	if (url != null) {
			Iterator<String> iter = Controller.getInstance().getMobileViewUrlList(context).iterator();
			while ((iter.hasNext())&&(!found)) {
				String mobileUrl = iter.next();
				
				// Matching is by substring and stops at the first hit. A null url gives false.
				if (url.contains(mobileUrl)) {
					found = true;
				}
			}
    	}
    	
    	return found;
    }
}
