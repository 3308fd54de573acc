/*
 * Wires the data layer into Hilt's app-wide component. Repository interfaces are bound to their
 * Room-backed classes, which Hilt builds through their @Inject constructors; the database, the IO
 * dispatcher, the preferences and the JSON fetcher are built by hand here, since their classes
 * have no such constructor or come from libraries.
 */
package com.github.elnovo.droidpad.di

import android.content.Context
import androidx.room.Room
import com.github.elnovo.droidpad.data.database.AppDatabase
import com.github.elnovo.droidpad.data.repositories.ConnectionConfigRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadItemRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadRepository
import com.github.elnovo.droidpad.data.repositories.ControlPadSensorRepository
import com.github.elnovo.droidpad.data.repositories.JsonRepository
import com.github.elnovo.droidpad.data.repositories.PreferenceRepository
import com.github.elnovo.droidpad.data.repositoriesimp.ConnectionConfigRepositoryImp
import com.github.elnovo.droidpad.data.repositoriesimp.ControlPadItemRepositoryImp
import com.github.elnovo.droidpad.data.repositoriesimp.ControlPadRepositoryImp
import com.github.elnovo.droidpad.data.repositoriesimp.ControlPadSensorRepositoryImp
import com.github.elnovo.droidpad.data.repositoriesimp.JsonRepositoryImp
import com.github.elnovo.droidpad.data.repositoriesimp.PreferenceRepositoryImp
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {
    @Binds abstract fun controlPadRepository(imp: ControlPadRepositoryImp): ControlPadRepository
    @Binds abstract fun controlPadItemRepository(imp: ControlPadItemRepositoryImp): ControlPadItemRepository
    @Binds abstract fun connectionConfigRepository(imp: ConnectionConfigRepositoryImp): ConnectionConfigRepository
    @Binds abstract fun controlPadSensorRepository(imp: ControlPadSensorRepositoryImp): ControlPadSensorRepository

    companion object {
        @Provides @Singleton
        fun appDatabase(@ApplicationContext context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "droidpad.db").build()

        /**
         * Every repository gets its dispatcher here, so changing it moves all database and network
         * work.
         */
        @Provides
        fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

        /**
         * Unscoped, so each injection gets a new wrapper, but all of them read the same
         * "preferences" file.
         */
        @Provides
        fun preferenceRepository(@ApplicationContext context: Context): PreferenceRepository =
            PreferenceRepositoryImp(context.getSharedPreferences("preferences", Context.MODE_PRIVATE))

        @Provides
        fun jsonRepository(ioDispatcher: CoroutineDispatcher): JsonRepository = JsonRepositoryImp(ioDispatcher)
    }
}
