/*
 * Gathers many unrelated static helpers in one companion object, plus a small abstract contract
 * for decoding metadata buffers. Some helpers share the companion's mutable fields: getController
 * lazily builds and caches the AdController in sessionState from appContext, and the listener and
 * module helpers reach the dispatcher through it. Editor helpers turn a Concept's effect list into
 * adjustment, outline and shadow layer models, and getAdjustments is the catalog whose keys decide
 * which effects count as adjustments. Text selection helpers turn raw offsets into SelectionAnchor
 * values using packed two-int boundaries, and the annotation helpers walk annotation values by
 * reflection into visitor callbacks. Subclasses supply decodeBuffer, which decode reaches only
 * after its buffer checks pass.
 */
package kotlin.jvm.internal

import android.content.Context
import android.content.Intent
import android.graphics.PathMeasure
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.text.TextUtils
import android.widget.EdgeEffect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.media3.common.Metadata

import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.facebook.h0_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzady
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo

import java.io.File
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import adsdk.AdController
import adsdk.AppOptions
import adsdk.MathOps
import adsdk.MessageListener
import adsdk.ModuleView
import annotationsets.AnnotationSets
import appcore.CoreApp
import billing.PremiumState
import binaryclass.AnnotationArgumentVisitor
import builtins.BuiltinNames
import checks.Checks
import classliteral.ClassLiteral
import classmapping.JavaKotlinClassMap
import colors.ColorParsing
import common.SharedChecks
import crash.CrashReporter
import descriptors.SourceElements
import descriptors.Visibilities
import dnd.DropTargetNode
import dragevent.DropEvent
import functiontypes.FunctionClass
import functiontypes.InvokeDescriptor
import geometry.FloatRect
import geometry.OffsetBits
import imagefilter.BrightnessFilter
import imagefilter.ContrastFilter
import imagefilter.OpacityFilter
import imagefilter.SaturationFilter
import imagefilter.SharpnessFilter
import imagefilter.VignetteFilter
import imagefilter.WarmthFilter
import instrument.ReportStore
import jsonio.JsonFiles
import jvmtypes.JvmPrimitive
import logging.Logger
import metadatainput.MetadataBuffer
import naming.ClassRef
import naming.SimpleName
import navspec.NavSpec
import navspec.NavSpecBuilder
import parameters.ValueParameter
import pathgraphics.MeasuredPath
import pixel.PixelRect
import prefs.PreferenceDelegate
import reflectconst.ConstantTypes
import reflection.ClassRefs
import reportfiles.ReportFileFilter
import reportmodel.ErrorReport
import routing.RouteSpec
import selectionlayout.SelectionState
import sheet.SheetController
import sheetui.SheetOption
import sorting.ReportComparator
import tabsipc.TabsServiceProxy
import textlayout.LayoutResult
import textlayout.LerpMath
import textselection.AnchorProvider
import textselection.BoundaryFinder
import textselection.OffsetLineProvider
import textselection.SelectableItem
import textselection.SelectionAnchor
import textselection.SelectionRange
import textstyle.TextTransform
import tracking.AnalyticsProvider
import uicore.NodeBase
import uinode.Coordinator
import uinode.NodeLookup
import uinode.TraversableNode
import uinode.TraversalAction

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.AdjustmentItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

