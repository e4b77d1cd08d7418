/*
 * Robolectric tests for the App application: its start-up state, its dialog helper, bookmark
 * storage and object caching. Every test uses the App instance that Robolectric creates from the
 * manifest. Bookmarks and objects are kept through CacheManger, so the bookmark test clears its
 * entry first and does not depend on what other tests stored.
 */
package org.gartalor.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.gartalor.utils.CacheManger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * The cast holds only while the manifest names App as the application class.
	 */
	private final App app = (App) RuntimeEnvironment.getApplication();

	@Test
	public void startKeepsContextAndOpensLoaderAndCache() {
		assertSame(app.getApplicationContext(), App.getContext());
		assertTrue(ImageLoader.getInstance().isInited());
		// A successful save is the check that start-up left the cache usable.
		assertTrue(app.saveCacheObject("start", "start"));
	}

	@Test
	public void bookmarkDialogIsShownAsSystemAlert() {
		Dialog dialog = app.showMsgOper(0, 0, null, 0);
		assertTrue(dialog.isShowing());
		assertSame(dialog, ShadowDialog.getLatestDialog());
		// The dialog must be built with the system-alert window type instead of being tied to an
		// activity window; the arguments 0, 0, null and 0 are enough to build and show it.
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, dialog.getWindow().getAttributes().type);
	}

	@Test
	public void bookmarksAreSavedListedAndDuplicatesRefused() {
		// Clears the entry named "navigate" so the list starts empty; the equality check at the
		// end depends on this.
		CacheManger.getCacheManger(app).cleanObjectCache("navigate");
		Map<String, Object> first = bookmark("百度", "http://www.baidu.com");
		Map<String, Object> second = bookmark("维基百科", "https://zh.wikipedia.org");
		assertTrue(app.savaNavigate(first));
		assertTrue(app.savaNavigate(second));
		// A new map with the same title and address is refused, so duplicates are found by
		// content, not identity, and a toast with the text below is shown.
		assertFalse(app.savaNavigate(bookmark("百度", "http://www.baidu.com")));
		assertEquals("该网址已存在", ShadowToast.getTextOfLatestToast());
		// The list keeps insertion order and leaves out the refused duplicate.
		assertEquals(Arrays.asList(first, second), app.getNavigates());
	}

	@Test
	public void objectIsSavedUnderItsNameAndABadNameIsRefused() {
		assertTrue(app.saveCacheObject(new Date(5), "date"));
		assertEquals(new Date(5), CacheManger.getCacheManger(app).readCacheObject("date"));
		// A name containing a path separator returns false instead of throwing.
		assertFalse(app.saveCacheObject("x", "a/b"));
	}

	/**
	 * Bookmarks are plain maps under the keys "title" and "url".
	 */
	private static Map<String, Object> bookmark(String title, String url) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", title);
		map.put("url", url);
		return map;
	}
}
