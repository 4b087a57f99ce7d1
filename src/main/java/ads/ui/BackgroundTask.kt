/*
 * Runs one of many unrelated jobs, chosen by taskType, casting payload and target to whatever that
 * job expects, so a mismatched pair fails with a ClassCastException inside run. Types 0 to 3
 * answer an EventMessage about files: an existence check, a ranged and optionally gunzipped read,
 * bundle unpacking and directory creation. Each of them replies with a "success" flag and then
 * releases the TaskContext's registry. The remaining types check a heartbeat timeout, show a
 * toast, deliver signals, store a service parameter and set a worker's foreground state. Others
 * run a Runnable under a thread policy, set up camera preview and GL filter sources, upload a
 * bitmap texture, fail a continuation, recalculate zone entries through applyRules, or hand a
 * FirebaseAuth to a callback.
 */
package ads.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES20
import android.os.StrictMode
import android.widget.Toast
import androidx.work.ForegroundInfo
import androidx.work.Logger
import app.editor2.EditorCallbacks
import app.enhance.AuthCallbackHolder
import app.remove.holder.MultiTypeWrapper
import app.work.util.KeyFactory2
import camera.CameraRenderer
import collect.ListBuilder
import com.google.firebase.auth.FirebaseAuth
import continuation.ContinuationCallback
import filters.AdjustSource
import filters.TextureBinder
import foreground.WorkerWrapper
import futures.ForegroundMarker
import futures.ResultFuture
import heartbeat.HeartbeatTimeout
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.HashMap
import java.util.Random
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import kotlin.jvm.internal.l_2
import messages.MessageWriter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import registry.TaskRegistry
import results.ResultChecker
import services.ServiceEntry
import signals.SignalsListener
import streams.OffsetInputStream
import strict.StrictModeTask
import support.ContinuationHolder
import text.TextUtils2
import textures.TextureUtil
import tracking.WorkTask
import zones.RuleAction
import zones.SessionStore
import zones.ZoneConfigHolder
import zones.ZoneEntry

class BackgroundTask : Runnable {
    /**
     * Values 0 to 14 select a branch in run; any other value falls through to the branch that
     * passes payload as a FirebaseAuth to an AuthCallbackHolder target.
     */
    val taskType: Int
    /**
     * What payload and target hold depends on taskType: in type 0 payload is a TaskContext and
     * target an EventMessage, while in type 5 payload is the toast text and target a Context.
     */
    val payload: Any?
    val target: Any?

    constructor(taskType: Int, payload: Any?, target: Any?) {
        this.taskType = taskType
        this.payload = payload
        this.target = target
    }

    // Same as the other constructor, with the two objects passed in the opposite order.
    constructor(taskType: Int, target: Any?, payload: Any?, swapped: Boolean) {
        // The swapped flag is never read; both constructors store each argument under the same
        // field by role.
        this.taskType = taskType
        this.target = target
        this.payload = payload
    }

