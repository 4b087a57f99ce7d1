/*
 * Copies the content behind a Uri into a new temporary file, wrapping the copy in the view model's
 * loading state.
 */
package app.video.enhance

import android.net.Uri
import app.editor.SubscriptionViewModel
import files.createTempFile
import java.io.File
import java.io.FileOutputStream

suspend fun SubscriptionViewModel.copyUriToFile(uri: Uri): File? {
    setLoading(false)
    val result = try {
        val file = context.createTempFile()

        // A null stream skips the copy, so an empty file is returned; any exception yields null.
        val input = context.contentResolver.openInputStream(uri)
        input?.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
                output.flush()
                output.close()
            }
            input.close()
        }
        file
    } catch (e: Exception) {
        null
    }
    finishLoading()
    return result
}
