package com.evmeria.android.ilisten.tv.bean

import android.os.Parcel
import android.os.Parcelable

/** A story (audio) of the TV app with its chapters, as the audio calls answer it. */
class AudioBean {
    var audio_id: Int = 0
    var audio_name: String? = null
    var audio_icon: String? = null
    /** The icon at full size; ImageDefaults' suffix asks the server for a size. */
    var audio_icon_original: String? = null
    var audio_intro: String? = null
    var chapters: MutableList<ChaptersBean>? = null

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
