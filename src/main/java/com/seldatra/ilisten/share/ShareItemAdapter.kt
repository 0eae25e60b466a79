/*
 * An ItemAdapter of ShareType rows that sends taps to the given listener.
 */
package com.seldatra.ilisten.share

import com.seldatra.ilisten.base.adapter.ItemAdapter

class ShareItemAdapter(clickListener: ItemAdapter.OnItemClickListener<ShareType>): ItemAdapter<ShareType>(clickListener)
