package org.gartalor.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final App app = (App) RuntimeEnvironment.getApplication();

	@Test
	public void startKeepsContextAndOpensLoaderAndCache() {
		assertSame(app.getApplicationContext(), App.getContext());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(app.saveCacheObject("start", "start"));
	}

	@Test
	public void bookmarkDialogIsShownAsSystemAlert() {
		Dialog dialog = app.showMsgOper(0, 0, null, 0);
		assertTrue(dialog.isShowing());
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, dialog.getWindow().getAttributes().type);
	}
}
