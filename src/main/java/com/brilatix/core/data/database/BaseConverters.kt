/*
 * Room type converters that store a string list as one JSON text column and read it back; null
 * stays null both ways.
 */
package com.brilatix.core.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BaseConverters {

    @TypeConverter
    fun fromStringList(value: List<String>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun toStringList(value: String?): List<String>? =
        value?.let { Gson().fromJson(it, object : TypeToken<List<String>>() {}.type) }
}
