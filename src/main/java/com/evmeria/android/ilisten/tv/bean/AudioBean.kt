package com.evmeria.android.ilisten.tv.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A story (audio) of the TV app with its chapters, as the audio calls answer it; kept in saved
 * state across a screen's re-creation, so it is Parcelable.
 */
class AudioBean() : Parcelable {
    var audio_id: Int = 0
    var audio_name: String? = null
    var audio_icon: String? = null
    /** The icon at full size; ImageDefaults' suffix asks the server for a size. */
    var audio_icon_original: String = ""
    var audio_intro: String? = null
    var chapters: MutableList<ChaptersBean>? = null
    /** What the audio sells for; a positive price marks it VIP. */
    var goods: GoodsBean? = null

    class GoodsBean {
        var goods_id: Int = 0
        /** Price in fen. */
        var goods_price: Int = 0
    }

    constructor(parcel: Parcel) : this() {
        audio_id = parcel.readInt()
        audio_name = parcel.readString()
        audio_icon = parcel.readString()
        audio_icon_original = parcel.readString() ?: ""
        audio_intro = parcel.readString()
        chapters = parcel.createTypedArrayList(ChaptersBean.CREATOR)
        if (parcel.readInt() != 0) {
            goods = GoodsBean().apply {
                goods_id = parcel.readInt()
                goods_price = parcel.readInt()
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(audio_id)
        parcel.writeString(audio_name)
        parcel.writeString(audio_icon)
        parcel.writeString(audio_icon_original)
        parcel.writeString(audio_intro)
        parcel.writeTypedList(chapters)
        val g = goods
        parcel.writeInt(if (g != null) 1 else 0)
        if (g != null) {
            parcel.writeInt(g.goods_id)
            parcel.writeInt(g.goods_price)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AudioBean> {
        override fun createFromParcel(parcel: Parcel): AudioBean = AudioBean(parcel)
        override fun newArray(size: Int): Array<AudioBean?> = arrayOfNulls(size)
    }

    /** One chapter; kept in saved state across a screen's re-creation, so it is Parcelable. */
    class ChaptersBean() : Parcelable {
        var audio_id: Int = 0
        var chapter_id: Int = 0
        var chapter_name: String? = null
        /** Length in seconds. */
        var totaltime: Int = 0
        var play_url: String = ""
        var is_free: Boolean = false

        constructor(parcel: Parcel) : this() {
            audio_id = parcel.readInt()
            chapter_id = parcel.readInt()
            chapter_name = parcel.readString()
            totaltime = parcel.readInt()
            play_url = parcel.readString() ?: ""
            is_free = parcel.readInt() != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(audio_id)
            parcel.writeInt(chapter_id)
            parcel.writeString(chapter_name)
            parcel.writeInt(totaltime)
            parcel.writeString(play_url)
            parcel.writeInt(if (is_free) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ChaptersBean> {
            override fun createFromParcel(parcel: Parcel): ChaptersBean = ChaptersBean(parcel)
            override fun newArray(size: Int): Array<ChaptersBean?> = arrayOfNulls(size)
        }
    }
}
