/*
 * Reports ad impressions and clicks as analytics events through EventBuilder. Each method builds
 * one event tagged with event_type "ad", fills it from its arguments and sends it at once. The
 * object keeps no state, so calls need no particular order. The two methods differ only in the
 * event name given to EventBuilder, "show" or "click".
 */
package app.ad.stat

import android.content.Context
import app.stat.event.EventBuilder

object AdEventTracker {

    fun trackShow(
        context: Context,
        position: String?,
        index:Int?,
        adId:String?,
        ruleId: String?,
        adAudioId: String?,
        playPkgId: String?,
        playTopicId: String?,
        playCatId: String?,
        playGoodId: String?,
    ): Unit {
        EventBuilder(context, "show", "1", null).also {
            it.put("event_type","ad")
            it.put("position", position)
            // position, index and ad_id are passed on every time, even when they are null.
            it.putInt("index", index)
            it.put("ad_id", adId)
            // The remaining keys are added only for non-null, non-empty strings. An empty ruleId
            // or playGoodId therefore leaves its key out of the event instead of sending a blank
            // value.
            if (!ruleId.isNullOrEmpty()) it.put("rule_id", ruleId)
            if (!adAudioId.isNullOrEmpty()) {
                it.put("audio_id", adAudioId)
            }
            if (!playPkgId.isNullOrEmpty()) {
                it.put("pkg_id", playPkgId)
            }
            if (!playTopicId.isNullOrEmpty()) {
                it.put("topic_id", playTopicId)
            }
            if (!playCatId.isNullOrEmpty()) {
                it.put("category_id", playCatId)
            }
            if (!playGoodId.isNullOrEmpty()) {
                it.put("good_id", playGoodId)
            }
        }.send()
    }

    fun trackClick(
        context: Context,
        position: String?,
        index:Int?,
        adId:String?,
        ruleId: String?,
        adAudioId: String?,
        playPkgId: String?,
        playTopicId: String?,
        playCatId: String?,
        playGoodId: String?,
    ): Unit {
        // Uses the same keys and the same skip-empty rule as trackShow. A field added or renamed
        // in one method needs the same change here, or show and click events will stop matching.
        EventBuilder(context, "click", "1", null).also {
            it.put("event_type","ad")
            it.put("position", position)
            it.putInt("index", index)
            it.put("ad_id", adId)
            if (!ruleId.isNullOrEmpty()) it.put("rule_id", ruleId)
            if (!adAudioId.isNullOrEmpty()) {
                it.put("audio_id", adAudioId)
            }
            if (!playPkgId.isNullOrEmpty()) {
                it.put("pkg_id", playPkgId)
            }
            if (!playTopicId.isNullOrEmpty()) {
                it.put("topic_id", playTopicId)
            }
            if (!playCatId.isNullOrEmpty()) {
                it.put("category_id", playCatId)
            }
            if (!playGoodId.isNullOrEmpty()) {
                it.put("good_id", playGoodId)
            }
        }.send()
    }

}
