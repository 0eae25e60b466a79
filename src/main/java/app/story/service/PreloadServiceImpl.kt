/*
 * Home-page service registered with ARouter at /service/preload. Both answers are read from
 * StoryRepo's current chapterPage and are null while chapterPage is null.
 */
package app.story.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.IHomePageService
import com.seldatra.ilisten.story.repo.StoryRepo

@Route(path = "/service/preload")
class PreloadServiceImpl : IHomePageService {
    override fun getSelectedTab(): Int? {
        return StoryRepo.chapterPage?.total
    }

    override fun getUnreadCount(): Int? {
        return StoryRepo.chapterPage?.page
    }

    override fun init(context: Context?) {

    }
}
