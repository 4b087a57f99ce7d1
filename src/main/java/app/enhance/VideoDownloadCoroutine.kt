/*
 * Downloads a video by id into the app's videos folder under a millisecond-timestamp .mp4 name and
 * returns that path. It returns null when the response has no body.
 */
package app.enhance

import app.util.TextUtils2
import java.io.File
import java.io.FileOutputStream

suspend fun ImageDependencies.downloadVideo(
    videoId: String
): String? {
    val response = repository.downloadVideo(videoId)
    val body = response.body()
        ?: return null
    val outputFolderPath = TextUtils2.concat(application.filesDir.absolutePath, "/videos")
    val outputFolder = File(outputFolderPath).apply {
        if (!exists()) {
            // mkdir creates only the last directory, which is enough because filesDir is its
            // parent.
            mkdir()
        }
    }
    val outputMediaPath = "${outputFolder.absolutePath}/${System.currentTimeMillis()}.mp4"
    val inputStream = body.byteStream()
    try {
        FileOutputStream(outputMediaPath).use { outputStream ->
            val buffer = ByteArray(4096)
            var bytesRead: Int
            // Copies in 4096-byte chunks until read returns -1, and the finally closes the input
            // even if a write throws.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
            outputStream.flush()
        }
    } finally {
        inputStream.close()
    }
    return outputMediaPath
}
