/*
 * Checks the drawer screen's width arithmetic and its loading dialog under Robolectric. The drawer
 * container starts at 80% of the display width, truncated to int. setContainerFragment scales that
 * current width again and places the fragment in frgDetail once the pending transactions run.
 */
package com.seldatra.ilisten.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.seldatra.ilisten.base.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer screen the detail pages extend: the drawer takes 80% of the screen width and holds
 * the fragment it is given, scaled by widthScale.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDrawerActivityTest {
    @Test
    public void drawerHoldsFragmentAtItsWidth() {
        BaseDrawerActivity activity = Robolectric.buildActivity(BaseDrawerActivity.class).setup().get();
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        int width = activity.getBinding().drawerContainer.getLayoutParams().width;
        // For example, a 1080-pixel screen gives (int)(1080 * 0.8f) = 864.
        assertEquals((int) (screen * 0.8f), width);

        Fragment fragment = new Fragment();
        // With 0.5f an 864-pixel drawer becomes 432, because the scale applies to the drawer's
        // current width and not to the screen width.
        activity.setContainerFragment(fragment, 0.5f, true);
        // The fragment arrives by a transaction, so it is executed now, before findFragmentById
        // looks it up.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals((int) (width * 0.5f), activity.getBinding().drawerContainer.getLayoutParams().width);
        assertSame(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.frgDetail));
    }

    @Test
    public void loadingDialogShowsItsAnimation() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService");
        BaseDrawerActivity activity = Robolectric.buildActivity(BaseDrawerActivity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // Showing the dialog must create its loading view.
        assertNotNull(dialog.getLoadingView());
    }
}
