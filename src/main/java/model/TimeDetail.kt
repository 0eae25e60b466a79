package model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.seldatra.ilisten.time.R

/**
 * The detail of one object of the growth records (a film, book, game, place ...), as the server
 * sends it. A detail tied to a work of the app (a comic or e-book) comes as [LinkedTimeDetail], one
 * with a target as [TargetTimeDetail], one with a signature image as [SignedTimeDetail].
 */
open class TimeDetail {
    var id: String? = null
    var type: Int = ResourceTypes.OTHER
    var title: String? = null
    var subtitle: String? = null
    var typeLabel: String? = null
    var coverUrl: String? = null
    var backgroundUrl: String? = null
    var abstract: String? = null
    var tags: List<String>? = null
    var stats: DetailStats? = null
    var hasPeripheral: Boolean = false
    var isAction: Boolean = false
    var isFavorite: Boolean = false
    var aiLink: String? = null
    var shareData: ShareData? = null
    var chargeType: Int = 0
    var vipType: String? = null
    var needVip: Boolean = false
    var contentKind: String? = null
    var feeType: Int = 0
    var isCommentable: Boolean = true
    var commentCount: Int = 0
    var chapters: List<String>? = null
    var h5Url: String? = null
    var detailHtml: String? = null
    var extra: Extra? = null
    var rankName: String? = null
    var rankLink: String? = null
    var rankType: String? = null
    var actionState: ActionState? = null

    /** theme: 0 colour of the cover, -1 transparent, -2 the cover as dark background, else a colour. */
    class Extra(var theme: Int = 0)

    class ShareData(
        var title: String? = null,
        var content: String? = null,
        var imgUrl: String? = null,
        var link: String? = null
    )

    /** The user's mark (score) and the number of users who did the action. */
    class ActionState(var score: Float = 0f, var count: Int = 0, var isAction: Boolean = false)

    companion object {
        /** Picks the kind of detail by the fields the server filled. */
        @JvmStatic
        fun from(json: JsonObject?, gson: Gson = Gson()): TimeDetail? {
            json ?: return null
            val cls = when {
                json.has("linked") && !json.get("linked").isJsonNull -> LinkedTimeDetail::class.java
                json.has("target") && !json.get("target").isJsonNull -> TargetTimeDetail::class.java
                json.has("signUrl") && !json.get("signUrl").isJsonNull -> SignedTimeDetail::class.java
                else -> TimeDetail::class.java
            }
            return gson.fromJson(json, cls)
        }
    }
}

/** A detail tied to a work of the app (type 101 comic, 220 e-book, 113 ...). */
class LinkedTimeDetail : TimeDetail() {
    var linked: TimeDetail? = null
    var hasTips: Boolean = false
}

class TargetTimeDetail : TimeDetail() {
    var target: TimeDetail? = null
}

class SignedTimeDetail : TimeDetail() {
    var signUrl: String? = null
}

/** The numbers of a detail: score, actions, the shares by answer and the bar charts of the listening. */
class DetailStats {
    var score: Float = 0f
    var actionCount: Int = 0
    var ratios: List<Pair<String, Float>> = emptyList()
    var barCharts: List<vo.BarChartVO> = emptyList()
    var sameAgeRate: Double = 0.0
    var userType: Int = 0
}

/** The key of a type as the server names it ("" for none); a linked comic (101) or e-book (220) has its own. */
fun typeKey(type: Int?): String = when (type) {
    null -> ""
    101 -> "comic"
    220 -> "ebook"
    else -> ResourceTypes.typeName(type)
}

/** The shown name of a type. */
fun typeName(type: Int): String = ResourceTypes.getLabel(type)

/** The action a type asks for ("watched", "read", ...). */
fun actionLabel(context: Context, type: Int): String = context.getString(
    when (type) {
        ResourceTypes.MOVIE -> R.string.tim_action_label_movie
        ResourceTypes.BOOK -> R.string.tim_action_label_book
        ResourceTypes.GAME -> R.string.tim_action_label_game
        ResourceTypes.SPOT -> R.string.tim_action_label_spot
        else -> R.string.tim_action_label_other
    }
)

/** The same action, done. */
fun actionDoneLabel(context: Context, type: Int): String =
    context.getString(R.string.tim_action_label_done, actionLabel(context, type))
