/*
 * Loads the signed-in user's recent records as AudioItem rows. Each call to refresh sets the
 * source id, and switchMap starts a new liveData block that fetches the records from MineRepo and
 * emits the mapped list.
 */
package com.seldatra.ilisten.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.account.AccountHolder
import lib.core.app.model.audio.AudioItem
import app.mine.repo.MineRepo

class RecentRecordViewModel(application: Application): AndroidViewModel(application){
    private val sourceId = MutableLiveData<String>()

    /**
     * Falls back to "0" when there is no account.
     */
    fun refresh(){
        var k = "0"
        AccountHolder.account?.run {
            k = info.id.toString()
        }
        sourceId.value = k
    }

    /**
     * Each refresh creates a new liveData block, so the records reload even when the id is
     * unchanged.
     */
    val recentRecords: LiveData<List<AudioItem>> = sourceId.switchMap {
        liveData {
            val m = MineRepo.recentRecords(it)?.let { l->
                val mr: ArrayList<AudioItem> = arrayListOf()
                l.forEach { f->
                    val item = f?.let { r->
                        AudioItem().apply {
                            id = r.id
                            cover = r.cover
                            title = r.title
                            desc = r.desc

                            // Only type 2 counts as not purchased, which makes the adapter show
                            // the buy tag.
                            purchased = r.type != 2
                        }
                    }
                    item?.let { mr.add(it) }
                }
                mr
            }
            // Emits null when the repository returns null. Null entries in the list are skipped.
            emit(m)
        }
    }
}
