/*
 * Keeps audios in one SQLite table keyed by audio id, each row holding the audio as Gson JSON plus
 * a favourite flag and two timestamps. The single process-wide instance from getInstance owns one
 * Helper. savePlayed reads a row through findAudio, updates the audio and play time, and writes
 * the whole row back through saveAudio. recentAudios and favoriteAudios share query, which filters
 * and orders rows by timestamp and turns each back into an AudioBean through read.
 */
package com.evmeria.android.ilisten.tv.db.utils

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.evmeria.android.ilisten.tv.base.MyApplication
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.google.gson.Gson

/**
 * The TV app's local store of audios (the recently played ones and the favourites), in SQLite:
 * [helper] reads and writes the records.
 */
class RealmDataUtils private constructor(context: Context) {

    /** One audio as kept here: the audio itself, whether it is a favourite, when it last played. */
    class LocalAudio {
        /**
         * Primary key of the row; savePlayed sets it from audio.audio_id.
         */
        var audioId: String = ""
        var audio: AudioBean = AudioBean()
        var favorite: Int = 0
        var favoriteTime: Long = 0
        /**
         * Zero means never played: recentAudios only picks rows with play_time above 0.
         */
        var playTime: Long = 0
    }

    inner class Helper(context: Context) : SQLiteOpenHelper(context, "tv_audio.db", null, 1) {
        private val gson = Gson()

        override fun onCreate(db: SQLiteDatabase) {
            // audio_id is the primary key, so saveAudio's CONFLICT_REPLACE overwrites the whole
            // row, favourite columns included, instead of adding a second one.
            db.execSQL("CREATE TABLE audio (audio_id TEXT PRIMARY KEY, json TEXT, favorite INTEGER, favorite_time INTEGER, play_time INTEGER)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

        /** Whether the audio is kept as a favourite ([favorite] 1). */
        fun isFavorite(audioId: String, favorite: Int): Boolean {
            // The favourite value is bound as text, and the INTEGER column's affinity makes SQLite
            // compare it as a number; any matching row is enough.
            readableDatabase.rawQuery("SELECT 1 FROM audio WHERE audio_id = ? AND favorite = ?", arrayOf(audioId, favorite.toString())).use {
                return it.moveToFirst()
            }
        }

        fun findAudio(audioId: String): LocalAudio? {
            readableDatabase.rawQuery("SELECT audio_id, json, favorite, favorite_time, play_time FROM audio WHERE audio_id = ?", arrayOf(audioId)).use {
                return if (it.moveToFirst()) read(it) else null
            }
        }

        /**
         * Columns are read by position, so every SELECT handed here must list audio_id, json,
         * favorite, favorite_time, play_time in that order.
         */
        private fun read(c: android.database.Cursor): LocalAudio = LocalAudio().apply {
            audioId = c.getString(0)
            // A null JSON value gives a blank AudioBean rather than null.
            audio = gson.fromJson(c.getString(1), AudioBean::class.java) ?: AudioBean()
            favorite = c.getInt(2)
            favoriteTime = c.getLong(3)
            playTime = c.getLong(4)
        }

        fun saveAudio(local: LocalAudio) {
            val values = ContentValues()
            values.put("audio_id", local.audioId)
            values.put("json", gson.toJson(local.audio))
            values.put("favorite", local.favorite)
            values.put("favorite_time", local.favoriteTime)
            values.put("play_time", local.playTime)
            writableDatabase.insertWithOnConflict("audio", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        /** [audio] has just started: it heads the recently played. */
        fun savePlayed(audio: AudioBean) {
            // An existing row keeps its favourite flag and time, and only the audio and play time
            // change; a new row starts as not favourite.
            val local = findAudio(audio.audio_id.toString()) ?: LocalAudio().apply { audioId = audio.audio_id.toString() }
            local.audio = audio
            local.playTime = System.currentTimeMillis()
            saveAudio(local)
        }

        /** The recently played audios, newest first. */
        fun recentAudios(limit: Int): List<AudioBean> =
            query("SELECT audio_id, json, favorite, favorite_time, play_time FROM audio WHERE play_time > 0 ORDER BY play_time DESC LIMIT ?", limit)

        /** The favourites, newest first. */
        fun favoriteAudios(limit: Int): List<AudioBean> =
            query("SELECT audio_id, json, favorite, favorite_time, play_time FROM audio WHERE favorite = 1 ORDER BY favorite_time DESC LIMIT ?", limit)

        private fun query(sql: String, limit: Int): List<AudioBean> {
            val list = ArrayList<AudioBean>()
            readableDatabase.rawQuery(sql, arrayOf(limit.toString())).use {
                // The LIMIT is bound as a string; recentAudios(100), for example, yields at most
                // the 100 newest rows.
                while (it.moveToNext()) list.add(read(it).audio)
            }
            return list
        }
    }

    val helper = Helper(context)

    companion object {
        private var instance: RealmDataUtils? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RealmDataUtils {
            // Built lazily with the application context under the companion's lock, so concurrent
            // first calls share one Helper.
            return instance ?: RealmDataUtils(MyApplication.getContext()).also { instance = it }
        }
    }
}
