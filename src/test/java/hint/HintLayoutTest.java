/*
 * Builds a HintLayout over a plain view and checks, through HintLayoutController, which of hint
 * and content is visible after each show call. By the first show call the hint sits in the parent
 * right after the content, at index 1, which is how each test finds it. The tests also cover the
 * retry button calling the listener, a given layout being added while loading and dropped when
 * empty, and a content view in a ConstraintLayout keeping its full size once the hint is gone.
 */
package hint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldatra.android.widget.hintlayout.HintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loading and retry hints laid over a content view.
 */
@RunWith(RobolectricTestRunner.class)
public class HintLayoutTest {

    /**
     * Depth-first search in child order that returns the first Button found, a Button subclass
     * included, or null if there is none; it reaches the retry button without knowing its id.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button b = findButton(group.getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void failedHintRetriesAndContentComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        View content = new View(app);
        parent.addView(content);
        // A one-element array, because the lambda may only capture an effectively final local, yet
        // it must still count the clicks.
        final int[] retries = {0};
        HintLayoutController hint = new HintLayout.Builder(content)
                .setListener(() -> retries[0]++)
                .build();

        hint.showFailed();
        View hintView = parent.getChildAt(1);
        assertTrue(hintView instanceof HintLayout);
        assertEquals(View.VISIBLE, hintView.getVisibility());
        // While the failed hint shows, the content is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, content.getVisibility());
        Button retry = findButton(hintView);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // performClick calls the click listener on this thread, so the count can be checked on the
        // next line.
        retry.performClick();
        assertEquals(1, retries[0]);

        hint.showContent();
        // Back on content, the hint becomes GONE, not INVISIBLE.
        assertEquals(View.GONE, hintView.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void theGivenLayoutShowsWhileLoadingAndTheEmptyHintWhenEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        View content = new View(app);
        parent.addView(content);
        HintLayoutController hint = new HintLayout.Builder(content)
                .setLayoutId(com.seldatra.ilisten.base.R.layout.cmm_include_loading)
                .build();

        hint.showLoading();
        ViewGroup hintView = (ViewGroup) parent.getChildAt(1);
        // The hint's own text panel and progress bar, then the given loading layout.
        assertEquals(3, hintView.getChildCount());
        assertTrue(hintView.getChildAt(2) instanceof ConstraintLayout);

        // After showEmpty the given loading layout has been removed, so only the hint's own two
        // children remain, and the first of them is visible.
        hint.showEmpty();
        assertEquals(2, hintView.getChildCount());
        assertEquals(View.VISIBLE, hintView.getChildAt(0).getVisibility());
    }

    @Test
    public void goneHintLeavesTheListItsPlaceInAConstraintLayout() {
        Application app = RuntimeEnvironment.getApplication();
        ConstraintLayout parent = new ConstraintLayout(app);
        View list = new View(app);
        list.setId(View.generateViewId());
        // Width and height of 0 mean match constraints; with all four edges tied to the parent,
        // the list should fill it, 400 by 300 once laid out below.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
        lp.topToTop = lp.bottomToBottom = lp.startToStart = lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        parent.addView(list, lp);
        HintLayoutController hint = new HintLayout.Builder(list).build();

        // Showing and then hiding the hint puts it into the same ConstraintLayout; the size checks
        // prove the gone hint does not take the list's place.
        hint.showLoading();
        hint.showContent();
        // The parent is attached to no window, so no layout pass happens unless measure and layout
        // are called here with exact sizes.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 300);
        assertEquals(400, list.getWidth());
        assertEquals(300, list.getHeight());
    }
}
