/*
 * Wraps Gson so the app parses and writes JSON through one shared instance, plus a cache of extra
 * instances keyed by type adapter factory. Every parse and write method goes through getGson,
 * which builds the shared instance on first use with a serializer that writes whole-number doubles
 * as integers. The OrNull and OrEmpty variants print the stack trace and return a fallback instead
 * of throwing.
 */
package com.seldatra.android.common.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapterFactory
import com.google.gson.stream.JsonReader
import java.lang.reflect.Type

object JSONUtils {

    /**
     * Keyed by the factory's class name, so two factory instances of the same class share
     * whichever Gson was built first.
     */
    private val gsonCache = LinkedHashMap<String, Gson>()

    /**
     * Kotlin's default lazy mode builds the instance once, on the first getGson call.
     */
    private val gsonLazy = lazy { newGson() }

    @JvmStatic
    fun <T> fromJsonOrNull(json: String?, clazz: Class<T>): T? {
        // Catches every Throwable, including a null or malformed input that fails to parse.
        return try {
            return fromJson(json, clazz)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T {
        return getGson().fromJson(json, clazz)
    }

    @JvmStatic
    fun <T> fromJsonTypeOrNull(json: String?, type: Type): T? {
        // Only JsonSyntaxException is caught here; any other exception from parsing reaches the
        // caller.
        return try {
            return fromJsonType(json, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun <T> fromJsonType(json: String?, type: Type): T {
        return getGson().fromJson(json, type)
    }

    @JvmStatic
    fun <T> fromJsonReader(json: JsonReader, type: Type): T {
        return getGson().fromJson(json, type)
    }

    @JvmStatic
    fun createGsonWithAdapter(typeAdapterFactory: TypeAdapterFactory): Gson {
        // A cache hit returns the stored instance without registering the given factory again.
        var gson: Gson? = gsonCache[typeAdapterFactory.javaClass.name]
        if (gson == null) {
            gson = GsonBuilder()
                .registerTypeAdapterFactory(typeAdapterFactory)
                .create()
            gsonCache[typeAdapterFactory.javaClass.name] = gson
        }
        return gson!!
    }

    @JvmStatic
    fun toJsonOrEmpty(data: Any?): String {
        return try {
            // Any failure while writing yields an empty string rather than an exception.
            toJson(data)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun toJson(data: Any?): String {
        return getGson().toJson(data)
    }

    private fun getGson(): Gson {
        return gsonLazy.value
    }

    /**
     * For example, 3.0 is written as 3 and 2.5 stays 2.5; a value past the Long range such as 1e20
     * clamps in toLong, fails the comparison and is written as a double.
     */
    private fun newGson(): Gson {
        // Whole-number doubles are written without a fractional part
        return GsonBuilder()
            .registerTypeAdapter(Double::class.javaPrimitiveType,
                JsonSerializer<Double> { d, _, _ ->
                    if (d == d.toLong().toDouble()) JsonPrimitive(d.toLong()) else JsonPrimitive(d)
                })
            .create()
    }
}
