package app.enhance

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import app.remove.ui2.ImageInfo
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The app's image file helper. It loads, decodes and scales bitmaps from file paths, content and
 * file URIs and web addresses, writes bitmaps to the app's cache or to the gallery, hands out the
 * fixed cache files that the tools share, and prepares the files and base64 previews that the
 * tools' requests send to the backend.
 *
 * The tools work on one picked image at a time. [processImage] (or [processAiImage]) writes it,
 * scaled to the tool's size limit, to the output file in the cache directory; the remove tools also
 * get a full-size copy at the compressed path ([compressImage]). Every "input image", "source
 * image" or "output path" member below names that same output file. Bitmaps saved without a name
 * go to the temp directory as "temp_" files, which the home screen deletes when the app closes.
 *
 * It keeps no state of its own, so every instance works on the same files; the members that Java
 * code calls as statics live in the companion. Decoding and writing block the calling thread, so
 * callers run them off the main thread; the members that may go to the network switch to
 * [Dispatchers.IO] themselves.
 */
class ImageProcessor {

    /**
     * Decodes the image file at [path] at full size, with its EXIF rotation applied.
     *
     * @throws IOException when the file is missing or is not an image.
     */
    @JvmName("decodeBitmapOrThrow")
    fun decodeBitmap(path: String): Bitmap =
        decodePath(path, Int.MAX_VALUE) ?: throw IOException("Cannot decode the image at $path")

    /**
     * Decodes the image at [uri] so that its longest side is at most [maxDimension] pixels, with its
     * EXIF rotation applied. Int.MAX_VALUE keeps the full size. Returns null when the image cannot
     * be read.
     */
    fun decodeBitmap(uri: Uri, maxDimension: Int): Bitmap? = decodeUri(uri, maxDimension)

    /** Decodes the image file at [path] at full size; null when it cannot be read. */
    fun decodeFile(path: String): Bitmap? = decodePath(path, Int.MAX_VALUE)

    /**
     * Decodes [path], a file path or the image's full size source from [getImageSource], without
     * scaling it down.
     *
     * @throws IOException when the image cannot be read.
     */
    fun decodeFullBitmap(path: String): Bitmap =
        decodePath(path, Int.MAX_VALUE) ?: throw IOException("Cannot decode the image at $path")

    /**
     * The best source of the picked image: the full-size copy at the compressed path when the remove
     * tools made one, otherwise the output file.
     */
    fun getImageSource(): String {
        val compressed = File(getCompressedPath())
        return if (compressed.exists()) compressed.absolutePath else getOutputPath()
    }

    /** Decodes the picked image from the output file; null when there is none. */
    fun loadBitmap(): Bitmap? = decodePath(getOutputPath(), Int.MAX_VALUE)

    /**
     * Loads the image at [uri], which may be a content, file or web address, with its longest side
     * capped at 4096 pixels. A null [uri] or an unreadable image gives null.
     */
    suspend fun loadBitmap(uri: Uri?): Bitmap? {
        if (uri == null) return null
        return withContext(Dispatchers.IO) { decodeUri(uri, MAX_LOAD_DIMENSION) }
    }

    /**
     * Loads the image at [path], a file path or a URI string, with its longest side capped at 4096
     * pixels; null when it cannot be read.
     */
    suspend fun loadBitmap(path: String): Bitmap? =
        withContext(Dispatchers.IO) { decodePath(path, MAX_LOAD_DIMENSION) }

    /** Blocking form of [loadBitmap] for a file path or URI string. */
    fun load(path: String): Bitmap? = decodePath(path, MAX_LOAD_DIMENSION)

    /** Blocking form of [loadBitmap] for a URI. */
    fun load(uri: Uri): Bitmap? = decodeUri(uri, MAX_LOAD_DIMENSION)

    /** Downloads and decodes the image at the web address [url]; null when that fails. */
    suspend fun download(url: String): Bitmap? =
        withContext(Dispatchers.IO) { decodeUri(Uri.parse(url), MAX_LOAD_DIMENSION) }

    /**
     * Decodes the image at [uri] at full size, as the GPU filters take it; null when it cannot be
     * read.
     */
    fun process(uri: Uri): Bitmap? = decodeUri(uri, Int.MAX_VALUE)

    /** The picked image decoded from the output file. */
    fun currentBitmap(): Bitmap = getOriginalBitmap()

    /** The picked image as base64 JPEG, the preview that a scan request sends. */
    fun currentPreview(): String = createOriginalPreviewImage()

