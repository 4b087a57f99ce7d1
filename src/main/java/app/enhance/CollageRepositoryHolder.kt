package app.enhance

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.repository.room.IxveLioDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository
import java.io.File

/**
 * The colour filters (LUTs) the collage and photo editor screens offer. The list is served as the
 * backend config record [LUT_CONFIG_KEY] and kept in a file of the app, so a later screen shows it
 * without a network round trip. Built once by Koin (app.di) with the app's [ConfigRepository] and
 * Room [database].
 */
class CollageRepositoryHolder(
    val configRepository: ConfigRepository,
    val database: IxveLioDatabase,
) {

    /** The filter list: its saved copy and the backend call that refreshes it. */
    val lutRepository = LutRepository()

    /**
     * The saved filters, or, when none are saved yet, the backend's list (saved on success). Empty
     * when neither is available.
     */
    suspend fun getLutItems(): List<LUTItem> {
        val saved = lutRepository.allLutItems()
        if (saved.isNotEmpty()) return saved
        val result = lutRepository.reloadLuts()
        if (result !is CustomResult.Success) return emptyList()
        lutRepository.clearLuts()
        lutRepository.saveLuts(result.data)
        return result.data
    }

    inner class LutRepository {

        private val gson = Gson()

        /** Read lazily from [lutFile]; null until first read. */
        @Volatile
        private var cached: List<LUTItem>? = null

        private val lutFile: File
            get() = File(configRepository.application.filesDir, LUT_FILE_NAME)

        /** The saved filters, in the order the backend listed them; empty when none are saved. */
        suspend fun allLutItems(): List<LUTItem> {
            cached?.let { return it }
            val items = withContext(Dispatchers.IO) {
                try {
                    if (lutFile.exists()) {
                        gson.fromJson<List<LUTItem>>(lutFile.readText(), object : TypeToken<List<LUTItem>>() {}.type)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // A damaged file counts as nothing saved; the next reload rewrites it.
                    null
                }
            } ?: emptyList()
            cached = items
            return items
        }

        /**
         * Asks the backend for the filter list: the config record's [LUT_ITEMS_FIELD] array. An
         * answer without that array is an empty list.
         */
        suspend fun reloadLuts(): CustomResult<List<LUTItem>> =
            when (val result = configRepository.fetchServiceConfig(LUT_CONFIG_KEY)) {
                is CustomResult.Success -> {
                    val array = result.data.get(LUT_ITEMS_FIELD) as? JsonArray
                    val items: List<LUTItem> = if (array == null) {
                        emptyList()
                    } else {
                        gson.fromJson(array, object : TypeToken<List<LUTItem>>() {}.type)
                    }
                    CustomResult.Success(items)
                }
                is CustomResult.Error -> result
            }

        /** Forgets the saved filters, in memory and on disk. */
        suspend fun clearLuts() {
            cached = null
            withContext(Dispatchers.IO) { lutFile.delete() }
        }

        /** Saves the filters of [items] (anything else in it, such as dividers, is skipped). */
        suspend fun saveLuts(items: List<*>) {
            val luts = items.filterIsInstance<LUTItem>()
            cached = luts
            withContext(Dispatchers.IO) { lutFile.writeText(gson.toJson(luts)) }
        }
    }

    companion object {
        /** The backend config record that lists the filters. */
        const val LUT_CONFIG_KEY = "lut_filters"

        /** The array of [LUTItem] inside that record. */
        const val LUT_ITEMS_FIELD = "items"

        /** Where the last loaded list is kept, under the app's files directory. */
        const val LUT_FILE_NAME = "lut_filters.json"
    }
}
