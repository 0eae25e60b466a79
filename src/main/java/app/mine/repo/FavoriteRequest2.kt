package app.mine.repo

import com.seldatra.android.network.ResponseResult
import g.a.b.d.i.mine.api.CommonApi

// Only the story id is sent with the request
suspend fun FavoriteRequest2(storyId: String, userId: String): ResponseResult<Void?> = CommonApi.favoriteCall(storyId)