abstract class l_2 {
    companion object {
        /**
         * Must be set before getController for the controller to be cached and configured; while
         * it is null, getController hands out a new unconfigured controller on each call.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Holds the cached controller; once non-null, getController and hasController reuse it and
         * the config file is not read again.
         */
        @JvmField
        var sessionState: AdController? = null

        @JvmField
        var isConfigured = false

        @JvmField
        var isActive = false

        /**
         * Written only by updateChildDirected in this file and false until that runs.
         */
        @JvmField
        var isChildDirected = false

        @JvmStatic
        fun isContextSet(): Boolean {
            return appContext != null
        }

        /**
         * Creates the controller lazily, and only when appContext is set, so the first call after
         * the context is assigned reads the stored app info and configures it. Calls made earlier
         * get throwaway controllers that are never stored, so listeners added through them are not
         * kept. Later calls return the same cached instance.
         */
        @JvmStatic
        fun getController(): AdController {
            if (!hasController()) {
                if (appContext == null) return AdController()
                sessionState = AdController()
                // The config JSON is read from a path under the app's private files directory, and
                // its "appId" entry supplies the id.
                val driverType = JsonFiles.read(appContext!!.filesDir.absolutePath + "/adc3/AppInfo")
                val appId = driverType.optString("appId")

                val loggerConfig = AppOptions()
                if (appId != null) {
                    loggerConfig.appId = appId
                    // The id is copied both into the typed field and into the raw data under
                    // "app_id", so readers of either form see it.
                    JsonFiles.putString(loggerConfig.data, "app_id", appId)
                }
                // configure runs at most once per cached controller, because this branch runs only
                // while sessionState is null.
                sessionState!!.configure(loggerConfig)
            }
            return sessionState!!
        }

        @JvmStatic
        fun hasController(): Boolean {
            return sessionState != null
        }

        @JvmStatic
        fun preference(defaultValue: Any, key: String?): PreferenceDelegate {
            return PreferenceDelegate(key, defaultValue, 0)
        }

        @JvmStatic
        fun routeSpecOf(name: String?): RouteSpec {
            return RouteSpec(name, null)
        }

        /**
         * Listeners are grouped per token in the dispatcher's map. The first registration for a
         * token creates its list and later ones append, so adding the same listener twice stores
         * it twice. Because it goes through getController, this call may create the controller.
         */
        @JvmStatic
        fun addMessageListener(token: String, listener: MessageListener) {
            val messageListeners =
                getController().getDispatcher().listeners
            var tokenListeners = messageListeners[token] as ArrayList<MessageListener>?
            if (tokenListeners == null) {
                tokenListeners = ArrayList()
                messageListeners[token] = tokenListeners
            }
            tokenListeners.add(listener)
        }

        /**
         * Follows the same steps as addMessageListener, with the same per-token list creation and
         * the same handling of duplicates.
         */
        @JvmStatic
        fun registerMessageListener(token: String, listener: MessageListener) {
            val messageListeners =
                getController().getDispatcher().listeners
            var tokenListeners = messageListeners[token] as ArrayList<MessageListener>?
            if (tokenListeners == null) {
                tokenListeners = ArrayList()
                messageListeners[token] = tokenListeners
            }
            tokenListeners.add(listener)
        }

        /**
         * The flag becomes true only when is_child_directed is true and coppa_required is either
         * absent or true. For example, {is_child_directed: true} gives true, adding
         * coppa_required: false gives false, and is_child_directed: false gives false whatever
         * else is set.
         */
        @JvmStatic
        fun updateChildDirected(options: AppOptions) {
            isChildDirected =
                if (options.data.getBoolean("is_child_directed")) {
                    val platformTracking = "COPPA".lowercase(Locale.ENGLISH) + "_required"
                    if (!options.data.has(platformTracking) || options.data.getBoolean(
                            "COPPA".lowercase(
                                Locale.ENGLISH
                            ) + "_required"
                        )
                    ) {
                        true
                    } else false
                } else false
        }

        /**
         * Creates the session at most once, from the stored client, while com.facebook.login.c_2.d
         * is locked. If no client exists, the session stays null and the prefetch is skipped. The
         * second locked section reads the session and sends the prefetch with empty extras; a
         * RemoteException from a dead service is ignored.
         */
        @JvmStatic
        fun prefetchUrl(uri: Uri) {
            val lock = com.facebook.login.c_2.d
            lock.lock()
            if (com.facebook.login.c_2.c == null) {
                val client = com.facebook.login.c_2.b
                if (client != null) {
                    com.facebook.login.c_2.c = client.createSession(null)
                }
            }
            lock.unlock()
            lock.lock()
            val session = com.facebook.login.c_2.c
            if (session != null) {
                val extras = Bundle()
                try {
                    val service = session.service
                    val callback = session.callback
                    (service as TabsServiceProxy).prefetchUrl(callback, uri, extras)
                } catch (e: RemoteException) {
                    // do nothing if the service died.
                }
            }
            com.facebook.login.c_2.d.unlock()
        }

        /**
         * Builds a path that starts with "$" from the first stackSize scope entries. For example,
         * stack [1, 3], pathIndices [2, 0] and pathNames [null, "id"] give "$[2].id". Scope codes
         * other than 1 to 5 add nothing, and a null name adds only the dot. All three arrays need
         * at least stackSize entries.
         */
        @JvmStatic
        fun getPath(stackSize: Int, stack: IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
            val sb = StringBuilder("$")
            for (k in 0 until stackSize) {
                // Array scopes append [index], object scopes append .name
                when (stack[k]) {
                    1 -> {
                        sb.append('[')
                        sb.append(pathIndices[k])
                        sb.append(']')
                    }
                    2 -> {
                        sb.append('[')
                        sb.append(pathIndices[k])
                        sb.append(']')
                    }
                    3, 4, 5 -> {
                        sb.append('.')
                        pathNames[k]?.let { sb.append(it) }
                    }
                }
            }

            return sb.toString()
        }

        /**
         * Copies the module values while holding the map's monitor, then disposes them in reverse
         * of the map's iteration order. Working on the copy means that changes made to the map
         * during dispose cannot disturb the loop. Every value must be a ModuleView or the cast
         * throws.
         */
        @JvmStatic
        fun destroyModules() {
            val lm = getController().getDispatcher()
            synchronized(lm.modules) {
                val listeners = ArrayList(lm.modules.values)
                Collections.reverse(listeners)
                for (listener in listeners) {
                    (listener as ModuleView).dispose()
                }
            }
        }

        /**
         * Wraps the code and message in an AdError under a fixed mediation domain, so callers can
         * tell these errors from the ones sdkError builds.
         */
        @JvmStatic
        fun mediationError(errorCode: Int, errorMessage: String?): AdError {
            return AdError(
                errorCode,
                errorMessage,
                "com.google.ads.mediation.pangle"
            )
        }

        /**
         * Same shape as mediationError, but under a different fixed domain string.
         */
        @JvmStatic
        fun sdkError(errorCode: Int, errorMessage: String?): AdError {
            return AdError(errorCode, errorMessage, "com.pangle.ads")
        }

        /**
         * Builds a fresh list of seven items on every call, each with new filter instances, so
         * callers never share filter state. The first argument of each item is its key, which
         * getAdjustLayers matches against effect names.
         */
        @JvmStatic
        fun getAdjustments(): List<AdjustmentItem> {
            // Opacity has its own shader pair. The vertex shader passes the position and texture
            // coordinate through unchanged. The fragment shader keeps RGB and multiplies alpha by
            // the opacity uniform, which starts at 1 so the image begins unchanged.
            return listOf(
                AdjustmentItem(
                    "opacity",
                    OpacityFilter(
                        "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                        "  varying highp vec2 textureCoordinate;\n  \n  uniform sampler2D inputImageTexture;\n  uniform lowp float opacity;\n  \n  void main()\n  {\n      lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n      \n      gl_FragColor = vec4(textureColor.rgb, textureColor.a * opacity);\n  }\n",
                    ).apply { opacity = 1.0f },
                    R.string.editor_tool_filter_opacity,
                    R.drawable.ic_opacity_gray_32dp,
                    0f, 100f, 160
                ),

                AdjustmentItem(
                    "brightness",
                    BrightnessFilter(),
                    R.string.editor_tool_adjustment_brightness,
                    R.drawable.ic_adjustment_brightness_32,
                    0f, 0f, 240
                ),
                AdjustmentItem(
                    "contrast",
                    ContrastFilter(),
                    R.string.editor_tool_adjustment_contrast,
                    R.drawable.ic_adjustment_contrast_32,
                    0f, 0f, 240
                ),
                AdjustmentItem(
                    "warmth",
                    WarmthFilter(),
                    R.string.editor_tool_adjustment_warmth,
                    R.drawable.ic_adjustment_warmth_32,
                    0f, 0f, 240
                ),
                AdjustmentItem(
                    "saturation",
                    SaturationFilter(),
                    R.string.editor_tool_adjustment_saturation,
                    R.drawable.ic_adjustment_saturation_32,
                    0f, 0f, 240
                ),
                AdjustmentItem(
                    "vignette",
                    VignetteFilter(
                        PointF(0.5f, 0.5f),
                        floatArrayOf(0.0f, 0.0f, 0.0f)
                    ),
                    R.string.editor_tool_adjustment_vignette,
                    R.drawable.ic_adjustment_vignette_32,
                    100f, 0f, 192
                ),
                AdjustmentItem(
                    "sharpness",
                    SharpnessFilter(),
                    R.string.editor_tool_adjustment_clarity,
                    R.drawable.ic_adjustment_clarity_32,
                    0f, 0f, 160
                ),
            )
        }

        /**
         * Keeps only effects whose name is one of the adjustment keys and whose amount is set,
         * preserving their order. For example, effects [brightness amount 0.3, outline, contrast
         * with no amount] give one LayerAdjust("brightness", 0.3). Building the catalog here also
         * creates filter objects that are used only for their keys.
         */
        @JvmStatic
        fun getAdjustLayers(concept: Concept): List<LayerAdjust> {
            val adjusts = getAdjustments()
            val adjustNames = adjusts.map { it.key }
            // A Concept with no effect list yields an empty list rather than null.
            val effects = concept.effects ?: return emptyList()

            return effects
                .filter { adjustNames.contains(it.name) && it.attributes?.amount != null }
                .map { LayerAdjust(it.name ?: "", it.attributes?.amount ?: 0f) }
        }

        /**
         * Looks the component up on the CoreApp instance and throws NullPointerException with a
         * message when it is not registered, so callers never receive null.
         */
        @JvmStatic
        fun getCrashReporter(): CrashReporter {
            return CoreApp.getInstance().getComponent(CrashReporter::class.java) as CrashReporter?
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        }

        /**
         * Interpolates scale and skew separately with the same t; t is not clamped here.
         */
        @JvmStatic
        fun lerpTransform(a: TextTransform, b: TextTransform, t: Float): TextTransform {
            return TextTransform(
                LerpMath.lerp(a.scale, b.scale, t),
                LerpMath.lerp(a.skew, b.skew, t)
            )
        }

        /**
         * Passes the arguments to MathOps.scaleAdd in the order v1, v0, t, v0, with no clamping of
         * t.
         */
        @JvmStatic
        fun lerp(v0: Float, v1: Float, t: Float): Float {
            return MathOps.scaleAdd(v1, v0, t, v0)
        }

        /**
         * Turns seekValue into a fraction of the seek range, clamps it to 0..1, and then
         * interpolates the values. For example, seeks 10 to 20 with seekValue 15 give a fraction
         * of 0.5, while seekValue 25 is clamped to 1.
         */
        @JvmStatic
        fun mapRange(startValue: Float, endValue: Float, startSeek: Float, endSeek: Float, seekValue: Float): Float {
            // Equal seek bounds would divide by zero, so a fraction of 0 is used instead.
            val fraction = if (startSeek == endSeek) 0f else ((seekValue - startSeek) / (endSeek - startSeek))
            return lerp(startValue, endValue, Math.max(0f, Math.min(1f, fraction)))
        }

        // Float bits in the high 32 bits, the flag in the low 32 bits.
        @JvmStatic
        fun packFloatWithFlag(value: Float, flag: Boolean): Long {
            // For example, 1.0f with its bits 0x3F800000 and flag true packs to
            // 0x3F80000000000001. With flag false, the low half is 0.
            return ((if (flag) 1L else 0L) and 0xffffffffL) or (value.toBits().toLong() shl 32)
        }

        /**
         * Returns LayerOutline.None when there are no effects, no effect named "outline", or no
         * attributes on it. Otherwise a missing size becomes 0 and a missing blur becomes 0.
         */
        @JvmStatic
        fun getOutlineLayer(concept: Concept): LayerOutline {
            val outline = concept.effects?.firstOrNull { it.name == "outline" }?.attributes ?: return LayerOutline.None
            // The size is truncated rather than rounded, so 3.7 becomes 3.
            val size = (outline.size ?: 0f).toInt()
            val blur = outline.blur ?: 0
            // The id is the current time in milliseconds as text, so two layers built in the same
            // millisecond share an id.
            return LayerOutline(System.currentTimeMillis().toString(), size, blur, ColorParsing.parse(outline.color))
        }

        /**
         * Converts the shadow's fractional opacity to a percent and truncates it, so 0.456 becomes
         * 45, and a missing opacity gives 100. A missing blur becomes 20, and a missing direction
         * or distance becomes 0.
         */
        @JvmStatic
        fun getShadowLayer(concept: Concept): LayerShadow {
            val shadow = concept.effects?.firstOrNull { it.name == "shadow" }?.attributes ?: return LayerShadow.None
            val opacity = (shadow.opacity ?: 1f) * 100
            val blur = shadow.blur ?: 20
            val direction = shadow.direction ?: 0f
            val distance = shadow.distance ?: 0f
            return LayerShadow(
                System.currentTimeMillis().toString(),
                opacity.toInt(),
                blur,
                ColorParsing.parse(shadow.color),
                Math.min(100f, distance),
                direction
            )
        }

        /**
         * Below API 31 this always reports 0, and the platform query is made only on 31 and above.
         */
        @JvmStatic
        fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
            return if (Build.VERSION.SDK_INT >= 31) {
                androidx.core.widget.e_2.b(edgeEffect)
            } else 0f
        }