    override fun run() {
        when (taskType) {
            0 -> {
                // Type 0 reports whether the path in "filepath" exists; result is false both for a
                // missing file and when the check throws, so callers must read success to tell the
                // two apart.
                val taskContext = payload as TaskContext
                val eventMessage = target as EventMessage
                val filepath0 = eventMessage.data.getString("filepath")
                l_2.o().taskQueue.flush()

                val reply = JsonMessage()

                try {
                    val file = File(filepath0)
                    val exists = file.exists()
                    MessageWriter.putBoolean(reply, "result", exists)

                    MessageWriter.putBoolean(reply, "success", true)
                    eventMessage.replyWith(reply).send()
                } catch (e: Exception) {
                    MessageWriter.putBoolean(reply, "result", false)
                    TextBuilders.putAndReply(reply, "success", false, eventMessage, reply)
                    e.printStackTrace()
                }

                // Reached after either the reply or the failure reply, since the catch does not
                // rethrow.
                TaskRegistry.release(taskContext.registry)
            }

            1 -> {
                // Type 1 reads from filepath starting at offset, optionally gunzips, and either
                // returns the bytes as a string in the reply or writes them to output_filepath.
                val taskContext2 = payload as TaskContext
                val eventMessage2 = target as EventMessage

                val data = eventMessage2.data
                val filepath = data.getString("filepath")
                l_2.o().taskQueue.flush()
                val reply2 = JsonMessage()
                var openInput: InputStream? = null
                // Both streams are tracked outside the try so the finally block can close
                // whichever ones were opened if reading fails midway.
                var openOutput: FileOutputStream? = null

                try {
                    var totalRead: Int
                    var offset = data.getInt("offset")
                    val size = data.getInt("size")
                    val gunzip = data.getBoolean("gunzip")
                    val outputFilename = data.getString("output_filepath")

                    val input: InputStream = FileInputStream(filepath)
                    openInput = input
                    val offsetStream = OffsetInputStream()
                    var actualStream: InputStream = offsetStream
                    offsetStream.source = input

                    // skip may skip fewer bytes than asked, so the loop repeats until the offset
                    // is used up; e.g. offset 5000 with a first skip of 4096 leaves 904 for the
                    // next pass.
                    while (offset > 0) {
                        offset -= input.skip(offset.toLong()).toInt()
                    }

                    // The gzip stream reads through the offset wrapper, so size is applied to the
                    // raw bytes taken from the file, not to the inflated output.
                    offsetStream.bytesToRead = size

                    if (gunzip) {
                        actualStream = GZIPInputStream(actualStream, 1024)
                    }

                    // An empty output_filepath sends the data back inside the reply instead of
                    // writing it to a file.
                    if (outputFilename == "") {
                        val builder = StringBuilder(actualStream.available())
                        val chunk = ByteArray(1024)
                        while (true) {
                            val bytesRead = actualStream.read(chunk, 0, 1024)
                            if (bytesRead < 0) break
                            // ISO-8859-1 maps each byte to exactly one char, so binary data
                            // survives the string and the reported size equals the byte count;
                            // e.g. a 1024-byte chunk adds 1024 chars.
                            builder.append(String(chunk, 0, bytesRead, Charsets.ISO_8859_1))
                        }
                        MessageWriter.putInt(builder.length, "size", reply2)
                        MessageWriter.putString(reply2, "data", builder.toString())
                    } else {
                        val fileOutputStream = FileOutputStream(outputFilename)
                        openOutput = fileOutputStream
                        val chunk = ByteArray(1024)
                        var totalWritten = 0
                        while (true) {
                            totalRead = actualStream.read(chunk, 0, 1024)
                            if (totalRead < 0) break
                            fileOutputStream.write(chunk, 0, totalRead)
                            totalWritten += totalRead
                        }
                        fileOutputStream.close()
                        // size is the sum of bytes written, so with gunzip it is the inflated
                        // length.
                        MessageWriter.putInt(totalWritten, "size", reply2)
                    }

                    // The outer stream is closed only on success; the finally block closes the
                    // file streams on every path.
                    actualStream.close()
                    MessageWriter.putBoolean(reply2, "success", true)
                    eventMessage2.replyWith(reply2).send()

                } catch (e: IOException) {
                    TextBuilders.putAndReply(reply2, "success", false, eventMessage2, reply2)
                } catch (e: OutOfMemoryError) {
                    // Running out of memory logs, calls disable() on the object returned by
                    // l_2.o(), and then replies with success false.
                    l_2.o().logger.log("Out of memory error - disabling AdColony.", 0, 0, false)
                    l_2.o().disable()
                    TextBuilders.putAndReply(reply2, "success", false, eventMessage2, reply2)
                } finally {
                    // runCatching keeps a failing close from escaping after the reply is sent, and
                    // closing a stream that is already closed has no effect.
                    runCatching { openOutput?.close() }
                    runCatching { openInput?.close() }
                }

                TaskRegistry.release(taskContext2.registry)
            }

            // Type 2 unpacks a bundle into the folder named by filepath, naming entries from
            // bundle_filenames, and replies with each entry's length in file_sizes.
            2 -> {
                val registry = (payload as TaskContext).registry
                val eventMessage3 = target as EventMessage
                val data2 = eventMessage3.data
                val filepath2 = data2.getString("filepath")
                val bundleFilepath = data2.getString("bundle_path")
                val bundleFilenames = MessageWriter.getArray(data2, "bundle_filenames")
                l_2.o().taskQueue.flush()
                val reply3 = JsonMessage()
                var openBundle: RandomAccessFile? = null
                var openOut: FileOutputStream? = null

                // The labelled run lets a bad entry name send one failure reply and skip the
                // remaining entries and the success reply, while still running the finally block
                // and the registry release.
                run unpack@{
                    try {
                        val file2 = File(bundleFilepath)
                        val raf = RandomAccessFile(file2, "r")
                        openBundle = raf
                        val headerBuf = ByteArray(32)

                        raf.readInt() // first header int is not used
                        // With a count of 0 the loop is skipped, the bundle is deleted, and
                        // file_sizes comes back empty.
                        val fileCount = raf.readInt()
                        val fileSizes = MultiTypeWrapper(11)
                        val chunkBuf = ByteArray(1024)

                        for (i in 0 until fileCount) {
                            // Each 44-byte entry after the 8-byte header: 32 bytes, an unused int, offset(4), length(4)
                            raf.seek((i * 44 + 8).toLong())
                            // For i = 2 the seek lands at byte 96; reading 32 bytes and then the
                            // skipped int leaves the pointer on the offset field at byte 132.
                            raf.read(headerBuf)
                            raf.readInt()
                            val fileOffset = raf.readInt()
                            val fileLength = raf.readInt()

                            // Lengths are appended in entry order, so index i of file_sizes
                            // matches index i of bundle_filenames.
                            synchronized(fileSizes.value as JSONArray) {
                                (fileSizes.value as JSONArray).put(fileLength)
                            }

                            val outputPath: String
                            try {
                                // The name is appended with no separator added; e.g. "/data/ads/"
                                // plus "a.png" gives "/data/ads/a.png".
                                outputPath = filepath2 + (bundleFilenames.value as JSONArray).get(i)
                            } catch (e7: JSONException) {
                                l_2.o().logger.log(
                                    "Couldn't extract file name at index $i unpacking ad unit bundle at $bundleFilepath",
                                    0,
                                    0,
                                    false
                                )
                                MessageWriter.putBoolean(reply3, "success", false)
                                eventMessage3.replyWith(reply3).send()
                                return@unpack
                            }

                            // Names such as "../x" that resolve outside the target folder stop
                            // unpacking with success false, and the bundle file is left in place
                            // because deletion only follows the loop.
                            if (!isInsideFolder(filepath2, outputPath)) {
                                l_2.o().logger.log(
                                    "Invalid file name at index $i unpacking ad unit bundle at $bundleFilepath",
                                    0,
                                    0,
                                    false
                                )
                                MessageWriter.putBoolean(reply3, "success", false)
                                eventMessage3.replyWith(reply3).send()
                                return@unpack
                            }

                            raf.seek(fileOffset.toLong())

                            val fileOutputStream2 = FileOutputStream(outputPath)
                            openOut = fileOutputStream2
                            // The entry is copied in whole 1024-byte chunks plus a tail; e.g.
                            // length 2500 gives 2 full chunks and a 452-byte remainder.
                            val fullChunks = fileLength / 1024
                            val remainder = fileLength % 1024

                            for (chunkIndex in 0 until fullChunks) {
                                raf.read(chunkBuf, 0, 1024)
                                fileOutputStream2.write(chunkBuf, 0, 1024)
                            }
                            raf.read(chunkBuf, 0, remainder)
                            fileOutputStream2.write(chunkBuf, 0, remainder)
                            fileOutputStream2.close()
                        }

                        raf.close()
                        // The bundle is deleted only after every entry has been written.
                        file2.delete()

                        MessageWriter.putBoolean(reply3, "success", true)
                        MessageWriter.putArray(reply3, "file_sizes", fileSizes)
                        eventMessage3.replyWith(reply3).send()
                    } catch (e8: IOException) {
                        // Any IO failure, including a missing bundle or one from canonicalPath, is
                        // reported with this message.
                        TextBuilders.logError(
                            TextUtils2.concat(
                                "Failed to find or open ad unit bundle at path: ",
                                bundleFilepath
                            ),
                            0,
                            0,
                            true
                        )
                        TextBuilders.putAndReply(reply3, "success", false, eventMessage3, reply3)
                    } catch (e9: OutOfMemoryError) {
                        l_2.o().logger.log("Out of memory error - disabling AdColony.", 0, 0, false)
                        l_2.o().disable()
                        TextBuilders.putAndReply(reply3, "success", false, eventMessage3, reply3)
                    } finally {
                        runCatching { openOut?.close() }
                        runCatching { openBundle?.close() }
                    }
                }

                TaskRegistry.release(registry)
            }

            // Type 3 creates a single directory; File.mkdir returns false when it already exists
            // or its parent is missing, and the reply then carries success false.
            3 -> {
                val taskContext4 = payload as TaskContext
                val eventMessage5 = target as EventMessage
                val dirPath = eventMessage5.data.getString("filepath")
                l_2.o().taskQueue.flush()
                val reply5 = JsonMessage()

                try {
                    val file3 = File(dirPath)
                    val mkdir = file3.mkdir()
                    if (mkdir) {
                        MessageWriter.putBoolean(reply5, "success", true)
                        eventMessage5.replyWith(reply5).send()
                    } else {
                        MessageWriter.putBoolean(reply5, "success", false)
                        eventMessage5.replyWith(reply5).send()
                    }
                } catch (e: Exception) {
                    TextBuilders.putAndReply(reply5, "success", false, eventMessage5, reply5)
                }

                TaskRegistry.release(taskContext4.registry)
            }

            4 -> {
                // Type 4 is a heartbeat check: payload is the HeartbeatTask and target the
                // HeartbeatTimeout it scheduled.
                val heartbeatTask = payload as HeartbeatTask
                // The stored timeout is cleared on every path, including when l_2.x() is false and
                // nothing else happens.
                heartbeatTask.timeout = null
                if (l_2.x()) {
                    val aSession = l_2.o()
                    val timeout =
                        target as HeartbeatTimeout
                    val heartbeat = aSession.heartbeat

                    // The heartbeat counts as timed out only when remainingMs is exactly 0 and
                    // heartbeat is enabled; otherwise a paused session cancels the task and any
                    // other state schedules the next check after heartbeatIntervalMs.
                    if (timeout.remainingMs() == 0L && heartbeat.enabled) {
                        aSession.stopHeartbeat()
                        val message = StringBuilder("Controller heartbeat timeout occurred. ")
                        message.append("Timeout set to: ${timeout.timeoutMs} ms. ")
                        message.append("Interval set to: ${aSession.heartbeatIntervalMs} ms. ")
                        message.append("Heartbeat last reply: ")
                        // The last reply is appended so the log shows what was last received, or
                        // "null" if none was recorded.
                        val typedValue = heartbeatTask.lastReply as MultiTypeWrapper?

                        if (typedValue != null) {
                            message.append((typedValue.value as JsonMessage).toString())
                        } else {
                            message.append("null")
                        }
                        l_2.o().logger.log(message.toString(), 0, 0, true)
                        heartbeatTask.cancel()
                    } else if (aSession.paused) {
                        heartbeatTask.cancel()
                    } else {
                        HeartbeatScheduler.schedule(
                            heartbeatTask.state,
                            aSession.heartbeatIntervalMs
                        )
                    }
                }
            }

            5 -> {
                // Type 5 shows payload as a short toast; Toast needs a thread with a Looper,
                // usually the main thread.
                val msg = payload as String
                val context3 = target as Context
                Toast.makeText(context3, msg, Toast.LENGTH_SHORT).show()
            }

            6 -> {
                // Type 6 sends a non-empty primary map as a JSON object string; with an empty map,
                // a non-null secondary string is reported as a failure and null yields success
                // with an empty string.
                val callbacks = payload as EditorCallbacks
                val signals = callbacks.primary
                val primary = signals as HashMap<String, Object>
                val listener = target as SignalsListener
                if (primary.size > 0) {
                    listener.onSignalsCollected(JSONObject(primary).toString())
                } else {
                    val secondary = callbacks.secondary
                    val failMessage = secondary as String?
                    if (failMessage == null) {
                        listener.onSignalsCollected("")
                    } else {
                        listener.onSignalsCollectionFailed(failMessage)
                    }
                }
            }

            7 -> {
                // Type 7 looks the service up in the primary entries first and falls back to the
                // secondary ones, all under the registry lock.
                val workTask = payload as WorkTask
                val serviceName = target as String
                val serviceRegistry = workTask.manager.serviceRegistry
                val serviceParam = synchronized(serviceRegistry.lock) {
                    var entry = serviceRegistry.primaryEntries.get(serviceName) as ServiceEntry?
                    if (entry == null) {
                        entry = serviceRegistry.secondaryEntries.get(serviceName) as ServiceEntry?
                    }
                    entry?.params
                }

                // Only a valid parameter is stored; the map, the list and the tracker notification
                // happen together under workTask.lock, so the tracker sees the list after both
                // collections are updated.
                if (serviceParam != null && serviceParam.isValid()) {
                    synchronized(workTask.lock) {
                        val key = KeyFactory2.keyFor(serviceParam)
                        workTask.map.put(key, serviceParam)
                        workTask.list.add(serviceParam)
                        workTask.tracker.dispatchChange(workTask.list)
                    }
                }
            }

            8 -> {
                // Type 8 moves a worker to the foreground using the ForegroundInfo future passed
                // as target, doing nothing when resolved already has a ForegroundMarker source.
                val workerWrapper = payload as WorkerWrapper
                if (workerWrapper.resolved.source is ForegroundMarker) {
                    return
                }
                try {
                    val future = target as ResultFuture
                    val foregroundInfo = future.get() as ForegroundInfo?

                    if (foregroundInfo == null) {
                        // A null info becomes a failure of resolved through the catch below rather
                        // than escaping run.
                        throw IllegalStateException(
                            "Worker was marked important (${workerWrapper.workSpec.id})" +
                                " but did not provide ForegroundInfo"
                        )
                    }

                    Logger.get()

                    WorkerWrapper.TAG
                    workerWrapper.workSpec.id
                    // resolved takes the future returned by setForeground; any throwable,
                    // including one from future.get(), is stored on resolved instead.
                    workerWrapper.resolved.set(
                        workerWrapper.foregroundProcessor.setForeground(
                            workerWrapper.context,
                            workerWrapper.worker.id,
                            foregroundInfo,
                        )
                    )

                } catch (th2: Throwable) {
                    workerWrapper.resolved.setException(th2)
                }
            }

            9 -> {
                // Type 9 runs target, first installing a thread policy that crashes the process on
                // network access from this thread when strict is set; the policy stays on the
                // thread afterwards.
                val strictModeTask = payload as StrictModeTask
                if (strictModeTask.strict) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build()
                    )
                }

                try {
                    (target as Runnable).run()
                } catch (e: Throwable) {
                    // failures of the wrapped runnable are swallowed
                }
            }

