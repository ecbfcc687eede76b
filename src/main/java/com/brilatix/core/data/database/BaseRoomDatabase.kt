/*
 * An empty Room database base class with no members of its own.
 */
package com.brilatix.core.data.database

import androidx.room.RoomDatabase

abstract class BaseRoomDatabase : RoomDatabase()
