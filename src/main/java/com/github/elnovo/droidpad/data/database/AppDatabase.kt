/*
 * Declares the Room database of four tables and the DAO queries over them. Items, connection
 * configs and sensors point to their pad by a controlPadId column, and each has a per-pad delete
 * query that the pad repository runs before deleting the pad. Queries that return Flow re-run
 * whenever their table changes; suspend ones run once per call.
 */
package com.github.elnovo.droidpad.data.database

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Update
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.database.entities.ControlPadSensor
import kotlinx.coroutines.flow.Flow

/**
 * Version 1 without schema export; changing an entity needs a higher version and a migration,
 * since the builder sets no fallback.
 */
@Database(
    entities = [ControlPad::class, ControlPadItem::class, ConnectionConfig::class, ControlPadSensor::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun controlPadDao(): ControlPadDao
    abstract fun controlPadItemDao(): ControlPadItemDao
    abstract fun connectionConfigDao(): ConnectionConfigDao
    abstract fun controlPadSensorDao(): ControlPadSensorDao
}

@Dao
interface ControlPadDao {
    /**
     * Emits the full list again after every write to control_pads.
     */
    @Query("SELECT * FROM control_pads")
    fun getAll(): Flow<List<ControlPad>>

    /**
     * Null when no pad has that id.
     */
    @Query("SELECT * FROM control_pads WHERE id = :id")
    suspend fun getById(id: Long): ControlPad?

    @Insert
    suspend fun insert(controlPad: ControlPad): Long

    @Update
    suspend fun update(controlPad: ControlPad)

    @Delete
    suspend fun delete(controlPad: ControlPad)
}

@Dao
interface ControlPadItemDao {
    @Query("SELECT * FROM control_pad_items WHERE controlPadId = :controlPadId")
    suspend fun getByControlPadId(controlPadId: Long): List<ControlPadItem>

    @Insert
    suspend fun insertAll(items: List<ControlPadItem>)

    @Query("DELETE FROM control_pad_items WHERE controlPadId = :controlPadId")
    suspend fun deleteByControlPadId(controlPadId: Long)
}

/**
 * save replaces the row with the same primary key and otherwise inserts; a config with id 0 always
 * gets a new row.
 */
@Dao
interface ConnectionConfigDao {
    /**
     * Returns at most one config; null when the pad has none.
     */
    @Query("SELECT * FROM connection_configs WHERE controlPadId = :controlPadId LIMIT 1")
    suspend fun getByControlPadId(controlPadId: Long): ConnectionConfig?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(config: ConnectionConfig): Long

    @Query("DELETE FROM connection_configs WHERE controlPadId = :controlPadId")
    suspend fun deleteByControlPadId(controlPadId: Long)
}

@Dao
interface ControlPadSensorDao {
    @Query("SELECT * FROM control_pad_sensors WHERE controlPadId = :controlPadId")
    fun observeByControlPadId(controlPadId: Long): Flow<List<ControlPadSensor>>

    @Query("SELECT * FROM control_pad_sensors WHERE controlPadId = :controlPadId")
    suspend fun getByControlPadId(controlPadId: Long): List<ControlPadSensor>

    @Insert
    suspend fun insert(sensor: ControlPadSensor)

    /**
     * Removes every row of that type for the pad, duplicates included.
     */
    @Query("DELETE FROM control_pad_sensors WHERE controlPadId = :controlPadId AND sensorType = :sensorType")
    suspend fun delete(controlPadId: Long, sensorType: Int)

    @Query("DELETE FROM control_pad_sensors WHERE controlPadId = :controlPadId")
    suspend fun deleteByControlPadId(controlPadId: Long)
}
