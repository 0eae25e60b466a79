package app.common.util

/**
 * Parses this JSON text into [clazz] with [JsonUtils]; null when it is empty or does not parse.
 */
fun <T> String?.fromJson(clazz: Class<T>): T? = JsonUtils.fromJson(this, clazz)
