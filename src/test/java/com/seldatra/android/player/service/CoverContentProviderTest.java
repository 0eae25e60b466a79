/*
 * Checks CoverContentProvider against covers kept in an "images" folder of the app cache. That
 * folder's path is put into the shared image loader options, through the builder's tag. setUp
 * saves the holder's earlier options and tearDown restores them, because the singleton outlives
 * each test. One test maps a cached file to a content uri and opens it through the
 * ContentResolver. The other expects FileNotFoundException for paths that leave the cover cache,
 * fall outside it or don't exist.
 */
package com.seldatra.android.player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.LoadOptions;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Covers of the image cache, handed to the media notification through content:// uris. */
@RunWith(RobolectricTestRunner.class)
public class CoverContentProviderTest {
    private Application app;
    private File cacheDir;
    private LoadOptions saved;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cacheDir = new File(app.getCacheDir(), "images");
        cacheDir.mkdirs();
        saved = ImageLoaderHolder.getInstance().options;
        LoadOptions.Builder builder = new LoadOptions.Builder(null);
        // The tests expect the provider to serve covers from beneath this path.
        builder.tag = cacheDir.getPath();
        ImageLoaderHolder.getInstance().options = builder.build();
    }

    @After
    public void tearDown() {
        ImageLoaderHolder.getInstance().options = saved;
    }

    @Test
    public void cachedCoverIsReadThroughItsContentUri() throws Exception {
        File cover = new File(cacheDir, "a1/cover.jpg");
        cover.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // "jpeg" is 4 bytes in UTF-8, the size that getStatSize must report below.
            out.write("jpeg".getBytes(StandardCharsets.UTF_8));
        }
        Uri uri = CoverContentProvider.Companion.toCoverUri(cover, app);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".media.provider", uri.getAuthority());
        assertTrue(uri.getPath().startsWith("/cover"));

        // not closed: Robolectric's close needs java.io opened to it on this JDK
        ParcelFileDescriptor fd = app.getContentResolver().openFileDescriptor(uri, "r");
        assertEquals(4L, fd.getStatSize());
    }

    @Test
    public void pathsOutsideTheCoverCacheAreRefused() throws Exception {
        File secret = new File(app.getFilesDir(), "secret.txt");
        secret.getParentFile().mkdirs();
        // A real empty file exists here, so refusing the traversal path below can't be put down to
        // a missing file.
        new FileOutputStream(secret).close();
        String authority = app.getPackageName() + ".media.provider";
        // The three paths are a ".." climb out of /cover into the files dir, a path outside
        // /cover, and a missing file under /cover. Each must throw instead of opening.
        for (String path : new String[]{"/cover/../../files/secret.txt", "/other/secret.txt", "/cover/missing.jpg"}) {
            Uri uri = new Uri.Builder().scheme("content").authority(authority).path(path).build();
            try {
                app.getContentResolver().openFileDescriptor(uri, "r");
                fail("opened " + path);
            } catch (FileNotFoundException expected) {
            }
        }
    }
}
