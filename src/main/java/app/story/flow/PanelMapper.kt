package app.story.flow

import app.story.model.CategoryNode
import app.story.model.ChapterPage
import app.story.model.StoryDetail
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult

/**
 * A home page layout as the panel shows it: the layout id and version as page and total, one node
 * per module (its name and link), the module's items as the node's stories.
 */
object PanelMapper {
    fun map(bean: PanelContentResult.DataBean): ChapterPage {
        return ChapterPage().apply {
            page = bean.layout_info?.layout_id ?: 0
            total = bean.layout_info?.version ?: 0
            items = bean.module_list?.map { module ->
                CategoryNode().apply {
                    id = module.module_info?.id ?: 0
                    name = module.module_info?.name
                    url = module.module_info?.target_url
                    storyList = module.item_list?.map { item ->
                        StoryDetail().apply {
                            id = item.item_id
                            storyId = item.item_id
                            title = item.name
                            // The card loads its image from author, shows cover as its line and
                            // opens category as its link; version is its view type.
                            cover = item.description
                            author = item.icon
                            category = item.target_url
                            version = item.type
                            tags = item.corner_list?.map { corner ->
                                // A corner is bound as (image, text) at its position 1 to 4.
                                StoryDetail.StoryTag().also {
                                    it.tagId = corner.position?.toIntOrNull()
                                    it.name = corner.image
                                    it.color = corner.text
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
