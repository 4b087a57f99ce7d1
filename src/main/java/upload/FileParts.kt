package upload

import okhttp3.MultipartBody
import util.createFileReference as filePart
import java.io.File

/** The image [file] as the multipart part named [name] of an image tool's form. */
fun createFileReference(file: File, name: String): MultipartBody.Part = file.filePart(name)
