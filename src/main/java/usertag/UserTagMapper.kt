package usertag

import com.seldatra.ilisten.mine.repo.api.result.UserTagRroupResult
import model.UserTag

/** Turns a page of a tag group into tags, marking those already chosen. */
object UserTagMapper {

    fun mapTags(data: UserTagRroupResult?, selList: List<UserTag>?): List<UserTag> {
        val items = data?.list ?: return emptyList()
        return items.map { item ->
            UserTag().apply {
                id = item.id
                name = item.name
                selected = item.state?.is_choose() == true ||
                    selList?.any { it.id == item.id || it.name == item.name } == true
            }
        }
    }
}
