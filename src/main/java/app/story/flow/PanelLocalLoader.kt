/*
 * Loads a chapter page for a text key from the local cache, or from a bundled raw JSON resource
 * when no cache entry exists. A cached entry is parsed as a DataBean, mapped through PanelMapper,
 * given a loaded flag from a five-minute expiry check, and stored in StoryRepo.chapterPage. The
 * bundled path parses a whole PanelContentResult, maps its data, forces hasNext, and leaves
 * StoryRepo untouched.
 */
package app.story.flow

import android.os.Build
import app.common.util.JsonUtils
import app.story.model.ChapterPage
import app.story.route.model.TextHolder
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * 读取章节面板：优先取本地缓存，没有缓存时回退到内置的 raw 资源 recommend_cache。
 */
suspend fun loadPanelLocal(param: TextHolder): ChapterPage? {
    var panel: ChapterPage? = null
    val cacheService = StoryRepo.cacheService
    // The key is "panel." plus the text, so "home" gives "panel.home"; a null cacheService also
    // yields null and falls through to the bundled resource.
    val cacheEntry = cacheService?.loadCache("panel.${param.text}")
    if (cacheEntry == null) {
        var dataBean: PanelContentResult.DataBean? = null
        try {
            val input =
                app.AppInfo.getApplication().resources.openRawResource(com.seldatra.ilisten.story.R.raw.recommend_cache)
            val reader =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) InputStreamReader(input, StandardCharsets.UTF_8) else InputStreamReader(input)
            val br = BufferedReader(reader)
            val builder = StringBuilder()
            var line = br.readLine()
            while (line != null) {
                // readLine drops line terminators, so a newline is appended back after each line.
                builder.append(line).append("\n")
                line = br.readLine()
            }
            br.close()
            input.close()
            reader.close()
            val emCache = JsonUtils.fromJson(builder.toString(), PanelContentResult::class.java)
            dataBean = emCache?.data
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (dataBean != null) {
            val bundledPanel = PanelMapper.map(dataBean)
            if (bundledPanel != null) {
                // Only the bundled copy has hasNext forced to true.
                bundledPanel.hasNext = true
                panel = bundledPanel
            }
        }
    } else {
        val dataBean = JsonUtils.fromJson(
            cacheEntry.value,
            PanelContentResult.DataBean::class.java
        )
        if (dataBean != null) {
            panel = PanelMapper.map(dataBean)
        }
        if (panel != null) {
            // 5 * 60 * 1000 is 300000 ms; loaded takes whatever isExpired reports for that window.
            panel.loaded = (cacheEntry.isExpired(5 * 60 * 1000L))
        }
        // Runs even when panel is null, which sets StoryRepo.chapterPage to null.
        StoryRepo.chapterPage = panel
    }
    return panel
}