        /**
         * On API 31 and above, it returns whatever the newer pull returns. Below that, it performs
         * the older pull and reports the requested deltaDistance unchanged as the amount consumed.
         */
        @JvmStatic
        fun pullEdgeEffect(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            return if (Build.VERSION.SDK_INT >= 31) {
                androidx.core.widget.e_2.c(edgeEffect, deltaDistance, displacement)
            } else {
                androidx.core.widget.d_2.a(edgeEffect, deltaDistance, displacement)
                deltaDistance
            }
        }

        /**
         * Branch order matters because the types overlap. String must come before CharSequence,
         * and Bundle before Parcelable, since Bundle implements Parcelable. Serializable comes
         * last because many earlier types are also Serializable; values such as Double reach only
         * that branch. A null value matches no branch and throws, as does any type not listed.
         */
        @JvmStatic
        fun putValue(bundle: Bundle, key: String, value: Any?) {
            when (value) {
                is Boolean -> bundle.putBoolean(key, value)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Short -> bundle.putShort(key, value)
                is Long -> bundle.putLong(key, value)
                is Byte -> bundle.putByte(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is Char -> bundle.putChar(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Float -> bundle.putFloat(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                else -> throw IllegalStateException("Type of property $key is not supported")
            }
        }

        /**
         * Runs only when h0_2.c() returns true and SharedChecks reports no restriction. It
         * collects report files accepted by ReportFileFilter(2), reads each file's JSON, sorts the
         * valid reports, and sends at most the first 1000. A missing report directory gives an
         * empty array, so an empty batch is still sent.
         */
        @JvmStatic
        fun sendErrorReports() {
            if (h0_2.c() && !SharedChecks.isRestricted()) {
                val reportDir = ReportStore.reportDir()
                val reportFiles: Array<File> =
                    if (reportDir == null) arrayOf() else reportDir.listFiles(ReportFileFilter(2))
                val reports = ArrayList<ErrorReport>()

                for (reportFile in reportFiles) {
                    val report = ErrorReport()
                    val name = reportFile.name
                    report.filename = name
                    val reportJson: JSONObject? = ReportStore.readJson(name)
                    if (reportJson != null) {
                        report.timestamp = reportJson.optLong("timestamp", 0L)
                        report.errorMessage = reportJson.optString("error_message", null)
                    }
                    // optLong always yields a value, so once the JSON is read the timestamp is
                    // set; in practice, a report is kept when its JSON exists and has an
                    // error_message.
                    if (report.errorMessage != null && report.timestamp != null) {
                        reports.add(report)
                    }
                }
                // Sorting happens before the cap, so the comparator decides which 1000 reports are
                // sent.
                reports.sortWith(ReportComparator(20))
                val validReportsJson = JSONArray()

                var i = 0
                while (i < reports.size && i < 1000) {
                    validReportsJson.put(reports[i])
                    i += 1
                }

                // The JSON array holds at most 1000 reports, but the full sorted list is what goes
                // to com.facebook.d_2.
                ReportStore.send("error_reports", validReportsJson, com.facebook.d_2(reports, 2))
            }
        }

        /**
         * Runs the block on a new builder, then copies singleTop, restoreState and the pop-up-to
         * target and inclusive flag onto the builder's options builder before building.
         */
        @JvmStatic
        fun buildNavSpec(block: NavSpecBuilder.() -> Unit): NavSpec {
            val builder = NavSpecBuilder().apply { block() }
            val singleTop = builder.singleTop
            val assembler = builder.optionsBuilder
            assembler.singleTop = singleTop
            assembler.restoreState = builder.restoreState
            val popUpToId = builder.popUpToId
            val popUpToInclusive = builder.popUpToInclusive
            assembler.popUpToId = popUpToId
            // popUpToSaveState is always false, whatever the block set.
            assembler.popUpToSaveState = false
            assembler.popUpToInclusive = popUpToInclusive
            return assembler.build()
        }

        /**
         * Sends the same event as an enter and then a move, in that order, so the node sees a
         * position right after entering.
         */
        @JvmStatic
        fun dispatchEnterAndMove(node: DropTargetNode, event: DropEvent) {
            node.onEntered(event)
            node.onMoved(event)
        }

        /**
         * Returns false unless both the node and the tail of its outer coordinator are attached.
         * The check is inclusive on all four edges, in root coordinates.
         */
        @JvmStatic
        fun isPositionInside(node: DropTargetNode, position: Long): Boolean {
            var inside = false
            if ((node as NodeBase).node.isAttached) {
                val coordinator = NodeLookup.requireLayoutNode(node).nodes.outer as Coordinator
                if (coordinator.tail.isAttached) {
                    // Size packs the width in the high 32 bits and the height in the low 32 bits.
                    val size = coordinator.size
                    val topLeft = coordinator.localToRoot(0L)
                    val left = OffsetBits.xOf(topLeft)
                    val top = OffsetBits.yOf(topLeft)
                    val bottom = (size and 0xffffffffL).toInt() + top
                    val x = OffsetBits.xOf(position)
                    // For example, with the top-left at (10, 20) and a size of 100 by 50, x must
                    // be within 10..110 and y within 20..70.
                    if (left <= x && x <= (size shr 32).toInt() + left) {
                        val y = OffsetBits.yOf(position)
                        if (top <= y && y <= bottom) {
                            inside = true
                        }
                    }
                }
            }
            return inside
        }

        /**
         * Does nothing when isNativeLoadingEnabled is false. A failed load is rethrown as an Error
         * that lists the brand, model, device, API level and all three ABI lists, with the
         * original UnsatisfiedLinkError as its cause.
         */
        @JvmStatic
        fun loadLibrary(libraryName: String?) {
            if (isNativeLoadingEnabled()) try {
                System.loadLibrary(libraryName)
            } catch (e: UnsatisfiedLinkError) {
                throw Error("FFmpegKit failed to start on " + ("brand: " + Build.BRAND + ", ") + ("model: " + Build.MODEL + ", device: " + Build.DEVICE + ", api level: " + Build.VERSION.SDK_INT + ", ") + ("abis: " + FFmpegKitConfig.a(
                    Build.SUPPORTED_ABIS
                ) + ", 32bit abis: ") + (FFmpegKitConfig.a(
                    Build.SUPPORTED_32_BIT_ABIS
                ) + ", 64bit abis: ") + FFmpegKitConfig.a(
                    Build.SUPPORTED_64_BIT_ABIS
                ) + ".", e)
            }
        }

        /**
         * The callback runs on the node itself first, and traversal continues through
         * com.bumptech.glide.e_2.i0 with the same callback only when it returns ContinueTraversal.
         */
        @JvmStatic
        fun traverseFrom(node: TraversableNode, callback: (TraversableNode) -> TraversalAction) {
            val visitSelfFirst: Boolean = callback(node) == TraversalAction.ContinueTraversal
            if (visitSelfFirst) {
                com.bumptech.glide.e_2.i0(node, callback)
            }
        }

        /**
         * Snaps both ends of the current item using one shared crossed flag, which is also stored
         * in the range.
         */
        @JvmStatic
        fun adjustSelection(layout: SelectionState, boundaryFinder: BoundaryFinder): SelectionRange {
            // Only a cross status of exactly 1 counts as crossed.
            val crossed = layout.crossStatus() == 1
            val item = layout.currentItem as SelectableItem
            return SelectionRange(
                snapToBoundary(item, crossed, true, boundaryFinder),
                snapToBoundary(item, crossed, false, boundaryFinder),
                crossed
            )
        }

        /**
         * Chooses the anchor for the moving handle. When the tracked anchor is not for selectable
         * 1, the snapped anchor is always used. If the offset is unchanged, the previous anchor is
         * kept. A move to another line snaps. On the same line, shrinking uses the raw offset,
         * while expanding snaps only when the previous anchor sat on a word edge.
         */
        @JvmStatic
        fun updateSelectionBoundary(
            layout: SelectionState,
            item: SelectableItem,
            previousAnchor: SelectionAnchor
        ): SelectionAnchor {
            var result = previousAnchor
            val isStartHandle = layout.isStartHandle
            val rawEnd = item.rawEndOffset
            val rawStart = item.rawStartOffset
            val currentRawOffset = if (isStartHandle) rawStart else rawEnd
            // Both values are lazy, so the line lookup and the snapping run only on the branches
            // that read them.
            val currentRawLine = lazy(LazyThreadSafetyMode.NONE, OffsetLineProvider(item, currentRawOffset, 0))
            val otherRawOffset = if (isStartHandle) rawEnd else rawStart
            val snappedAnchor = lazy(
                LazyThreadSafetyMode.NONE,
                AnchorProvider(item, currentRawOffset, otherRawOffset, layout, currentRawLine)
            )
            // The first branch ignores the previous offsets entirely.
            if (1L != previousAnchor.selectableId) {
                result = snappedAnchor.value as SelectionAnchor
            } else {
                val previousRawOffset = item.rawPreviousOffset
                // When the raw offset has not moved, the previous anchor is returned unchanged.
                if (currentRawOffset != previousRawOffset) {
                    val layoutResult = item.layoutResult as LayoutResult
                    val previousRawLine = layoutResult.lineForOffset(previousRawOffset)
                    if ((currentRawLine.value as Number).toInt() != previousRawLine) {
                        result = snappedAnchor.value as SelectionAnchor
                    } else {
                        val anchorOffset = previousAnchor.offset
                        val wordBoundary = layoutResult.wordBoundary(anchorOffset)
                        // Whether the handle moved away from the previous offset in its own direction.
                        val isExpanding = previousRawOffset == -1 || currentRawOffset != previousRawOffset &&
                            (if (isStartHandle xor (rawStart > rawEnd)) currentRawOffset < previousRawOffset
                            else currentRawOffset > previousRawOffset)
                        // For example, for a start handle with rawStart 5 below rawEnd 12, moving
                        // from 7 to 5 counts as expanding. If the previous anchor was mid-word,
                        // the raw offset 5 is used; if it was at either packed half of the word
                        // boundary, the anchor snaps.
                        result = if (isExpanding) {
                            if (anchorOffset != (wordBoundary shr 32).toInt() &&
                                anchorOffset != (wordBoundary and 0xffffffffL).toInt()
                            ) item.anchorAt(currentRawOffset) else snappedAnchor.value as SelectionAnchor
                        } else {
                            item.anchorAt(currentRawOffset)
                        }
                    }
                }
            }
            return result
        }

        /**
         * The high half of the packed boundary is chosen when exactly one of crossed and isStart
         * is true; otherwise the low half is used. For example, an uncrossed start takes the high
         * half, and crossing flips it to the low half.
         */
        @JvmStatic
        fun snapToBoundary(
            item: SelectableItem,
            crossed: Boolean,
            isStart: Boolean,
            boundaryFinder: BoundaryFinder
        ): SelectionAnchor {
            val boundary = boundaryFinder.boundaryOf(item, if (isStart) item.rawStartOffset else item.rawEndOffset)
            val offset = if (crossed xor isStart) boundary shr 32 else boundary and 0xffffffffL
            return item.anchorAt(offset.toInt())
        }

        /**
         * Keeps the selectable id, moves the offset, and recomputes the text direction at the new
         * offset from the item's layout.
         */
        @JvmStatic
        fun moveAnchor(anchor: SelectionAnchor, item: SelectableItem, offset: Int): SelectionAnchor {
            val direction = (item.layoutResult as LayoutResult).directionAt(offset)
            return SelectionAnchor(direction, offset, anchor.selectableId)
        }

        /**
         * Builds a synthesized descriptor whose parameters come from the leading run of type
         * parameters with variance code 2. The return type is the default type of the last type
         * parameter.
         */
        @JvmStatic
        fun createInvokeDescriptor(functionClass: FunctionClass, isSuspend: Boolean): InvokeDescriptor {
            val result = InvokeDescriptor(functionClass, null, 1, isSuspend)
            val thisReceiver = functionClass.thisReceiver()
            val typeParameters = functionClass.typeParameters

            // For example, type parameters P1, P2 and R, where only the first two have code 2,
            // give parameters "p1" at index 0 and "p2" at index 1. "T" and "E" are renamed to
            // "instance" and "receiver".
            val valueParameters = typeParameters
                .takeWhile { it.varianceCode() == 2 }
                .withIndex()
                .map { (index, typeParameter) ->
                    val typeName = typeParameter.getName().asString()
                    val name = when (typeName) {
                        "T" -> "instance"
                        "E" -> "receiver"
                        else -> typeName.lowercase(Locale.ROOT)
                    }
                    ValueParameter(
                        result,
                        null,
                        index,
                        AnnotationSets.EMPTY,
                        SimpleName.identifier(name),
                        typeParameter.defaultType(),
                        false,
                        false,
                        false,
                        null,
                        SourceElements.NONE
                    )
                }
            // last() throws when the class has no type parameters.
            result.initialize(
                null, thisReceiver,
                emptyList(),
                valueParameters, typeParameters.last().defaultType(), 4, Visibilities.PUBLIC
            )

            // Marking the descriptor synthesized happens after initialize, and it is returned only
            // once fully set up.
            result.synthesized = true
            return result
        }

        @JvmStatic
        fun createPathMeasure(): MeasuredPath {
            return MeasuredPath(PathMeasure())
        }

        /**
         * Shows its content through com.bumptech.glide.f_2.f with sheetState and SheetOption(3),
         * passing the click callback and the sheet state on to that content unchanged.
         */
        @Composable
        @JvmStatic
        fun TryNowSheet(
            onTryNowClick: () -> Unit,
            sheetState: SheetController
        ) {
            com.bumptech.glide.f_2.f(sheetState, SheetOption(3)) {
                androidx.compose.foundation.lazy.layout.c0_2(18, onTryNowClick, sheetState)
                    .invoke(currentComposer, 0)
            }
        }

        /**
         * Invokes each declared method of annotationType on the annotation and reports its value
         * by kind: class literal, supported constant, enum, nested annotation, or array. Nested
         * annotations are visited recursively, and visitEnd runs once at the end for this visitor.
         * Any other non-array value throws.
         */
        @JvmStatic
        fun visitAnnotationArguments(
            visitor: AnnotationArgumentVisitor,
            annotation: Annotation,
            annotationType: Class<*>
        ) {
            for (method in annotationType.declaredMethods) {
                val argument = try {
                    method.invoke(annotation)!!
                } catch (e: IllegalAccessException) {
                    // A member that cannot be accessed is skipped, and the remaining members are
                    // still visited.
                    continue
                }

                val name = SimpleName.identifier(method.name)
                val clazz = argument.javaClass

                when {
                    clazz == Class::class.java -> visitor.visitClassLiteral(name, classLiteralOf(argument as Class<*>))
                    clazz in ConstantTypes.supported -> visitor.visit(name, argument)
                    Enum::class.java.isAssignableFrom(clazz) -> {
                        // Enum entries with their own bodies are subclasses of the enum class
                        val enumClass: Class<*> = if (clazz.isEnum) clazz else clazz.enclosingClass
                        visitor.visitEnum(
                            name,
                            ClassRefs.classRefOf(enumClass),
                            SimpleName.identifier((argument as Enum<*>).name)
                        )
                    }

                    Annotation::class.java.isAssignableFrom(clazz) -> {
                        // Annotation instances obtained by reflection are proxies whose first
                        // interface is the annotation type itself, so that type is used for the
                        // reference and for recursion.
                        val annotationClass = clazz.interfaces.first()
                        // If the visitor returns null for the nested annotation, that member is
                        // skipped without recursing.
                        val annotationVisitor = visitor.visitAnnotation(
                            ClassRefs.classRefOf(annotationClass), name
                        ) ?: continue
                        visitAnnotationArguments(annotationVisitor, argument as Annotation, annotationClass)
                    }

                    !clazz.isArray -> throw UnsupportedOperationException(
                        "Unsupported annotation argument value ($clazz): $argument"
                    )

                    else -> {
                        // If the visitor returns null for the array, the whole member is skipped.
                        // Otherwise each element is dispatched by the array's component type, and
                        // the array visitor is closed after its elements.
                        val arrayVisitor = visitor.visitArray(name) ?: continue
                        val elementType = clazz.componentType
                        when {
                            elementType.isEnum -> {
                                val enumClassRef = ClassRefs.classRefOf(elementType)
                                for (element in argument as Array<*>) {
                                    arrayVisitor.visitEnum(enumClassRef, SimpleName.identifier((element as Enum<*>).name))
                                }
                            }

                            elementType == Class::class.java ->
                                for (element in argument as Array<*>) {
                                    arrayVisitor.visitClassLiteral(classLiteralOf(element as Class<*>))
                                }

                            Annotation::class.java.isAssignableFrom(elementType) ->
                                for (element in argument as Array<*>) {
                                    val annotationVisitor =
                                        arrayVisitor.visitAnnotation(ClassRefs.classRefOf(elementType)) ?: continue
                                    visitAnnotationArguments(annotationVisitor, element as Annotation, elementType)
                                }

                            else ->
                                for (element in argument as Array<*>) {
                                    arrayVisitor.visit(element)
                                }
                        }
                        arrayVisitor.visitEnd()
                    }
                }
            }
            visitor.visitEnd()
        }

        /**
         * Counts the array dimensions, then names the innermost type. For example, int[][] gives
         * the primitive's array type with one dimension, because the innermost array level is
         * absorbed into that name; String[] keeps one dimension on the class reference.
         */
        @JvmStatic
        fun classLiteralOf(clazz: Class<*>): ClassLiteral {
            var currentClass = clazz
            var arrayDimensions = 0
            while (currentClass.isArray) {
                arrayDimensions++
                currentClass = currentClass.componentType
            }

            if (currentClass.isPrimitive) {
                // void maps to the class named by BuiltinNames.unit, keeping its dimension count.
                if (currentClass == java.lang.Void.TYPE) {
                    return ClassLiteral(
                        ClassRef.topLevel(
                            BuiltinNames.unit.toSafe()
                        ), arrayDimensions
                    )
                }
                val primitiveType = JvmPrimitive.get(currentClass.name).primitiveKind()
                return if (arrayDimensions > 0) ClassLiteral(
                    ClassRef.topLevel(
                        primitiveType.arrayTypeFqName
                    ), arrayDimensions - 1
                ) else {
                    ClassLiteral(
                        ClassRef.topLevel(
                            primitiveType.typeFqName
                        ), arrayDimensions
                    )
                }
            } else {
                var classId = ClassRefs.classRefOf(
                    currentClass
                )
                val fqName = classId.toFqName()
                // The Java class reference is replaced only when javaToKotlin has an entry for its
                // name; otherwise it is used as is.
                val kotlinFqName = JavaKotlinClassMap.javaToKotlin[fqName.toUnsafe()] as ClassRef?
                if (kotlinFqName != null) classId = kotlinFqName
                return ClassLiteral(
                    classId,
                    arrayDimensions
                )
            }
        }

        /**
         * Returns the platform's left-to-right or right-to-left layout direction constant for the
         * locale.
         */
        @JvmStatic
        fun getLayoutDirection(locale: Locale): Int {
            return TextUtils.getLayoutDirectionFromLocale(locale)
        }

        /**
         * Each edge is rounded on its own with Math.round, which rounds halves upward, so 1.5
         * becomes 2 and -1.5 becomes -1. The width can therefore differ by one from the rounded
         * float width.
         */
        @JvmStatic
        fun toPixelRect(rect: FloatRect): PixelRect {
            return PixelRect(
                Math.round(rect.left),
                Math.round(rect.top),
                Math.round(rect.right),
                Math.round(rect.bottom)
            )
        }

        /**
         * The subject is the given string after the "[Android] " prefix. The body starts with a
         * separator line and then gives the app label and version, a premium marker, the device
         * model, the Android release and the default locale.
         */
        @JvmStatic
        fun sendSupportEmail(context: Context, string: String) {
            val PREFIX_ATTACHMENT = "[Android] "
            val MAILTO_SUPPORT = "support@mail.example"
            val PREFIX_DEVICE = "\n\n\n-------------\n"
            val textBuilder = StringBuilder(PREFIX_DEVICE)
            val appName = if (PremiumState.isPremium()) "PRO" else ""
            textBuilder.append("PhotoStudio ").append("7.3.0").append(" ").append(
                appName)
            textBuilder.append(", ").append(Build.MODEL).append(", ").append("Android ").append(Build.VERSION.RELEASE).append(
                ", "
            ).append(Locale.getDefault())
            val text = textBuilder.toString()
            val sendIntent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a mailto: URI limits the targets to apps that handle email.
            sendIntent.data = Uri.parse("mailto:")
            sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(MAILTO_SUPPORT))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, PREFIX_ATTACHMENT + string)
            sendIntent.putExtra(Intent.EXTRA_TEXT, text)
            // When no app can handle the intent, it is logged instead of started, so no
            // ActivityNotFoundException is raised.
            if (sendIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(sendIntent)
            } else {
                val logger = Logger.root
                logger.tag("LogService")
                logger.log(null, "Cannot open mail client")
            }
        }

        /**
         * Stores the premium flag in analytics as the text "true" or "false".
         */
        @JvmStatic
        fun updatePremiumProperty() {
            val st = PremiumState.isPremium().toString()
            val analytic = AnalyticsProvider.get()
            analytic.setUserProperty("is_premium", st)
        }

        /**
         * Checks "--" before "-", so "--foo" becomes "foo" rather than "-foo". "-f" becomes "f",
         * "---x" becomes "-x", and text without a leading dash is returned as is.
         */
        @JvmStatic
        fun stripOptionDashes(option: String?): String? {
            if (option == null) {
                return null
            }
            return if (option.startsWith("--")) {
                option.substring(2)
            } else if (option.startsWith("-")) {
                option.substring(1)
            } else {
                option
            }
        }

        /**
         * A non-empty zzf() produces phone info, which takes precedence over TOTP. A non-null
         * zzc() produces TOTP info. A null enrollment, or one with neither, gives null.
         */
        @JvmStatic
        fun toMultiFactorInfo(enrollment: zzady?): MultiFactorInfo? {
            val info: MultiFactorInfo? = when {
                enrollment == null -> null
                !TextUtils.isEmpty(enrollment.zzf()) -> {
                    PhoneMultiFactorInfo(
                        enrollment.zze(),
                        enrollment.zzd(),
                        enrollment.zza(),
                        Preconditions.checkNotEmpty(enrollment.zzf())
                    )
                }
                enrollment.zzc() != null -> {
                    TotpMultiFactorInfo(
                        enrollment.zze(),
                        enrollment.zzd(),
                        enrollment.zza(),
                        Preconditions.checkNotNull(
                            enrollment.zzc(),
                            "totpInfo cannot be null."
                        )
                    )
                }
                else -> null
            }
            return info
        }

        /**
         * Always returns a new ArrayList. A null input gives an empty list, and enrollments that
         * map to null are dropped.
         */
        @JvmStatic
        fun toMultiFactorInfoList(enrollments: List<zzady>?): ArrayList<MultiFactorInfo> {
            val list = ArrayList<MultiFactorInfo>()
            val multiFactorInfoList = enrollments?.mapNotNull { enrollment ->
                toMultiFactorInfo(enrollment)
            }
            return multiFactorInfoList?.toCollection(list) ?: list
        }

        /**
         * Native loading is enabled exactly when the test-mode system property is absent.
         */
        @JvmStatic
        fun isNativeLoadingEnabled(): Boolean {
            return null == System.getProperty("enable.ffmpeg.kit.test.mode")
        }
    }

    /**
     * Validates the buffer layout, then either returns null for a buffer flagged with
     * Int.MIN_VALUE or hands the buffer and its data to decodeBuffer. Missing data throws through
     * the !! before any check.
     */
    fun decode(buffer: MetadataBuffer): Metadata? {
        val d: ByteBuffer = buffer.data!!

        // Requires a heap array starting at offset 0 with position 0, so decodeBuffer can read the
        // backing array directly from its start.
        Checks.checkArgument(d.position() == 0 && d.hasArray() && d.arrayOffset() == 0)

        return if (buffer.hasFlag(Int.MIN_VALUE)) {
            null
        } else decodeBuffer(buffer, d)
    }

    /**
     * Called only from decode, after the layout checks have passed and the Int.MIN_VALUE flag was
     * found clear.
     */
    abstract fun decodeBuffer(buffer: MetadataBuffer, data: ByteBuffer): Metadata?

}
