/*
 * Holds the fields of one playable media item, turns them into MediaMetadataCompat for a media
 * session, and writes them to and reads them from a Parcel. The order in writeToParcel must match
 * createFromParcel field by field, or values are read into the wrong fields. Artwork is not
 * parcelled, so a Media rebuilt from a Parcel has no bitmap.
 */
package com.seldatra.android.player.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat

open class Media : Parcelable {

    var mediaId = ""
    var title = ""

    var artist = ""
    var album = ""
    var uri = ""


    /**
     * 封面
     */
    var artwork: Bitmap? = null

    var extra = ""

    var duration = 0L
    var position = 0L
    var payload = ByteArray(0)

    /**
     * The default display subtitle is the artist; subclasses can override this to change what
     * toMediaMetadata puts under DISPLAY_SUBTITLE.
     */
    open fun subtitle(): String {
        return artist
    }

    fun toMediaMetadata(): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()
        builder.apply {
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            // The same bitmap serves as both album art and display icon, and a null artwork is
            // passed on unchanged.
            putBitmap(MediaMetadataCompat.METADATA_KEY_ART, artwork)
            putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, artwork)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle())

            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
        }
        return builder.build()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaId)
        dest.writeString(title)
        dest.writeString(artist)
        dest.writeString(album)
        dest.writeString(uri)
        dest.writeString(extra)
        dest.writeLong(duration)
        dest.writeLong(position)
        dest.writeByteArray(payload)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            return Media().apply {
                // Because apply is inline, return this leaves createFromParcel at once when the
                // first string is null, returning a Media whose other fields all keep their
                // defaults.
                mediaId = parcel.readString() ?: return this
                title = parcel.readString() ?: ""
                artist = parcel.readString() ?: ""
                album = parcel.readString() ?: ""
                uri = parcel.readString() ?: ""
                extra = parcel.readString() ?: ""
                duration = parcel.readLong()
                position = parcel.readLong()
                // Reads the length-prefixed array that writeByteArray wrote; a null array becomes
                // an empty one.
                payload = parcel.createByteArray() ?: ByteArray(0)
            }
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
