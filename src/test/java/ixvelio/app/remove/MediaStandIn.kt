package ixvelio.app.remove

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * The system's media store, which Robolectric does not have: each inserted image is a file under
 * the app's cache, written and read through its content URI.
 */
class MediaStandIn : ContentProvider() {
    private val directory by lazy { File(context!!.cacheDir, "media").apply { mkdirs() } }
    private var lastId = 0L

    override fun onCreate() = true

    /** The new image's file, written and read as plain file streams through its content URI. */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        lastId++
        val file = File(directory, "$lastId").apply { createNewFile() }
        val inserted = ContentUris.withAppendedId(uri, lastId)
        val resolver = shadowOf(context!!.contentResolver)
        resolver.registerOutputStreamSupplier(inserted) { FileOutputStream(file) }
        resolver.registerInputStreamSupplier(inserted) { FileInputStream(file) }
        return inserted
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 1

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
        if (File(directory, uri.lastPathSegment!!).delete()) 1 else 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri) = "image/jpeg"
}
