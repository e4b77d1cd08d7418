/*
 * Tests CacheManger's object cache: saving serializable objects under a name, checking and reading
 * them back, deleting them, and removing files by name prefix. The manager is a shared instance
 * bound to the first context passed to getCacheManger. The file helper therefore reaches its
 * private mContext by reflection to locate each cache file and to write or damage it directly.
 * Temporary folders hold the files that the static save and cleanCacheFolder work on outside the
 * app's own file area.
 */
package org.gartalor.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheMangerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CacheManger manager = CacheManger.getCacheManger(RuntimeEnvironment.getApplication());

	/**
	 * Serializable class used only to produce a file whose stored class version can then be
	 * changed.
	 */
	static class Stale implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	/** The manager keeps the first context it was given, so its files are found through that one. */
	private File file(String name) throws Exception {
		// Reflection on the field named mContext; renaming that field breaks every test that calls
		// file.
		Field context = CacheManger.class.getDeclaredField("mContext");
		context.setAccessible(true);
		return ((Context) context.get(manager)).getFileStreamPath(name);
	}

	@Test
	public void objectIsSavedCheckedReadAndCleaned() throws Exception {
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
		assertTrue(manager.savaCacheObject(list, "list"));
		assertTrue(manager.isExitsCacheData("list"));
		// isExitsCacheData reports that the file exists, and isReadCacheData that it also reads
		// back as an object.
		assertTrue(manager.isReadCacheData("list"));
		assertEquals(list, manager.readCacheObject("list"));
		manager.cleanObjectCache("list");
		assertFalse(manager.isExitsCacheData("list"));
		// After cleaning, a read gives null instead of throwing.
		assertNull(manager.readCacheObject("list"));
		assertTrue(CacheManger.savaCacheObject(list, new File(tmp.getRoot(), "list")));
		// The parts are joined with underscores after the "cache_" prefix, and one more underscore
		// ends the name.
		assertEquals("cache_a_b_", manager.getCacheFileName("a", "b"));
	}

	@Test
	public void unreadableFileIsNullAndMissingFolderRefused() throws Exception {
		Files.write(file("bad").toPath(), new byte[] { 1, 2, 3 });
		// Three arbitrary bytes are not a serialization stream, so the read gives null and the
		// readability check gives false.
		assertNull(manager.readCacheObject("bad"));
		assertFalse(manager.isReadCacheData("bad"));
		// The static save does not create a missing parent folder; it returns false.
		assertFalse(CacheManger.savaCacheObject("x", new File(tmp.getRoot(), "missing/x")));
	}

	@Test
	public void staleClassFileIsRemoved() throws Exception {
		assertTrue(manager.savaCacheObject(new Stale(), "stale"));
		byte[] data = Files.readAllBytes(file("stale").toPath());
		String name = Stale.class.getName();
		// The class name is followed by its serialVersionUID, whose last byte is changed.
		data[new String(data, StandardCharsets.ISO_8859_1).indexOf(name) + name.length() + 7] ^= 1;
		Files.write(file("stale").toPath(), data);
		assertNull(manager.readCacheObject("stale"));
		// Reading a file whose class version no longer matches also deletes it.
		assertFalse(manager.isExitsCacheData("stale"));
	}

	@Test
	public void cleanCacheFolderDeletesByLowercasePrefix() throws Exception {
		for (String name : new String[] { "cache_a", "Cache_b", "other" }) {
			tmp.newFile(name);
		}
		// The file name is lowercased but the prefix is not. "Other" therefore matches nothing,
		// not even "other", while "cache_" removes both "cache_a" and "Cache_b".
		manager.cleanCacheFolder(tmp.getRoot(), "Other");
		assertEquals(3, tmp.getRoot().list().length);
		manager.cleanCacheFolder(tmp.getRoot(), "cache_");
		assertArrayEquals(new String[] { "other" }, tmp.getRoot().list());
	}
}