    /**
     * The width and height of the image file at [path] as they appear on screen, that is with a 90
     * or 270 degree EXIF rotation swapping them. Null when the file cannot be read.
     */
    fun getImageSize(path: String): Pair<Int, Int>? {
        val opener = openerForPath(path) ?: return null
        return readSize(opener)
    }

    /** Path of the output file, the picked image. */
    fun getSourceImagePath(): String = getOutputPath()

    /** Path of the output file, the picked image. */
    fun outputPath(): String = getOutputPath()

    /** Path of the output file, the picked image. */
    fun tempFilePath(): String = getOutputPath()

    /** File URI of the output file, the picked image. */
    fun getInputUri(): Uri = Uri.fromFile(File(getOutputPath()))

    /** The output file, the picked image, as the tools upload it. */
    fun getInputImage(): File = File(getOutputPath())

    /** The output file, the picked image, as the tools upload it. */
    fun inputImageFile(): File = File(getOutputPath())

    /** The temp directory path, ending with a separator. */
    fun tempDirectory(): String = getTempDirPath()

    /**
     * The temp directory path, ending with a separator. Files saved under a new name start with
     * "temp_", so the home screen can delete them when the app closes.
     */
    fun tempDirPath(): String = getTempDirPath()

    /**
     * Writes the picked image as JPEG to the temp input file (be_input_image_temp.jpg in the temp
     * directory) and returns that file. [clear] removes it again.
     *
     * @throws IOException when there is no picked image or the file cannot be written.
     */
    fun createTempFile(): File {
        val target = File(getTempDirPath(), TEMP_INPUT_FILE_NAME)
        val bitmap = decodePath(getOutputPath(), Int.MAX_VALUE)
            ?: throw IOException("No picked image at ${getOutputPath()}")
        try {
            if (!writeBitmapTo(bitmap, target, Bitmap.CompressFormat.JPEG)) {
                throw IOException("Cannot write ${target.absolutePath}")
            }
        } finally {
            bitmap.recycle()
        }
        return target
    }

    /**
     * Creates an empty file in the camera directory for a capture app to write to.
     *
     * @throws IOException when the file cannot be created.
     */
    fun createCameraFile(): File = newCameraFile()

    /**
     * Scales [bitmap] so that its longest side is exactly [maxDimension] pixels, keeping its aspect
     * ratio; smaller bitmaps are scaled up. Null when [maxDimension] is not positive or there is no
     * memory for the result.
     */
    fun scaleBitmap(bitmap: Bitmap, maxDimension: Int): Bitmap? {
        if (maxDimension <= 0) return null
        val longest = max(bitmap.width, bitmap.height)
        if (longest == maxDimension) return bitmap
        val factor = maxDimension.toFloat() / longest
        val width = max(1, (bitmap.width * factor).roundToInt())
        val height = max(1, (bitmap.height * factor).roundToInt())
        return try {
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        } catch (error: OutOfMemoryError) {
            null
        }
    }

