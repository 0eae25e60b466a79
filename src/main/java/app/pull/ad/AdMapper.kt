/*
 * Maps an ad result list to a single AdDetail built from its first element, returning null for a
 * null or empty list.
 */
package app.pull.ad

import app.pull.ad.model.AdDetail
import com.seldatra.ilisten.pull.repo.api.result.AdResult

object AdMapper : (List<AdResult>?) -> AdDetail? {

    override fun invoke(list: List<AdResult>?): AdDetail? {
        val result = list ?: return null

        if (result.isNotEmpty()) {
            // Only the first ad is kept, so the rest of a list of up to ten is ignored.
            val item = result[0]
            return AdDetail().apply {
                id = item.adv_id
                image = item.image
                url = item.url
                rule_id = item.rule_id
            }
        }

        return null
    }
}