            10 -> {
                // Type 10 creates one GL texture and a SurfaceTexture on it, then starts the
                // camera preview on that texture with the renderer as preview callback;
                // glGenTextures needs a current GL context on this thread.
                val camera = target as Camera
                val textureIds = IntArray(1)
                GLES20.glGenTextures(1, textureIds, 0)
                val textureId = textureIds[0]

                val camRenderer = payload as CameraRenderer
                camRenderer.surfaceTexture = SurfaceTexture(textureId)
                try {
                    camera.setPreviewTexture(camRenderer.surfaceTexture)
                    camera.setPreviewCallback(camRenderer)
                    camera.startPreview()
                } catch (e12203: IOException) {
                    e12203.printStackTrace()
                }
            }

            11 -> {
                // Type 11 swaps in the AdjustSource from target, releasing the old source before
                // binding the new one and then copying the renderer's adjust values, program and
                // size so the new filter starts in the same state.
                val renderer = payload as CameraRenderer
                val oldSource = renderer.source
                renderer.source = target as AdjustSource
                if (oldSource != null) {
                    oldSource.release()
                }

                renderer.source.bind()

                val newSource = renderer.source
                newSource.adjustX = renderer.adjustX
                newSource.adjustY = renderer.adjustY
                newSource.adjustZ = renderer.adjustZ

                GLES20.glUseProgram(newSource.programId)
                renderer.source.setSize(renderer.width, renderer.height)
            }

