/*
 * Process-wide singleton that reads settings from the default shared preferences;
 * getMobileViewUrlList turns the stored mobile-view string into its list of non-empty fragments.
 */
package org.gartalor.controllers;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制器
 */
public final class Controller {

	private static Controller sInstance;

	private Controller() {
	}

	/**
	 * Creates the instance on the first call and hands back that same object on every later call.
	 */
	public static Controller getInstance() {
		if (sInstance == null) {
			sInstance = new Controller();
		}
		return sInstance;
	}

	/**
	 * Address fragments that open in mobile view, stored under "MobileViewUrlList" and separated
	 * by ";". Empty when unset.
	 */
	public List<String> getMobileViewUrlList(Context context) {
		List<String> list = new ArrayList<String>();
		String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(
				"MobileViewUrlList", "");
		// For example "m.a;;b" splits into "m.a", "" and "b", and the middle entry is dropped; an
		// unset value "" splits into one empty entry, so the list comes back empty.
		for (String url : stored.split(";")) {
			// An empty entry would be found in every address.
			if (url.length() > 0) {
				list.add(url);
			}
		}
		return list;
	}
}
