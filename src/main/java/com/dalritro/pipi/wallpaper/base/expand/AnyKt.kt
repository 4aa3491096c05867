/*
 * JSON conversion helpers that share one Gson instance, built lazily on first use.
 */
package com.dalritro.pipi.wallpaper.base.expand

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

val gson: Gson by lazy {
    Gson()
}

/**
 * A reified T plus an anonymous TypeToken subclass keeps generic arguments such as List<Item> at
 * runtime, so Gson builds the full type.
 */
inline fun <reified T> String.fromJson2(): T {
    val typeToken = object : TypeToken<T>() {}.type
    return gson.fromJson<T>(this, typeToken)
}

fun Any.toJson2(): String {
    return gson.toJson(this)
}