    /**
     * Scales [bitmap] to cover [width] × [height] while keeping its aspect ratio, and crops what
     * overflows evenly on both sides. [config] is the result's pixel format; null gives
     * ARGB_8888.
     */
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        val result = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
        val matrix = coverMatrix(bitmap.width, bitmap.height, width, height)
        Canvas(result).drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return result
    }

    /**
     * Writes [bm] to the cache and returns its path, or null when writing fails.
     *
     * @param fileName a file name inside the cache directory (the format's extension is added when
     *   it has none) or an absolute path, used as it is; null or empty picks a new "temp_" name in
     *   the temp directory.
     * @param compressFormat JPEG unless given; JPEG output gets a white background under any
     *   transparency.
     */
    fun saveBitmap(
        bm: Bitmap,
        fileName: String? = null,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    ): String? = writeToCache(bm, fileName, compressFormat)

    /**
     * Writes [bm] under a new name in the temp directory and returns its file URI, or null when
     * writing fails.
     */
    fun saveBitmap(bm: Bitmap, compressFormat: Bitmap.CompressFormat): Uri? =
        writeToCache(bm, null, compressFormat)?.let { Uri.fromFile(File(it)) }

    /**
     * Saves [bitmap] to the gallery (Pictures/<app name>) and returns where it went, or null when
     * saving fails. With [watermarkEnable] the app name is drawn in the lower right corner first.
     */
    fun saveBitmap(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        watermarkEnable: Boolean,
    ): SaveImageResult? {
        val output = if (watermarkEnable) drawWatermark(bitmap) else bitmap
        try {
            val galleryUri = insertIntoGallery(output, format) ?: return null
            return SaveImageResult(galleryUri, galleryUri)
        } finally {
            if (output !== bitmap) output.recycle()
        }
    }

    /**
     * Puts [bitmap], a cut-out with transparent surroundings, over a background filled with
     * [color] ("#RRGGBB" or "#AARRGGBB") at [opacity] percent (0 to 100). Returns the new bitmap,
     * or null when the colour cannot be parsed.
     */
    fun saveBitmap(bitmap: Bitmap, color: String, opacity: Float): Bitmap? {
        val parsed = try {
            Color.parseColor(color)
        } catch (error: IllegalArgumentException) {
            return null
        } catch (error: IndexOutOfBoundsException) {
            return null
        }
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val fill = Paint().apply {
            this.color = parsed
            // The percentage scales the colour's own alpha: 50 on an opaque colour gives 127.
            alpha = (Color.alpha(parsed) * opacity.coerceIn(0f, 100f) / 100f).toInt()
        }
        canvas.drawRect(0f, 0f, result.width.toFloat(), result.height.toFloat(), fill)
        canvas.drawBitmap(bitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return result
    }

    /**
     * Puts [bitmap], a cut-out with transparent surroundings, over the image at [background] (a web
     * address, URI or file path) blurred by [blur] percent (0 to 100, 0 leaves it sharp).
     * The background is scaled to cover the cut-out's size, then moved, scaled and rotated by
     * [backgroundInfo] the way the editor showed it. Returns null when the background cannot be
     * loaded.
     */
    suspend fun blurBitmap(
        background: String,
        bitmap: Bitmap,
        backgroundInfo: ImageInfo?,
        blur: Float,
    ): Bitmap? {
        val source = loadBitmap(background) ?: return null
        val width = bitmap.width
        val height = bitmap.height
        val layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val matrix = coverMatrix(source.width, source.height, width, height)
        if (backgroundInfo != null) {
            val centerX = width / 2f
            val centerY = height / 2f
            // Same order as the object's transform on export: scale and rotate about the centre,
            // then move by the offset converted from view to bitmap pixels.
            matrix.postScale(backgroundInfo.scale, backgroundInfo.scale, centerX, centerY)
            matrix.postRotate(backgroundInfo.rotation, centerX, centerY)
            matrix.postTranslate(
                backgroundInfo.x * width / backgroundInfo.viewWidth.toFloat(),
                backgroundInfo.y * height / backgroundInfo.viewHeight.toFloat(),
            )
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        Canvas(layer).drawBitmap(source, matrix, paint)
        source.recycle()
        if (blur > 0f) {
            BitmapProcessor.blurBitmap(
                BitmapProcessor(IxveLioApplication.instance, this),
                layer,
                min(blur, 100f),
            )
        }
        Canvas(layer).drawBitmap(bitmap, 0f, 0f, paint)
        return layer
    }

    /**
     * Draws [face] over the image at [originalPath] in the face's box and writes the result as
     * JPEG to a new file in the temp directory, whose path it returns.
     *
     * @param box left, top, width and height of the face in the image, before [stepCount].
     * @param stepCount the factor the image was scaled up by after the box was measured.
     * @param width the width of the part of [face] to draw, from its left edge.
     * @param height the height of the part of [face] to draw, from its top edge.
     * @return the new file's path, or null when the image cannot be read, the box has fewer than
     *   four values or writing fails.
     */
    fun pasteFace(
        originalPath: String,
        face: Bitmap,
        box: List<Int>,
        stepCount: Int,
        width: Int,
        height: Int,
    ): String? {
        if (box.size < 4) return null
        val original = decodePath(originalPath, Int.MAX_VALUE) ?: return null
        val result = original.copy(Bitmap.Config.ARGB_8888, true)
        original.recycle()
        // Box [10, 20, 30, 40] with stepCount 2 covers a 60x80 area at (20, 40).
        val left = box[0] * stepCount
        val top = box[1] * stepCount
        val target = Rect(left, top, left + box[2] * stepCount, top + box[3] * stepCount)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        Canvas(result).drawBitmap(face, Rect(0, 0, width, height), target, paint)
        val path = getTempDirPath() + "Temp_image" + System.currentTimeMillis()
        val written = writeBitmapTo(result, File(path), Bitmap.CompressFormat.JPEG)
        result.recycle()
        return if (written) path else null
    }

    /**
     * Writes a copy of the image at [uri] with its longest side at most [maxSize] pixels to a new
     * file in the temp directory and returns that file's URI. PNG sources stay PNG, everything
     * else becomes JPEG. Null when the image cannot be read or written.
     */
    fun resize(uri: Uri, maxSize: Int): Uri? {
        val format = formatOf(uri)
        val target = newTempFile(format)
        return writeScaledCopy(uri, maxSize, target, format, false)?.let { Uri.fromFile(File(it)) }
    }

    /** Same as [resize]: a copy no larger than [limit] pixels on its longest side, or null. */
    fun downscale(uri: Uri, limit: Int): Uri? = resize(uri, limit)

    /** Writes [bitmap] under a new name in the temp directory and returns its file URI, or null. */
    fun saveBitmapToUri(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    ): Uri? = saveBitmap(bitmap, format)

    /** Writes [bitmap] as JPEG under a new name in the temp directory and returns its path. */
    fun save(bitmap: Bitmap): String? = writeToCache(bitmap, null, Bitmap.CompressFormat.JPEG)

    /** Writes [source] under a new name in the temp directory and returns its file URI, or null. */
    fun save(source: Bitmap, format: Bitmap.CompressFormat): Uri? = saveBitmap(source, format)

    companion object {

        /** Name of the output file, the picked image scaled for the current tool. */
        private const val OUTPUT_FILE_NAME = "be_input_image.jpg"

        /** Name of the full-size copy of the picked image that the remove tools keep. */
        private const val COMPRESSED_FILE_NAME = "be_input_image_full.jpg"

        /** Name of the upload copy of the picked image in the temp directory. */
        private const val TEMP_INPUT_FILE_NAME = "be_input_image_temp.jpg"

        /** Longest side, in pixels, of images loaded for showing or composing. */
        private const val MAX_LOAD_DIMENSION = 4096

        /** JPEG and WEBP quality of every written file. */
        private const val QUALITY = 95

        /** Start of the names of files saved under a new name. */
        private const val TEMP_FILE_PREFIX = "temp"

        /** Tells apart files written within the same millisecond. */
        private val fileCounter = AtomicInteger()

        private val httpClient: OkHttpClient by lazy { OkHttpClient() }

        private val context: Context
            get() = IxveLioApplication.appContext()

        /**
         * Decodes the image file at [path] at full size, with its EXIF rotation applied; null when
         * it cannot be read.
         */
        @JvmStatic
        fun decodeBitmap(path: String): Bitmap? = decodePath(path, Int.MAX_VALUE)

        /**
         * Writes [bitmap] to the cache and returns its path; see [saveBitmap]. An empty
         * [fileName] picks a new name.
         */
        @JvmStatic
        fun writeBitmap(bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat): String? =
            writeToCache(bitmap, fileName, format)

        /**
         * Writes [bm] to [path], an absolute path used as it is, and returns the path, or null when
         * writing fails.
         */
        fun saveBitmap(bm: Bitmap, path: String, compressFormat: Bitmap.CompressFormat): String? =
            if (writeBitmapTo(bm, File(path), compressFormat)) path else null

        /**
         * [ImageProcessor.saveBitmap] with the file name left to its default. [defaultsMask] marks
         * the arguments to take their defaults the way Kotlin's generated calls do: bit 2 (value
         * 4) or a null [compressFormat] gives JPEG.
         */
        @JvmStatic
        fun saveBitmap(
            imageProcessor: ImageProcessor,
            bm: Bitmap,
            compressFormat: Bitmap.CompressFormat?,
            defaultsMask: Int,
        ): String? {
            val format = if (compressFormat == null || defaultsMask and 4 != 0) {
                Bitmap.CompressFormat.JPEG
            } else {
                compressFormat
            }
            return imageProcessor.saveBitmap(bm, null, format)
        }

        /**
         * Writes [bm] to the cache of [context] and returns its file URI, or null when writing
         * fails: under [fileName] in the cache directory, or under a new name in the temp
         * directory. [defaultsMask] marks the arguments to take their defaults the way Kotlin's
         * generated calls do: bit 1 (value 2) or a null [fileName] picks a new name, bit 2 (value
         * 4) or a null [compressFormat] gives JPEG.
         */
        @JvmStatic
        fun saveBitmap(
            context: Context,
            bm: Bitmap,
            fileName: String?,
            compressFormat: Bitmap.CompressFormat?,
            defaultsMask: Int,
        ): Uri? {
            val format = if (compressFormat == null || defaultsMask and 4 != 0) {
                Bitmap.CompressFormat.JPEG
            } else {
                compressFormat
            }
            val target = if (fileName.isNullOrEmpty() || defaultsMask and 2 != 0) {
                File(File(context.cacheDir, TEMP_DIRECTORY_NAME), newFileName(TEMP_FILE_PREFIX, format))
            } else {
                File(File(context.cacheDir, CACHE_DIRECTORY_NAME), withExtension(fileName, format))
            }
            return if (writeBitmapTo(bm, target, format)) Uri.fromFile(target) else null
        }

        /**
         * Writes a copy of the image at [uri], its longest side at most [maxDimension] pixels and
         * its EXIF rotation applied, and returns the written path or null.
         *
         * @param target the file to write; a directory gets the full-size copy's name
         *   (be_input_image_full.jpg) inside it.
         * @param alignToMultipleOfEight rounds the width and height down to multiples of 8, which
         *   the AI style tools need.
         */
        @JvmStatic
        fun saveBitmap(
            uri: Uri,
            maxDimension: Int,
            target: File,
            format: Bitmap.CompressFormat,
            alignToMultipleOfEight: Boolean,
        ): String? {
            val file = if (target.isDirectory) File(target, COMPRESSED_FILE_NAME) else target
            return writeScaledCopy(uri, maxDimension, file, format, alignToMultipleOfEight)
        }

        /** Same as the URI [saveBitmap]: a scaled copy of [uri] written to [target]. */
        @JvmStatic
        fun compressImage(
            uri: Uri,
            maxDimension: Int,
            target: File,
            format: Bitmap.CompressFormat,
            alignToMultipleOfEight: Boolean,
        ): String? = saveBitmap(uri, maxDimension, target, format, alignToMultipleOfEight)

        /**
         * Makes the image at [uri] the picked image: writes it as JPEG, its longest side at most
         * [maxDimension] pixels, to the output file in [directory], and drops the upload and
         * full-size copies of the previous one. Returns the output path, or null when the image cannot be read.
         * [imageProcessor] is the instance the call is made for; the work needs none of its state.
         */
        @JvmStatic
        fun processImage(
            @Suppress("UNUSED_PARAMETER") imageProcessor: ImageProcessor,
            uri: Uri,
            maxDimension: Int,
            directory: String,
        ): String? = replaceInputImage(uri, maxDimension, directory, false)

        /**
         * [processImage] for the AI style tools (anime, AI hair): the width and height are also
         * rounded down to multiples of 8.
         */
        @JvmStatic
        fun processAiImage(uri: Uri, maxDimension: Int, directory: String): String? =
            replaceInputImage(uri, maxDimension, directory, true)

        /**
         * Makes the edited image at [uri] the picked image that the scan requests send: writes it
         * as JPEG, its longest side at most [maxDimension] pixels, to [fileName] in the cache
         * directory (the output file when [getOutputFileName] is given) and drops the upload copy
         * of the previous one. [getOriginalBitmap] and [createOriginalPreviewImage] read it from
         * there. Returns the written path.
         * [imageProcessor] is the instance the call is made for; the work needs none of its state.
         *
         * @throws IOException when the image cannot be read or written.
         */
        @JvmStatic
        fun uploadEditedImage(
            @Suppress("UNUSED_PARAMETER") imageProcessor: ImageProcessor,
            uri: Uri,
            maxDimension: Int,
            fileName: String,
        ): String {
            File(getTempDirPath(), TEMP_INPUT_FILE_NAME).delete()
            val target = File(getCacheDirectory(), fileName)
            return writeScaledCopy(uri, maxDimension, target, Bitmap.CompressFormat.JPEG, false)
                ?: throw IOException("Cannot read the image at $uri")
        }

        /** Path of the cache directory the tools' image files live in, ending with a separator. */
        @JvmStatic
        fun getCacheDirectory(): String = directoryPath(CACHE_DIRECTORY_NAME)

        /** The output file, the picked image, which the enhance request uploads. */
        @JvmStatic
        fun cacheDirectory(): File = File(getOutputPath())

        /** Path of the temp directory, ending with a separator. */
        @JvmStatic
        fun getTempDirPath(): String = directoryPath(TEMP_DIRECTORY_NAME)

        /** Name of the output file inside the cache directory. */
        @JvmStatic
        fun getOutputFileName(): String = OUTPUT_FILE_NAME

        /** Path of the output file, the picked image scaled for the current tool. */
        @JvmStatic
        fun getOutputPath(): String = getCacheDirectory() + OUTPUT_FILE_NAME

        /** Path of the full-size copy of the picked image that the remove tools keep. */
        @JvmStatic
        fun getCompressedPath(): String = getCacheDirectory() + COMPRESSED_FILE_NAME

        /**
         * Creates an empty file in the camera directory for a capture app to write to.
         *
         * @throws IOException when the file cannot be created.
         */
        fun createCameraFile(): File = newCameraFile()

        /**
         * The picked image as base64 JPEG (no line breaks), at the size of the output file so that
         * boxes the server returns match [getOriginalBitmap].
         *
         * @throws IOException when there is no picked image.
         */
        @JvmStatic
        fun createOriginalPreviewImage(): String {
            val bitmap = getOriginalBitmap()
            try {
                val bytes = ByteArrayOutputStream()
                compressTo(bitmap, Bitmap.CompressFormat.JPEG, bytes)
                return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
            } finally {
                bitmap.recycle()
            }
        }

        /**
         * The picked image decoded from the output file.
         *
         * @throws IOException when there is no picked image.
         */
        @JvmStatic
        fun getOriginalBitmap(): Bitmap =
            decodePath(getOutputPath(), Int.MAX_VALUE)
                ?: throw IOException("No picked image at ${getOutputPath()}")

        /**
         * Deletes the upload copy that [ImageProcessor.createTempFile] wrote, so the next request
         * uploads the picked image as it is then. Returns whether no copy is left.
         */
        @JvmStatic
        fun clear(): Boolean {
            val copy = File(getTempDirPath(), TEMP_INPUT_FILE_NAME)
            return !copy.exists() || copy.delete()
        }

        private const val CACHE_DIRECTORY_NAME = "images"
        private const val TEMP_DIRECTORY_NAME = "temp"
        private const val CAMERA_DIRECTORY_NAME = "camera"

        /** Creates the cache subdirectory [name] if needed and returns its path with a separator. */
        private fun directoryPath(name: String): String {
            val directory = File(context.cacheDir, name)
            if (!directory.exists()) directory.mkdirs()
            return directory.absolutePath + File.separator
        }

        private fun newCameraFile(): File {
            val directory = File(context.cacheDir, CAMERA_DIRECTORY_NAME)
            if (!directory.exists() && !directory.mkdirs()) {
                throw IOException("Cannot create ${directory.absolutePath}")
            }
            return File.createTempFile("camera_${System.currentTimeMillis()}_", ".jpg", directory)
        }

        private fun replaceInputImage(
            uri: Uri,
            maxDimension: Int,
            directory: String,
            alignToMultipleOfEight: Boolean,
        ): String? {
            // The upload copy and the full-size copy belong to the previous picture; the remove
            // tools write a new full-size copy right after this.
            File(getTempDirPath(), TEMP_INPUT_FILE_NAME).delete()
            File(getCompressedPath()).delete()
            val target = File(directory, OUTPUT_FILE_NAME)
            return writeScaledCopy(uri, maxDimension, target, Bitmap.CompressFormat.JPEG, alignToMultipleOfEight)
        }

        /**
         * Decodes [uri] scaled to [maxDimension], writes it to [target] and returns the path, or
         * null when reading or writing fails.
         */
        private fun writeScaledCopy(
            uri: Uri,
            maxDimension: Int,
            target: File,
            format: Bitmap.CompressFormat,
            alignToMultipleOfEight: Boolean,
        ): String? {
            var bitmap = decodeUri(uri, maxDimension) ?: return null
            if (alignToMultipleOfEight) {
                val width = max(8, bitmap.width - bitmap.width % 8)
                val height = max(8, bitmap.height - bitmap.height % 8)
                if (width != bitmap.width || height != bitmap.height) {
                    val aligned = Bitmap.createScaledBitmap(bitmap, width, height, true)
                    bitmap.recycle()
                    bitmap = aligned
                }
            }
            val written = writeBitmapTo(bitmap, target, format)
            bitmap.recycle()
            return if (written) target.absolutePath else null
        }

        /** Writes [bitmap] into the cache; see [ImageProcessor.saveBitmap]. */
        private fun writeToCache(
            bitmap: Bitmap,
            fileName: String?,
            format: Bitmap.CompressFormat,
        ): String? {
            val target = when {
                fileName.isNullOrEmpty() -> newTempFile(format)
                File(fileName).isAbsolute -> File(fileName)
                else -> File(getCacheDirectory(), withExtension(fileName, format))
            }
            return if (writeBitmapTo(bitmap, target, format)) target.absolutePath else null
        }

        /** Writes [bitmap] to [file], creating its directory; false when that fails. */
        private fun writeBitmapTo(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat): Boolean {
            return try {
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { compressTo(bitmap, format, it) }
            } catch (error: IOException) {
                file.delete()
                false
            }
        }

        /**
         * Compresses [bitmap] into [stream]. JPEG has no transparency, so transparent pixels are
         * put on white first instead of turning black.
         */
        private fun compressTo(bitmap: Bitmap, format: Bitmap.CompressFormat, stream: OutputStream): Boolean {
            if (format == Bitmap.CompressFormat.JPEG && bitmap.hasAlpha()) {
                val flat = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(flat)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                val written = flat.compress(format, QUALITY, stream)
                flat.recycle()
                return written
            }
            return bitmap.compress(format, QUALITY, stream)
        }

        /** A file name not used before, such as IMG_1700000000000_3.jpg. */
        private fun newFileName(prefix: String, format: Bitmap.CompressFormat): String =
            prefix + "_" + System.currentTimeMillis() + "_" + fileCounter.incrementAndGet() +
                extensionOf(format)

        /**
         * A new file in the temp directory, such as temp_1700000000000_3.jpg; the "temp_" prefix
         * lets the home screen delete it when the app closes.
         */
        private fun newTempFile(format: Bitmap.CompressFormat): File =
            File(getTempDirPath(), newFileName(TEMP_FILE_PREFIX, format))

        /** [fileName] with the format's extension added when it has none. */
        private fun withExtension(fileName: String, format: Bitmap.CompressFormat): String =
            if (fileName.substringAfterLast('/').contains('.')) fileName else fileName + extensionOf(format)

        private fun extensionOf(format: Bitmap.CompressFormat): String = when (format) {
            Bitmap.CompressFormat.JPEG -> ".jpg"
            Bitmap.CompressFormat.PNG -> ".png"
            else -> ".webp"
        }

        private fun mimeTypeOf(format: Bitmap.CompressFormat): String = when (format) {
            Bitmap.CompressFormat.JPEG -> "image/jpeg"
            Bitmap.CompressFormat.PNG -> "image/png"
            else -> "image/webp"
        }

        /** PNG for PNG sources, so their transparency survives; JPEG for everything else. */
        private fun formatOf(uri: Uri): Bitmap.CompressFormat {
            val mimeType = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                context.contentResolver.getType(uri)
            } else {
                null
            }
            val isPng = mimeType == "image/png" ||
                uri.lastPathSegment?.endsWith(".png", ignoreCase = true) == true
            return if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        }

        /**
         * Opens the image at [uri] again for every read: web addresses are downloaded once and read
         * from memory, content and file URIs go through the content resolver, and a URI without a
         * scheme is read as a file path. Null when it cannot be reached.
         */
        private fun openerForUri(uri: Uri): (() -> InputStream?)? {
            return when (uri.scheme?.lowercase()) {
                "http", "https" -> {
                    val bytes = downloadBytes(uri.toString()) ?: return null
                    { ByteArrayInputStream(bytes) }
                }

                null, "" -> uri.path?.let { openerForPath(it) }
                ContentResolver.SCHEME_FILE -> uri.path?.let { path ->
                    { FileInputStream(path) }
                }

                else -> {
                    val resolver = context.contentResolver
                    { resolver.openInputStream(uri) }
                }
            }
        }

        /** [openerForUri] for a file path or a URI string. */
        private fun openerForPath(path: String): (() -> InputStream?)? {
            if (path.isEmpty()) return null
            val file = File(path)
            if (file.isFile) return { FileInputStream(file) }
            val uri = Uri.parse(path)
            return if (uri.scheme.isNullOrEmpty()) null else openerForUri(uri)
        }

        private fun downloadBytes(url: String): ByteArray? {
            return try {
                httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) response.body?.bytes() else null
                }
            } catch (error: IOException) {
                null
            } catch (error: IllegalArgumentException) {
                null
            }
        }

        private fun decodeUri(uri: Uri, maxDimension: Int): Bitmap? {
            val opener = openerForUri(uri) ?: return null
            return decodeScaled(opener, maxDimension)
        }

        private fun decodePath(path: String, maxDimension: Int): Bitmap? {
            val opener = openerForPath(path) ?: return null
            return decodeScaled(opener, maxDimension)
        }

        /** The EXIF orientation of the image, or normal when it has none. */
        private fun readOrientation(opener: () -> InputStream?): Int {
            return try {
                opener()?.use {
                    ExifInterface(it).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL,
                    )
                } ?: ExifInterface.ORIENTATION_NORMAL
            } catch (error: IOException) {
                ExifInterface.ORIENTATION_NORMAL
            }
        }

        private fun isQuarterTurn(orientation: Int): Boolean =
            orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
                orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
                orientation == ExifInterface.ORIENTATION_TRANSVERSE

        private fun readSize(opener: () -> InputStream?): Pair<Int, Int>? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            try {
                val stream = opener() ?: return null
                stream.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (error: IOException) {
                return null
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) return null
            return if (isQuarterTurn(readOrientation(opener))) {
                Pair(options.outHeight, options.outWidth)
            } else {
                Pair(options.outWidth, options.outHeight)
            }
        }

        /**
         * Decodes the image, its longest side at most [maxDimension] pixels and its EXIF rotation
         * applied. Subsampling reads no more pixels than needed, and a final exact scale brings the
         * longest side down to the limit. Null when the image cannot be read or does not fit in
         * memory.
         */
        private fun decodeScaled(opener: () -> InputStream?, maxDimension: Int): Bitmap? {
            try {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val boundsStream = opener() ?: return null
                // With inJustDecodeBounds nothing is returned; only the sizes are filled in.
                boundsStream.use { BitmapFactory.decodeStream(it, null, bounds) }
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
                val limit = if (maxDimension > 0) maxDimension else Int.MAX_VALUE
                val longest = max(bounds.outWidth, bounds.outHeight)
                var sampleSize = 1
                // Halves while the result still stays at or above the limit, e.g. 4000 with a
                // limit of 1000 gives 4 and 3000 gives 2.
                while (longest / (sampleSize * 2) >= limit) sampleSize *= 2
                val options = BitmapFactory.Options().apply {
                    inSampleSize = sampleSize
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                var bitmap = opener()?.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
                bitmap = applyOrientation(bitmap, readOrientation(opener))
                val decodedLongest = max(bitmap.width, bitmap.height)
                if (decodedLongest > limit) {
                    val factor = limit.toFloat() / decodedLongest
                    val scaled = Bitmap.createScaledBitmap(
                        bitmap,
                        max(1, (bitmap.width * factor).roundToInt()),
                        max(1, (bitmap.height * factor).roundToInt()),
                        true,
                    )
                    if (scaled !== bitmap) bitmap.recycle()
                    bitmap = scaled
                }
                return bitmap
            } catch (error: IOException) {
                return null
            } catch (error: SecurityException) {
                return null
            } catch (error: OutOfMemoryError) {
                return null
            }
        }

        /** Turns and mirrors [bitmap] as its EXIF [orientation] says. */
        private fun applyOrientation(bitmap: Bitmap, orientation: Int): Bitmap {
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }

                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                else -> return bitmap
            }
            val turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (turned !== bitmap) bitmap.recycle()
            return turned
        }

        /**
         * Maps a [sourceWidth] × [sourceHeight] image onto [width] × [height] so it covers the whole
         * area, centred, keeping its aspect ratio.
         */
        private fun coverMatrix(sourceWidth: Int, sourceHeight: Int, width: Int, height: Int): Matrix {
            val factor = max(width.toFloat() / sourceWidth, height.toFloat() / sourceHeight)
            return Matrix().apply {
                setScale(factor, factor)
                postTranslate((width - sourceWidth * factor) / 2f, (height - sourceHeight * factor) / 2f)
            }
        }

        /**
         * A copy of [bitmap] with the app name drawn in the lower right corner in translucent
         * white with a soft shadow, sized to the image width.
         */
        private fun drawWatermark(bitmap: Bitmap): Bitmap {
            val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val text = context.getString(R.string.app_name)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                alpha = 180
                typeface = Typeface.DEFAULT_BOLD
                textSize = max(12f, result.width * 0.035f)
                setShadowLayer(textSize / 8f, 0f, 0f, Color.argb(120, 0, 0, 0))
            }
            val margin = paint.textSize * 0.8f
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            Canvas(result).drawText(
                text,
                result.width - margin - bounds.width(),
                result.height - margin,
                paint,
            )
            return result
        }

        /**
         * Writes [bitmap] into the gallery under Pictures/<app name> and returns its content URI,
         * or null when that fails. From Android 10 the entry stays pending until the file is
         * complete; before that the file is written to the public Pictures directory and then
         * registered.
         */
        @Suppress("DEPRECATION")
        private fun insertIntoGallery(bitmap: Bitmap, format: Bitmap.CompressFormat): Uri? {
            val resolver = context.contentResolver
            val appName = context.getString(R.string.app_name)
            val displayName = newFileName("IMG", format)
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.TITLE, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeTypeOf(format))
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + appName)
                values.put(MediaStore.Images.Media.IS_PENDING, 1)
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
                val written = try {
                    resolver.openOutputStream(uri)?.use { compressTo(bitmap, format, it) } ?: false
                } catch (error: IOException) {
                    false
                }
                if (!written) {
                    resolver.delete(uri, null, null)
                    return null
                }
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
                return uri
            }
            val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName)
            val file = File(directory, displayName)
            if (!writeBitmapTo(bitmap, file, format)) return null
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
    }
}
