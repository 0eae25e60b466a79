/*
 * Registers the album-art provider under its manifest authority and writes a cover into the app's
 * cache directory. It writes a file of the same name into the files directory. Both are then
 * opened through the content resolver, with the file's absolute path as the URI path. The cached
 * cover must open at its full size, and the other file must be refused with FileNotFoundException.
 */
package com.evmeria.android.ilisten.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** The TV app's album-art provider (manifest authority ...albumart): it serves cached covers and nothing else. */
@RunWith(RobolectricTestRunner.class)
public class AlbumArtContentProviderTest {

	private static final String AUTHORITY = "com.evmeria.android.ilisten.hd.albumart";

	@Test
	public void aCachedCoverOpensAndAFileOutsideTheCacheDoesNot() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(AlbumArtContentProvider.class, AUTHORITY);
		ContentResolver resolver = app.getContentResolver();
		File cover = new File(app.getCacheDir(), "cover-4711.jpg");
		try (FileOutputStream out = new FileOutputStream(cover)) {
			// Three bytes are written so the descriptor's stat size can be compared with a known
			// length, 3.
			out.write(new byte[] { 1, 2, 3 });
		}
		// not closed: Robolectric's close needs java.io opened to it on this JDK
		ParcelFileDescriptor fd = resolver.openFileDescriptor(Uri.parse("content://" + AUTHORITY + cover.getPath()), "r");
		assertEquals(3, fd.getStatSize());

		File outside = new File(app.getFilesDir(), "cover-4711.jpg");
		// The file is created, even though it is empty, so a refusal can only come from its
		// location and not from its absence.
		new FileOutputStream(outside).close();
		boolean refused = false;
		try {
			resolver.openFileDescriptor(Uri.parse("content://" + AUTHORITY + outside.getPath()), "r");
		} catch (FileNotFoundException e) {
			refused = true;
		}
		assertTrue(refused);
	}
}
