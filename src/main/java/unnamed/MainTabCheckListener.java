/*
 * Makes the recommend, story and knowledge radio buttons act as one exclusive group bound to the
 * home ViewPager2. Each listener knows its tab index. On any change it restyles its own button;
 * when checked, it unchecks the other two and moves the pager to its page without animation. If
 * the other buttons carry listeners of this class, unchecking them calls those with false, which
 * only restyles them, so the calls stop after one level.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.viewpager2.widget.ViewPager2;

import app.util.CommonUtils;

import com.seldatra.ilisten.base.widget.CustomRadioButton;
import com.seldatra.ilisten.hd.MainActivity;
import com.seldatra.ilisten.hd.R;

import kotlin.jvm.internal.Intrinsics;

public final class MainTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    // index of the home tab this listener belongs to
    public final int tabIndex;
    /**
     * Cast to MainActivity on every change, and every view is looked up by id each time.
     */
    public final Object activity;
    public MainTabCheckListener(int tabIndex, Object activity) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }
    @Override 
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
         switch(this.tabIndex) {
            // The tab index doubles as the pager page: tab 0 shows page 0, tab 1 page 1, tab 2
            // page 2.
            case 0: {
                    
                    CustomRadioButton customRadioButton = (CustomRadioButton) ((MainActivity) activity).findViewById(R.id.mRecommendBtn);
                    // Throws naming "mRecommendBtn" if the layout has no such view, before any
                    // style is applied.
                    Intrinsics.checkNotNullExpressionValue(customRadioButton, "mRecommendBtn");
                    // This runs for both check and uncheck, so a button turned off by another tab
                    // is restyled too.
                    CommonUtils.updateCheckedStyle(customRadioButton, z);
                    // The other buttons and the pager change only when this button becomes
                    // checked; with z true, setChecked(!z) sets them to false.
                    if (z) {
                        ((CustomRadioButton) ((MainActivity) activity).findViewById(R.id.mStoryBtn)).setChecked(!z);
                        ((CustomRadioButton) ((MainActivity) activity).findViewById(R.id.mKnowledgeBtn)).setChecked(!z);
                        ((ViewPager2) ((MainActivity) activity).findViewById(R.id.mHomeViewpager)).setCurrentItem(0, false);
                    }
        
                }
                break;
            case 1: {
                    
                    CustomRadioButton customRadioButton = (CustomRadioButton) ((MainActivity) activity).findViewById(R.id.mStoryBtn);
                    Intrinsics.checkNotNullExpressionValue(customRadioButton, "mStoryBtn");
                    CommonUtils.updateCheckedStyle(customRadioButton, z);
                    if (z) {
                        ((CustomRadioButton) ((MainActivity) activity).findViewById(R.id.mRecommendBtn)).setChecked(!z);
                        ((CustomRadioButton) ((MainActivity) activity).findViewById(R.id.mKnowledgeBtn)).setChecked(!z);
                        ((ViewPager2) ((MainActivity) activity).findViewById(R.id.mHomeViewpager)).setCurrentItem(1, false);
                    }
        
                }
                break;
            case 2: {
                    
                    CustomRadioButton customRadioButton = (CustomRadioButton) ((MainActivity) activity).findViewById(R.id.mKnowledgeBtn);
                    Intrinsics.checkNotNullExpressionValue(customRadioButton, "mKnowledgeBtn");
                    CommonUtils.updateCheckedStyle(customRadioButton, z);
                    if (z) {
                        ((CustomRadioButton) ((MainActivity) activity).findViewById(R.id.mRecommendBtn)).setChecked(!z);
                        ((CustomRadioButton) ((MainActivity) activity).findViewById(R.id.mStoryBtn)).setChecked(!z);
                        ((ViewPager2) ((MainActivity) activity).findViewById(R.id.mHomeViewpager)).setCurrentItem(2, false);
                    }
        
                }
                break;
            // A tab index other than 0, 1 or 2 throws NullPointerException.
            default:
                throw null;
        }
    }
}
