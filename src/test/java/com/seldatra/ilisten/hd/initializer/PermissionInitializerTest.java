package com.seldatra.ilisten.hd.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.android.common.util.permission.PermissionRequest;
import com.seldatra.ilisten.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /appInit/perm: after init, a request for a registered permission carries its explanation texts. */
@RunWith(RobolectricTestRunner.class)
public class PermissionInitializerTest {

    @Test
    public void initRegistersTexts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter hands a provider its init when it first creates it
        assertTrue(ARouter.getInstance().build("/appInit/perm", "__MODULE__app").navigation() instanceof PermissionInitializer);

        PermissionRequest camera = new PermissionRequest(Manifest.permission.CAMERA);
        assertEquals(app.getString(R.string.permission_camera_rationale), camera.getTitle());
        assertEquals(app.getString(R.string.permission_camera_denied), camera.getDesc());
        assertEquals(1, camera.getType());

        // Android 13+ only: registered on sdk 35
        PermissionRequest media = new PermissionRequest(Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(app.getString(R.string.permission_read_media_images_rationale), media.getTitle());
    }
}
