/*
 * Queries the device media store for one media filter and folds the rows into albums keyed by
 * trimmed bucket name, then adds one combined album for everything. The filter chooses the table
 * URI and selection, and the OS version decides whether empty files are excluded. Rows are read
 * newest first, mapped by MediaRowMapper and grouped. That order makes each album's cover its
 * newest item and gives the combined album the cover of the album holding the newest row.
 */
package mediapicker.library

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import model.Album
import ixvelio.app.remove.R

class MediaStoreRepository(
    val context: Context
) {
    /**
     * Returns the albums sorted by name, followed by the combined album, which is always last.
     */
    private fun loadBuckets(filter: MediaFilter): List<Album> {
        val uri = when (filter) {
            MediaFilter.PHOTO_ONLY -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaFilter.VIDEO_ONLY -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            // The files table holds every media type, so this case narrows rows by media_type in
            // the query below.
            MediaFilter.PHOTO_AND_VIDEO -> MediaStore.Files.getContentUri("external")
        }
        val projection = BUCKET_PROJECTION
        // The two arguments match MediaStore's image and video media_type codes, and zero-size
        // rows are dropped.
        val bundle = if (filter == MediaFilter.PHOTO_AND_VIDEO) {
            context.contentResolver.query(
                uri,
                projection,
                "_size > 0 AND media_type IN (?, ?)",
                arrayOf("1", "3"),
                "date_added DESC",
                null,
            )
        } else if (Build.VERSION.SDK_INT >= 29) {
            // On SDK 29 and above, zero-size rows and the TIFF mime type are both excluded.
            val tiffMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff")
            context.contentResolver.query(
                uri,
                projection,
                "_size > 0 AND mime_type != ?",
                arrayOf(tiffMimeType ?: ""),
                "date_added DESC",
                null,
            )
        } else {
            // Below SDK 29 the selection has no size condition and excludes only the TIFF type.
            val tiffMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff")
            context.contentResolver.query(
                uri,
                projection,
                "mime_type != ?",
                arrayOf(tiffMimeType ?: ""),
                "date_added DESC",
                null,
            )
        }
        var period: List<Album> = emptyList()
        var newest: Album? = null
        // A null cursor leaves no albums and no cover, so the result is just the combined album
        // with count 0.
        bundle?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(projection[0])
            val nameColumn = cursor.getColumnIndexOrThrow(projection[1])
            val dateColumn = cursor.getColumnIndexOrThrow(projection[2])
            // The sequence yields the same cursor each time and is lazy, so every row is mapped
            // before moveToNext runs again; it ends when moveToNext returns false.
            val allMedia = generateSequence { if (cursor.moveToNext()) cursor else null }
                .map(MediaRowMapper(idColumn, uri, nameColumn, dateColumn))
                .toList()
            // groupBy keeps first-appearance order, and rows arrive by date_added descending. So
            // the first item of each group is its newest, and newest is taken before the name
            // sort. Trimming merges " Camera" with "Camera", and an empty name gets the storage
            // label.
            period = allMedia.groupBy { it.bucketName.trim() }
                .map { (bucket, items) ->
                    Album(
                        id = bucket,
                        name = bucket.ifEmpty {
                            context.getString(R.string.image_picker_section_storage)
                        },
                        coverUri = items.firstOrNull()?.uri,
                        count = items.size,
                    )
                }
                .also { newest = it.firstOrNull() }
                // Albums are listed by name, ignoring case.
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                .filter { it.count > 0 }
                .toList()
        }
        // The combined album's count is the sum over albums, e.g. albums of 5 and 3 give 8.
        return period + listOf(
            Album(
                id = "-1000L",
                name = when (filter) {
                    // The mixed filter reuses the all-photos label.
                    MediaFilter.PHOTO_ONLY, MediaFilter.PHOTO_AND_VIDEO -> context.getString(R.string.image_picker_section_all_photos)
                    MediaFilter.VIDEO_ONLY -> context.getString(R.string.video_picker_section_all)
                },
                coverUri = newest?.coverUri,
                count = period.sumOf { it.count },
            )
        )
    }

    companion object {
        @JvmField
        val PHOTO_PROJECTION: Array<String> = arrayOf("_id", "_display_name", "datetaken")

        @JvmField
        val VIDEO_PROJECTION: Array<String> = arrayOf("_id", "_display_name", "datetaken", "duration")

        @JvmField
        val MEDIA_PROJECTION: Array<String> =
            arrayOf("_id", "_display_name", "datetaken", "duration", "media_type")

        /**
         * loadBuckets reads indexes 0, 1 and 2 as id, bucket name and date added, so this order
         * must stay.
         */
        @JvmField
        val BUCKET_PROJECTION: Array<String> = arrayOf("_id", "bucket_display_name", "date_added")
    }
}
