/*
 * Tests FileUtils on temporary files: writing a download stream to a temporary path and renaming
 * it, folder sizes, modification times, a view intent for a file, and deletion. It also covers the
 * name and extension helpers, the size text and the resuming of a partly written file with
 * progress callbacks.
 */
package org.gartalor.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void downloadIsWrittenRenamedMeasuredAndDeleted() throws Exception {
		File dir = tmp.newFolder("down");
		String temp = dir.getPath() + "/a.tmp";
		// The bytes go to the .tmp path and, because a final name is given, the file is renamed in
		// the same folder to "a.pdf"; the .tmp path is gone afterwards.
		assertTrue(FileUtils.writeStreamToFile(new ByteArrayInputStream(new byte[3000]), temp, "a.pdf", null));
		File done = new File(dir, "a.pdf");
		assertEquals(3000, done.length());
		assertFalse(new File(temp).exists());
		assertTrue(new File(dir, "sub").mkdir());
		Files.write(new File(dir, "sub/b.txt").toPath(), new byte[100]);
		// Nested folders are counted: 3000 bytes in a.pdf plus 100 in sub/b.txt give 3100. With a
		// filter that accepts FILE_TYPE names the total is 3000, so b.txt is not counted.
		assertEquals(3100, FileUtils.getDirSize(dir, null));
		assertEquals(3000, FileUtils.getDirSize(dir, new FilenameFilter() {
			public boolean accept(File d, String name) {
				return FileUtils.fileFilter(name, FileUtils.FILE_TYPE);
			}
		}));
		assertTrue(done.setLastModified(1000));
		FileUtils.updateLastModifyTime(done.getPath());
		// The time is set to now, which moves it past the 1000 ms written just before.
		assertTrue(done.lastModified() > 1000);
		assertEquals(0, FileUtils.getFizeSize(done.getPath()));

		Intent view = FileUtils.getIntentFile(done.getPath(), FileUtils.getFileMimeType(done.getPath()));
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(done), view.getData());
		// The type comes from the ".pdf" extension through getFileMimeType.
		assertEquals("application/pdf", view.getType());

		assertTrue(FileUtils.deleteFile(done.getPath()));
		// The File overload finds nothing left to delete and returns false.
		assertFalse(FileUtils.deleteFile(done));
		// Removes the folder together with the remaining sub folder and its file.
		FileUtils.deleteDir(dir);
		assertFalse(dir.exists());
	}

	@Test
	public void namesExtensionsAndFilters() {
		assertEquals("a.tar.gz", FileUtils.getFileName("/sdcard/a.tar.gz"));
		assertEquals(".gz", FileUtils.getFileExtension("/sdcard/a.tar.gz"));
		assertNull(FileUtils.getFileExtension("/sdcard/readme"));
		assertEquals("*/*", FileUtils.getFileMimeType("/sdcard/readme"));
		// Extensions are matched without regard to case, so "A.PNG" maps like ".png".
		assertEquals("image/png", FileUtils.getFileMimeType("/sdcard/A.PNG"));
		assertTrue(FileUtils.fileFilter("Photo.JPG", FileUtils.IMAGE_TYPE));
		// Only the final extension decides, so ".txt" rules out "photo.jpg.txt", and a null name
		// is refused.
		assertFalse(FileUtils.fileFilter("photo.jpg.txt", FileUtils.IMAGE_TYPE));
		assertFalse(FileUtils.fileFilter(null, FileUtils.IMAGE_TYPE));
		assertTrue(FileUtils.fileStartFilter("Cache_a", "cache_"));
		// The name is lowercased before the prefix test, and an empty name never matches.
		assertFalse(FileUtils.fileStartFilter("", "cache_"));
	}

	@Test
	public void fileSizeText() {
		// 512000 / 1024 = 500, shown as "500KB". 972800 / 1048576 ≈ 0.93, shown with one decimal
		// as "0.9MB". Whole values drop ".0", as in "2GB".
		assertEquals("500KB", FileUtils.getFileSize(512000));
		assertEquals("0.9MB", FileUtils.getFileSize(972800));
		assertEquals("1.5MB", FileUtils.getFileSize(1.5 * 1024 * 1024));
		assertEquals("2GB", FileUtils.getFileSize(2.0 * 1024 * 1024 * 1024));
		// 1024 GB lies beyond the GB unit and gives "0KB".
		assertEquals("0KB", FileUtils.getFileSize(1024.0 * 1024 * 1024 * 1024));
	}

	@Test
	public void writeStreamToFileResumesAndReportsProgress() throws Exception {
		// The two bytes written first act as an unfinished download that the write must continue.
		File temp = tmp.newFile("b.tmp");
		try (FileOutputStream part = new FileOutputStream(temp)) {
			part.write(new byte[] { 1, 2 });
		}
		final List<Long> progress = new ArrayList<Long>();
		// 102405 bytes, so the copy passes one 102400-byte progress step and then ends.
		byte[] rest = new byte[100 * 1024 + 5];
		rest[0] = 3;
		FileUtils.writeStreamToFile(new ByteArrayInputStream(rest), temp.getPath(), null,
				new FileUtils.UpdateProgress() {
					public void update(long offset) {
						progress.add(offset);
					}
				});
		byte[] written = Files.readAllBytes(temp.toPath());
		assertEquals(2 + rest.length, written.length);
		assertArrayEquals(new byte[] { 1, 2, 3 }, new byte[] { written[0], written[1], written[2] });
		// The new bytes are appended after the two existing ones, and offsets count from the start
		// of the file: 2 + 102400 = 102402 after the first 102400 bytes, then 2 + 102405 = 102407
		// at the end. A null final name leaves the file at its temporary path.
		assertEquals(List.of(2L + 100 * 1024, 2L + rest.length), progress);
	}
}
