/*
 * Implements the repositories over Room and SharedPreferences, plus a plain HTTP download. Every
 * suspend method moves its work onto the injected dispatcher, while Flow methods return Room's
 * flow as it is for the caller to collect. Writes that touch several tables run in one Room
 * transaction, so a pad and its children change together or not at all.
 */
package com.github.elnovo.droidpad.data.repositoriesimp

import android.content.SharedPreferences
import androidx.room.withTransaction
import com.github.elnovo.droidpad.data.Resolution
import com.github.elnovo.droidpad.data.database.AppDatabase
import com.github.elnovo.droidpad.data.database.entities.ConnectionConfig
import com.github.elnovo.droidpad.data.database.entities.ControlPad
import com.github.elnovo.droidpad.data.database.entities.ControlPadItem
import com.github.elnovo.droidpad.data.database.entities.ControlPadSensor
import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadItemRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadSensorRepository
import com.github.elnovo.droidpad.data.repositories.JsonRepository
import com.github.elnovo.droidpad.data.repositories.PreferenceRepository
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ControlPadRepositoryImp @Inject constructor(
    private val appDataBase: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher
) : ControlPadRepository {
    private val dao = appDataBase.controlPadDao()

    /**
     * No dispatcher switch here: collecting the flow is left to the caller.
     */
    override fun getAllControlPads() = dao.getAll()
    override suspend fun getControlPadById(id: Long) = withContext(ioDispatcher) { dao.getById(id) }
    override suspend fun getControlPadItemsOf(controlPadId: Long) =
        withContext(ioDispatcher) { appDataBase.controlPadItemDao().getByControlPadId(controlPadId) }
    override suspend fun insertControlPad(controlPad: ControlPad) = withContext(ioDispatcher) { dao.insert(controlPad) }
    override suspend fun updateControlPad(controlPad: ControlPad) = withContext(ioDispatcher) { dao.update(controlPad) }
    override suspend fun deleteControlPad(controlPad: ControlPad) = withContext(ioDispatcher) {
        // All four deletes share one transaction; if any fails, nothing is removed.
        appDataBase.withTransaction {
            // Children go first by pad id and the pad row last.
            appDataBase.controlPadItemDao().deleteByControlPadId(controlPad.id)
            appDataBase.connectionConfigDao().deleteByControlPadId(controlPad.id)
            appDataBase.controlPadSensorDao().deleteByControlPadId(controlPad.id)
            dao.delete(controlPad)
        }
    }
}

class ControlPadItemRepositoryImp @Inject constructor(
    private val appDataBase: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher
) : ControlPadItemRepository {
    private val dao = appDataBase.controlPadItemDao()

    override suspend fun getControlPadItemsByControlPadId(controlPadId: Long) =
        withContext(ioDispatcher) { dao.getByControlPadId(controlPadId) }
    /**
     * insertAll keeps the items' ids and controlPadId exactly as given.
     */
    override suspend fun insertControlPadItems(items: List<ControlPadItem>) = withContext(ioDispatcher) { dao.insertAll(items) }
    override suspend fun saveControlPadItems(controlPadId: Long, items: List<ControlPadItem>) = withContext(ioDispatcher) {
        // If the insert fails, the transaction restores the old items.
        appDataBase.withTransaction {
            dao.deleteByControlPadId(controlPadId)
            // Each item gets id 0 for a fresh key and this pad's id, so items saved into pad 3
            // from elsewhere, say with controlPadId 7, land under pad 3 without clashing with
            // existing keys.
            dao.insertAll(items.map { it.copy(id = 0, controlPadId = controlPadId) })
        }
    }
}

class ConnectionConfigRepositoryImp @Inject constructor(
    private val appDataBase: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher
) : ConnectionConfigRepository {
    private val dao = appDataBase.connectionConfigDao()

    override suspend fun getConnectionConfigByControlPadId(controlPadId: Long) =
        withContext(ioDispatcher) { dao.getByControlPadId(controlPadId) }
    /**
     * Block body so the function returns Unit as the interface declares, dropping the Long row id
     * that save gives.
     */
    override suspend fun saveConnectionConfig(config: ConnectionConfig) { withContext(ioDispatcher) { dao.save(config) } }
}

class ControlPadSensorRepositoryImp @Inject constructor(
    private val appDataBase: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher
) : ControlPadSensorRepository {
    private val dao = appDataBase.controlPadSensorDao()

    override fun observeControlPadSensorsByControlPadId(controlPadId: Long) = dao.observeByControlPadId(controlPadId)
    override suspend fun getControlPadSensorsByControlPadId(controlPadId: Long) =
        withContext(ioDispatcher) { dao.getByControlPadId(controlPadId) }
    /**
     * insert adds a row even when the same sensor type is already attached to the pad.
     */
    override suspend fun insertControlPadSensor(sensor: ControlPadSensor) = withContext(ioDispatcher) { dao.insert(sensor) }
    override suspend fun deleteControlPadSensor(controlPadId: Long, sensorType: Int) =
        withContext(ioDispatcher) { dao.delete(controlPadId, sensorType) }
}

/**
 * Each getter reads SharedPreferences anew; apply() updates the in-memory value at once and writes
 * to disk in the background.
 */
class PreferenceRepositoryImp(private val prefs: SharedPreferences) : PreferenceRepository {
    override var jsonForBluetooth: Boolean
        get() = prefs.getBoolean("json_for_bluetooth", true)
        set(value) = prefs.edit().putBoolean("json_for_bluetooth", value).apply()
    /**
     * The default 20_000 µs is 20 ms, about 50 readings a second.
     */
    override var sensorSamplingRate: Int
        get() = prefs.getInt("sensor_sampling_rate", 20_000)
        set(value) = prefs.edit().putInt("sensor_sampling_rate", value).apply()
    override var vibrate: Boolean
        get() = prefs.getBoolean("vibrate", false)
        set(value) = prefs.edit().putBoolean("vibrate", value).apply()
    override var keepScreenOn: Boolean
        get() = prefs.getBoolean("keep_screen_on", false)
        set(value) = prefs.edit().putBoolean("keep_screen_on", value).apply()
    override var angleSnap: Boolean
        get() = prefs.getBoolean("angle_snap", false)
        set(value) = prefs.edit().putBoolean("angle_snap", value).apply()
    /**
     * 0 marks an unset side: width 1080 with height 0 reads back as null, and assigning null
     * stores 0 for both.
     */
    override var builderResolution: Resolution?
        get() = Resolution(prefs.getInt("builder_width", 0), prefs.getInt("builder_height", 0))
            .takeIf { it.width > 0 && it.height > 0 }
        set(value) = prefs.edit().putInt("builder_width", value?.width ?: 0)
            .putInt("builder_height", value?.height ?: 0).apply()
}

class JsonRepositoryImp(private val ioDispatcher: CoroutineDispatcher) : JsonRepository {
    override suspend fun getJsonFromUrl(url: String): String = withContext(ioDispatcher) {
        // openConnection only builds the connection; reading responseCode sends the request. A URL
        // whose scheme gives no HttpURLConnection makes the cast throw.
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Any status but 200, including a redirect left unfollowed, becomes an IOException
            // naming the code.
            if (connection.responseCode != HttpURLConnection.HTTP_OK)
                throw IOException("HTTP ${connection.responseCode}")
            // Reads the whole body as UTF-8, bufferedReader's default charset, and closes the
            // stream.
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs on success and on failure, releasing the connection.
            connection.disconnect()
        }
    }
}
