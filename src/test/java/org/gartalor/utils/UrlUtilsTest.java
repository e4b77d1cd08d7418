package org.gartalor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void typedTextBecomesAnAddressOrASearch() {
		assertTrue(UrlUtils.isUrl("example.org"));
		assertTrue(UrlUtils.isUrl("about:blank"));
		assertFalse(UrlUtils.isUrl("安卓"));
		assertEquals("http://example.org", UrlUtils.checkUrl("example.org"));
		// With no "GeneralSearchUrl" stored, the search uses Constants.URL_SEARCH_WIKIPEDIA with
		// the terms in place of %s.
		assertEquals(String.format(Constants.URL_SEARCH_WIKIPEDIA, "安卓"), UrlUtils.getSearchUrl(context, "安卓"));
		assertFalse(UrlUtils.checkInMobileViewUrlList(context, "http://example.org"));
	}

	@Test
	public void checkUrlKeepsKnownPrefixes() {
		for (String url : new String[] { "http://a.org", "https://a.org", "file:///sdcard/a.html", "about:blank",
				"百度搜索或输入网址", "" }) {
			// Known schemes, the placeholder text and the empty string come back unchanged; null
			// stays null.
			assertEquals(url, UrlUtils.checkUrl(url));
		}
		assertNull(UrlUtils.checkUrl(null));
	}

	@Test
	public void storedPreferencesSetSearchAndMobileView() {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("GeneralSearchUrl", "https://search.example/?q=%s")
				.putString("MobileViewUrlList", "m.example.org;wap.example.net").commit();
		// The stored pattern is used as given, and the terms go in without encoding, so the space
		// stays.
		assertEquals("https://search.example/?q=a b", UrlUtils.getSearchUrl(context, "a b"));
		// The stored fragment "wap.example.net" is found inside the longer address, and a null
		// address gives false.
		assertTrue(UrlUtils.checkInMobileViewUrlList(context, "http://wap.example.net/news"));
		assertFalse(UrlUtils.checkInMobileViewUrlList(context, "http://example.org"));
		assertFalse(UrlUtils.checkInMobileViewUrlList(context, null));
	}
}
