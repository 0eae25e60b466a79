/*
 * Routes clicks on the video course detail screen to one of eight handlers, chosen by the action
 * code given when the listener is built. Each handler works on the owner cast to
 * VideoCourseDetailActivity. The handlers forward a favorite tap to the subscribe view, toggle
 * playback, open the course selection dialog, enter or leave full screen, or trigger sharing. Two
 * of them send an EventReporter event. One class serves many views, so the code each view is
 * created with decides what its click does.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import app.stat.event.EventReporter;

import com.seldatra.android.course.R;
import com.seldatra.android.course.ui.VideoCourseDetailActivity;
import com.seldatra.android.course.ui.dialog.VideoCourseSelectionDialog;
import com.seldatra.android.course.ui.dialog.base.BaseDialog;
import com.seldatra.android.vplayer.player.VideoView;

import kotlin.jvm.internal.Intrinsics;

public final class CourseDetailClickListener implements View.OnClickListener {
    // selects which click handler of the detail screen runs
    public final int action;
    /**
     * Held as Object and cast to VideoCourseDetailActivity in every branch, so an owner of any
     * other type fails with ClassCastException only when clicked.
     */
    public final Object owner;
    /**
     * Neither value is checked here, so an unknown action code surfaces only on the first click,
     * through the default branch.
     */
    public CourseDetailClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }
    @Override 
    public final void onClick(View view) {
         switch(this.action) {
            case 0: {
                    
                    // The favorite action has no logic of its own: it disables the favorite button
                    // and forwards the tap by calling performClick on the mSubscribeView layout.
                    // Nothing in this listener enables the button again.
                    ImageView imageView = ((VideoCourseDetailActivity) this.owner).getFavoriteBtn();
                    // Kotlin's Intrinsics.throwNpe raises NullPointerException when the activity
                    // has no favorite button.
                    if (imageView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    imageView.setEnabled(false);
                    ((LinearLayout) ((VideoCourseDetailActivity) this.owner).findViewById(R.id.mSubscribeView)).performClick();
        
                }
                break;
            case 1: {
                    
                    VideoCourseDetailActivity videoCourseDetailActivity = (VideoCourseDetailActivity) this.owner;
                    int i = VideoCourseDetailActivity.INITIAL_VALUE;
                    // Actions 1, 2 and 6 all do the same thing: play or pause the course, reporting the click.
                    videoCourseDetailActivity.togglePlay(true);
        
                }
                break;
            case 2: {
                    
                    VideoCourseDetailActivity videoCourseDetailActivity = (VideoCourseDetailActivity) this.owner;
                    int i = VideoCourseDetailActivity.INITIAL_VALUE;
                    videoCourseDetailActivity.togglePlay(true);
        
                }
                break;
            case 3: {
                    
                    VideoCourseDetailActivity videoCourseDetailActivity = (VideoCourseDetailActivity) this.owner;
                    // The dialog is shown only if the activity has one, under the tag
                    // "CourseSelection" on the support fragment manager; the vpg_kj event below is
                    // sent either way.
                    VideoCourseSelectionDialog videoCourseSelectionDialog = videoCourseDetailActivity.getCourseSelectionDialog();
                    if (videoCourseSelectionDialog != null) {
                        FragmentManager supportFragmentManager = videoCourseDetailActivity.getSupportFragmentManager();
                        // Throws with the name "supportFragmentManager" if the activity returns a
                        // null fragment manager, before show is reached.
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                        videoCourseSelectionDialog.show(supportFragmentManager, "CourseSelection");
                    }
                    VideoCourseDetailActivity activity = (VideoCourseDetailActivity) this.owner;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    // The event goes out even when no selection dialog exists, so it counts taps
                    // rather than dialogs shown.
                    new EventReporter(activity, "vpg_kj").send();
        
                }
                break;
            case 4: {
                    
                    // Works as a toggle on the VideoView, looked up by id for each call. When it
                    // is already full screen, it leaves full screen and closes the pause dialog if
                    // there is one. Otherwise it enters full screen and does nothing to the
                    // dialog.
                    if (((VideoView) ((VideoCourseDetailActivity) this.owner).findViewById(R.id.mVideoView)).isFullScreen()) {
                        ((VideoView) ((VideoCourseDetailActivity) this.owner).findViewById(R.id.mVideoView)).stopFullScreen();
                        BaseDialog baseDialog = ((VideoCourseDetailActivity) this.owner).getPauseDialog();
                        if (baseDialog != null) {
                            baseDialog.dismiss();
                        }
                    } else {
                        ((VideoView) ((VideoCourseDetailActivity) this.owner).findViewById(R.id.mVideoView)).startFullScreen();
                    }
        
                }
                break;
            // Unlike action 4, this only ever leaves full screen, and it dismisses the pause
            // dialog in the same way.
            case 5: {
                    
                    ((VideoView) ((VideoCourseDetailActivity) this.owner).findViewById(R.id.mVideoView)).stopFullScreen();
                    BaseDialog baseDialog = ((VideoCourseDetailActivity) this.owner).getPauseDialog();
                    if (baseDialog != null) {
                        baseDialog.dismiss();
                    }
        
                }
                break;
            case 6: {
                    
                    VideoCourseDetailActivity videoCourseDetailActivity = (VideoCourseDetailActivity) this.owner;
                    int i = VideoCourseDetailActivity.INITIAL_VALUE;
                    videoCourseDetailActivity.togglePlay(true);
        
                }
                break;
            case 7: {
                    // If the owner is null, Kotlin's uninitialized-property exception naming
                    // "context" is thrown here, before the vpg_fx event is sent.
                    VideoCourseDetailActivity activity = (VideoCourseDetailActivity) this.owner;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    new EventReporter(activity, "vpg_fx").send();
                    // The share is reported as an event, then the page's view model opens the share.
                    ((VideoCourseDetailActivity) this.owner).getCourseInfoVM().onAction("share", null);
                }
                break;
            // Any action code outside 0 to 7 reaches throw null, which raises
            // NullPointerException.
            default:
                throw null;
        }
    }
}
