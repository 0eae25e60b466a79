package model

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.seldatra.android.AppContext
import com.seldatra.ilisten.time.R

/**
 * The kinds of objects a growth record is about (films, books, games, places ...): the number they
 * travel as, the name the server and the links use, the label, colour, icon and cover shape of
 * each. An unknown number is treated as [OTHER].
 */
object ResourceTypes {
    const val MOVIE = 1
    const val BOOK = 2
    const val GAME = 3
    const val SPOT = 4
    const val HEALTH = 12
    const val OTHER = 14

    private class Type(val id: Int, val key: String, val label: Int, val color: Int, val icon: Int, val ratio: String)

    private val types = listOf(
        Type(MOVIE, "movie", R.string.tim_type_movie, R.color.tim_type_movie, R.drawable.tim_ic_type_movie, "3:4"),
        Type(BOOK, "book", R.string.tim_type_book, R.color.tim_type_book, R.drawable.tim_ic_type_book, "3:4"),
        Type(GAME, "game", R.string.tim_type_game, R.color.tim_type_game, R.drawable.tim_ic_type_game, "1:1"),
        Type(SPOT, "spot", R.string.tim_type_spot, R.color.tim_type_spot, R.drawable.tim_ic_type_spot, "4:3"),
        Type(HEALTH, "health", R.string.tim_type_health, R.color.tim_type_health, R.drawable.tim_ic_type_health, "1:1"),
        Type(OTHER, "other", R.string.tim_type_other, R.color.tim_type_other, R.drawable.tim_ic_type_other, "1:1")
    )

    private fun find(type: Int): Type = types.firstOrNull { it.id == type } ?: types.last()

    /** Every type, in the order they are offered. */
    @JvmStatic
    fun allIds(): List<Int> = types.map { it.id }

    /** The number of a type given as its name ("book") or as its number ("2"); else [OTHER]. */
    @JvmStatic
    fun parseType(type: String?): Int {
        val text = type?.trim() ?: return OTHER
        return types.firstOrNull { it.key.equals(text, true) }?.id ?: text.toIntOrNull() ?: OTHER
    }

    /** The name the server and the links use for a type. */
    @JvmStatic
    fun typeName(type: Int): String = find(type).key

    @JvmStatic
    fun toParam(type: Int): String = typeName(type)

    @JvmStatic
    fun toResourceType(type: Int): String = typeName(type)

    /** The label shown for a type. */
    @JvmStatic
    fun typeName(context: Context, type: Int): String = context.getString(find(type).label)

    @JvmStatic
    fun resolveName(context: Context, type: Int): String = typeName(context, type)

    @JvmStatic
    fun getLabel(type: Int): String = typeName(AppContext.getContext(), type)

    @JvmStatic
    fun iconOf(type: Int): Int = find(type).icon

    /** The number of records of each type, the first entry being all of them together. */
    @JvmStatic
    fun getTypeCounts(context: Context): List<Int> =
        context.resources.getIntArray(R.array.tim_arr_type_counts).toList()

    @JvmStatic
    fun typeColor(context: Context, type: Int): Int = ContextCompat.getColor(context, find(type).color)

    /** The colour of every type. */
    @JvmStatic
    fun colorMap(context: Context): Map<Int, Int> = types.associate { it.id to typeColor(context, it.id) }

    /** The colour of every type with the given alpha (0-255). */
    @JvmStatic
    fun typeColors(context: Context, alpha: Int): Map<Int, Int> =
        types.associate { it.id to ColorUtils.setAlphaComponent(typeColor(context, it.id), alpha) }

    /** The shape (width:height) of a type's cover. */
    @JvmStatic
    fun ratio(type: Int): String = find(type).ratio

    @JvmStatic
    fun dimensionRatio(type: Int): String = ratio(type)

    /** A cover shape given as width / height; none or not positive gives a square. */
    @JvmStatic
    fun ratioOf(ratio: Float?): String = if (ratio == null || ratio <= 0f) "1:1" else ratio.toString()
}