            12 -> this.applyRules()

            13 -> {
                // Type 13 uploads the bitmap once: -1 marks that no texture is loaded, and a null
                // or recycled bitmap leaves it at -1 so a later task can try again.
                val dispatcher = payload as TextureBinder
                if (dispatcher.textureId == -1) {
                    val bitmap = target as Bitmap?
                    if (bitmap != null && !bitmap.isRecycled()) {
                        GLES20.glActiveTexture(33987)
                        dispatcher.textureId = TextureUtil.loadTexture(-1, bitmap, false)
                    }
                }
            }

            // Type 14 resumes the continuation in target with payload wrapped as a failure result.
            14 -> ContinuationHolder.wrap(target as ContinuationCallback<Any?>)
                .resumeWith(ResultChecker.toFailure(payload as Exception))

            else -> (target as AuthCallbackHolder).handleAuth(payload as FirebaseAuth)
        }
    }

    /**
     * Returns true only when path, once canonicalised, lies beneath the folder of basePath; a
     * basePath ending in a separator is itself the folder, otherwise its parent is used, e.g.
     * "/a/b/x.zip" gives "/a/b", and an empty basePath means the current directory.
     */
    private fun isInsideFolder(basePath: String, path: String): Boolean {
        val base = if (basePath.isEmpty() || basePath.endsWith(File.separator)) {
            File(basePath)
        } else {
            File(basePath).parentFile ?: File("")
        }
        // canonicalPath resolves ".." and symbolic links and can throw IOException, which the
        // unpacking code's catch reports as a failed open.
        val baseCanonical = base.canonicalPath
        // The trailing separator stops a sibling such as "/a/bc" from matching "/a/b" by prefix.
        val prefix = if (baseCanonical.endsWith(File.separator)) baseCanonical else baseCanonical + File.separator
        return File(path).canonicalPath.startsWith(prefix)
    }

    /**
     * Recalculates zone entries in three passes: swap each entry's counters, apply the configured
     * rules to the totals just gathered, then lower backoff and reset entries whose delay has
     * passed.
     */
    private fun applyRules() {
        val sessionToRecalc = payload as SessionStore
        // One timestamp is taken so every trigger and reset check in this pass uses the same time.
        sessionToRecalc.timestamp = sessionToRecalc.clock.now()

        for (entry in (sessionToRecalc.entries.map as HashMap<String, ZoneEntry>).values) {
            // The pending counters are zeroed and then swapped into active, so new counts go into
            // a fresh holder while the rules below read the totals of the previously active one,
            // now in pending.
            val atomicLongAll = entry.pending.value as AtomicLong

            val atomicLongFilled = entry.pending.extra as AtomicLong
            atomicLongAll.set(0)
            atomicLongFilled.set(0)

            val temp = entry.active
            entry.active = entry.pending
            entry.pending = temp
        }

        val config = target as ZoneConfigHolder
        val rules = ListBuilder<RuleAction>()

        // The deviation rule (kind 1) is added before the threshold rule (kind 0), so it runs
        // first and anything it triggers counts toward maxActive when the threshold rule runs.
        if (config.deviationSettings != null) {
            rules.add(RuleAction(config, 1))
        }
        if (config.thresholdSettings != null) {
            rules.add(RuleAction(config, 0))
        }

        val rulesIterator = rules.build().listIterator(0)
        while (rulesIterator.hasNext()) {
            val rule = rulesIterator.next() as RuleAction
            val entriesStore = sessionToRecalc.entries
            val timestamp = sessionToRecalc.timestamp

            when (rule.kind) {
                0 -> {
                    val rule2Config = rule.config
                    val minSamples = rule2Config.thresholdSettings.minSamples

                    val threshold = SessionStore.selectEntries(entriesStore, minSamples)
                    val rule2Settings = rule2Config.thresholdSettings

                    // The rule needs at least minEntries candidates and at least one, so a
                    // minEntries of 0 with no candidates is still skipped.
                    if (threshold.size >= rule2Settings.minEntries && threshold.size != 0) {
                        for (threshEntry in threshold as ArrayList<ZoneEntry>) {
                            val activeCount = entriesStore.activeCount()
                            val maxAllowedActive = rule2Config.maxActive

                            // The active count is read afresh for each entry, so the loop stops
                            // once the store reports maxActive or more.
                            if (activeCount >= maxAllowedActive) break

                            if (threshEntry.sampleCount() < rule2Settings.minSamples) continue

                            // e.g. extra 30 over 120 samples gives 0.25, which exceeds a ratio
                            // setting of 20 (0.20); the entry then triggers with probability
                            // chance in 100.
                            val ratio = (threshEntry.pending.extra as AtomicLong).get().toDouble() / threshEntry.sampleCount()

                            if (ratio > rule2Settings.ratio / 100.0 && Random().nextInt(100) < rule2Settings.chance) {
                                threshEntry.trigger(timestamp)
                            }
                        }
                    }
                }
                else -> {
                    val devSettings = rule.config
                    val minSamples = devSettings.deviationSettings.minSamples

                    val deviated = SessionStore.selectEntries(entriesStore, minSamples)
                    val devSettingsConfig = devSettings.deviationSettings

                    if (deviated.size >= devSettingsConfig.minEntries && deviated.size != 0) {
                        val valuesList = ArrayList<Double>()

                        // Each candidate's value count is divided by its sample count so entries
                        // with different sample sizes can be compared.
                        for (deviationEntry in deviated as ArrayList<ZoneEntry>) {
                            val value = (deviationEntry.pending.value as AtomicLong).get()
                            val normalized = value.toDouble() / deviationEntry.sampleCount()
                            valuesList.add(normalized)
                        }

                        // Mean and standard deviation of the normalized values
                        var mean = 0.0
                        for (value in valuesList) mean += value
                        mean /= valuesList.size.toDouble()

                        var variance = 0.0
                        for (value in valuesList) {
                            val diff = value - mean
                            variance += diff * diff
                        }
                        // After the square root this holds the population standard deviation, not
                        // the variance.
                        variance = Math.sqrt(variance / valuesList.size.toDouble())

                        // e.g. values 0.2, 0.4 and 0.6 give mean 0.4 and deviation about 0.163; a
                        // ratio of 1000 puts the threshold near 0.237, so only the 0.2 entry can
                        // trigger.
                        val threshold = mean - variance * (devSettingsConfig.ratio / 1000.0f).toDouble()

                        for (deviationEntry in deviated) {
                            val activeCount = entriesStore.activeCount()
                            val maxAllowedActive = devSettings.maxActive

                            if (activeCount >= maxAllowedActive) break

                            val deviationValue = (deviationEntry.pending.value as AtomicLong).get()
                            // Entries below the threshold trigger with probability chance in 100,
                            // until the active cap is reached.
                            if (deviationValue.toDouble() / deviationEntry.sampleCount() < threshold &&
                                Random().nextInt(100) < devSettingsConfig.chance
                            ) {
                                deviationEntry.trigger(timestamp)
                            }
                        }
                    }
                }
            }
        }

        for (cleanupEntry in (sessionToRecalc.entries.map as HashMap<String, ZoneEntry>).values) {
            // backoffLevel drops by one per recalculation while the entry is not ready, never
            // below 0, and readiness is checked again after the drop.
            if (!cleanupEntry.isReady()) {
                val currentBackoff = cleanupEntry.backoffLevel
                cleanupEntry.backoffLevel = if (currentBackoff == 0) 0 else currentBackoff - 1
            }

            if (cleanupEntry.isReady()) {
                val timestamp2: Long = sessionToRecalc.timestamp
                // Delay is min(minDelay × backoffLevel, max(minDelay, maxDelay)); e.g. minDelay
                // 1000, maxDelay 5000 and level 3 give 3000, so the entry resets once the
                // timestamp passes lastFiredAt + 3000, and level 0 resets it at any later
                // timestamp.
                val maxDelay: Long = Math.max(cleanupEntry.limits.minDelay, cleanupEntry.limits.maxDelay)
                val backoffTime1: Long = cleanupEntry.limits.minDelay * cleanupEntry.backoffLevel
                val backoffTime2: Long = Math.min(backoffTime1, maxDelay)
                val nextStart: Long = backoffTime2 + cleanupEntry.lastFiredAt

                if (timestamp2 > nextStart) {
                    cleanupEntry.reset()
                }
            }
        }
    }
}
