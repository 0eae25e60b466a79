/*
 * Backs the on-screen search keyboard with one text cell per key: 36 in all, the letters A to Z
 * followed by the digits 1 to 9 and then 0. onCreateViewHolder and onBindViewHolder pass straight
 * through to createItemHolder and bindItem. Those build search_key_board_item cells through
 * CommonViewHolder and write the key label into keyboard_tv.
 */
package com.evmeria.android.ilisten.tv.ui.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.utils.CommonViewHolder

class KeyBoardRecycleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemHolder is the only source of holders and always returns
        // a CommonViewHolder.
        bindItem(holder as CommonViewHolder, position)
    }

    /**
     * i is the view type; every cell uses the same layout, so createItemHolder ignores it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, i)
    }

    /**
     * Copy of keys made at construction: position 0 is "A", 25 is "Z", 26 is "1" and 35 is "0".
     */
    private var datas = ArrayList<String>(keys)

    private var activity: Activity? = null


    fun createItemHolder(parent: ViewGroup, position: Int): CommonViewHolder {
        return CommonViewHolder.create(activity, parent, R.layout.search_key_board_item)
    }

    fun bindItem(holder: CommonViewHolder, position: Int) {
        setKeyText(holder, position)
    }

    private fun setKeyText(holder: CommonViewHolder, position: Int) {
        // position comes from RecyclerView and stays below getItemCount, so it always indexes an
        // existing key.
        val data: String = datas.get(position)

        holder.getView(R.id.searchItemLayout) as ConstraintLayout
        val keyText: TextView = holder.getView(R.id.keyboard_tv)
        keyText.text = data
    }

    companion object {
        private val keys = listOf(
            "A", "B", "C","D","E","F","G",
            "H", "I", "J","K","L",
            "M", "N", "O","P","Q","R","S",
            "T", "U", "V","W","X","Y",
            "Z",
            "1","2","3","4","5","6","7","8","9","0")
    }
}
