/*
 * Handles taps on a chapter row of CourseChapterAdapter, with variant choosing which flag reaches
 * the listener. On a tap it looks up the adapter item at the stored position through the holder.
 * It ignores rows that are missing or that have a null or empty chapterId. Otherwise it calls the
 * ChapterActionListener with the item, the position and a flag.
 */
package unnamed;

import android.view.View;

import app.story.model.PlayItem;
import com.seldatra.ilisten.story.ui.adapter.CourseChapterAdapter;

public final class ChapterItemClickListener implements View.OnClickListener {
    /**
     * 0 passes false to onChapterAction, while 1 and 2 both pass true; any other value makes
     * onClick throw a NullPointerException.
     */
    public final int variant;
    /**
     * Adapter position captured when the listener was built; it is both the lookup index and the
     * position reported to the listener.
     */
    public final int position;
    public final Object holder;
    /**
     * Read as a ChapterActionListener and may be null, in which case taps do nothing.
     */
    public final Object listener;

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        // Only items that carry a chapter id are handed to the listener.
        PlayItem selected = null;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    PlayItem item = ((CourseChapterAdapter.ItemViewHolder) this.holder).adapter.getItem(this.position);
                    if (item != null) {
                        String str = item.chapterId;
                        if (!(str == null || str.length() == 0)) {
                            selected = item;
                        }
                        if (selected != null) {
                            int i3 = this.position;
                            CourseChapterAdapter.ChapterActionListener chapterActionListener2 = (CourseChapterAdapter.ChapterActionListener) this.listener;
                            if (chapterActionListener2 != null) {
                                chapterActionListener2.onChapterAction(selected, i3, true);
                            }
                        }
                    }
                    return;
                }
                throw null;
            }
            PlayItem item2 = ((CourseChapterAdapter.ItemViewHolder) this.holder).adapter.getItem(this.position);
            if (item2 != null) {
                String str2 = item2.chapterId;
                if (!(str2 == null || str2.length() == 0)) {
                    selected = item2;
                }
                if (selected != null) {
                    int i4 = this.position;
                    CourseChapterAdapter.ChapterActionListener chapterActionListener3 = (CourseChapterAdapter.ChapterActionListener) this.listener;
                    if (chapterActionListener3 != null) {
                        chapterActionListener3.onChapterAction(selected, i4, true);
                    }
                }
            }
            return;
        }
        PlayItem item3 = ((CourseChapterAdapter.ItemViewHolder) this.holder).adapter.getItem(this.position);
        if (item3 != null) {
            String str3 = item3.chapterId;
            if (!(str3 == null || str3.length() == 0)) {
                selected = item3;
            }
            if (selected != null) {
                int i5 = this.position;
                CourseChapterAdapter.ChapterActionListener chapterActionListener4 = (CourseChapterAdapter.ChapterActionListener) this.listener;
                if (chapterActionListener4 != null) {
                    // Variant 0 is the only branch that reports false as the third argument.
                    chapterActionListener4.onChapterAction(selected, i5, false);
                }
            }
        }
    }

    public ChapterItemClickListener(int i, int i2, Object obj, Object obj2) {
        this.variant = i;
        this.position = i2;
        this.holder = obj;
        this.listener = obj2;
    }
}
