/*
 * ViewHolder for ContentVO rows that caches child views by id and offers a chained text setter. On
 * recycle it clears and releases the images in cached ImageViews. Only views already looked up
 * through findView, getView or setTextAt are in the cache, so recycleImages touches no other
 * views.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.app.Activity
import android.os.Build
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import imageloader.IconLoader
import model.ContentVO

open class BaseVH<T: ContentVO>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // view cache array
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <V : View> findView(id: Int): V? {
        // A miss is stored as null, and SparseArray returns null for it again, so an id that is
        // not found is searched on every call.
        var v = views[id]
        if (v == null) {
            v = itemView.findViewById(id)
            views.put(id, v)
        }

        return if (v != null) v as V else null
    }

    fun <V : View> getView(id: Int): V? = findView(id)

    fun setTextAt(id: Int, text: String?): BaseVH<T> {
        // When no view has this id, the text is dropped and the holder is still returned for
        // chaining.
        val textView: TextView = findView(id) ?: return this;

        textView.text = text
        return this
    }

    open fun bindItem(item: T) {

    }

// =================================一下为图片处理====================================================

    fun recycleImages() {
        val size = this.views.size()
        for (i in 0 until size) {
            val key = this.views.keyAt(i)
            val view = this.views.valueAt(i)
            if (view != null && view is ImageView) {
                clearImage(view)

                val context = view.context
                val activity = if (context is Activity) context else null
                // activity finish
                val finishing = null == activity ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                && activity.isDestroyed)
                        || activity.isFinishing

                if (!finishing) {
                    IconLoader.release(view)
                }
            }
        }
    }


    fun clearImage(view: ImageView) {
        view.setImageBitmap(null)
        view.setImageDrawable(null)
        view.setBackgroundResource(0)
    }

}
