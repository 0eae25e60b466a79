/*
 * A BaseVH with no binding of its own; BaseRecyclerAdapter wraps a plain View in one when it has
 * no inflater.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import model.ContentVO

class EmptyVH<T: ContentVO>(itemView: View) : BaseVH<T>(itemView)
