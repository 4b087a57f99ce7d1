/*
 * Defers one of several calls to whatever thread runs it, storing up to four untyped arguments and
 * an integer kind that picks the branch in run. Two constructors fix the kind and place their
 * arguments in the slots their branch reads, while the generic constructor leaves the pairing of
 * kind and arguments to the caller. Kind 4, like any kind outside 0 to 3, runs a text event
 * prediction and records its result.
 */
package app.dispatch2

import android.content.Context
import app.util.CollectionUtils
import com.facebook.r_2
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.c5_2
import com.inmobi.media.d_2
import com.inmobi.media.e6_2
import com.inmobi.media.m6_2
import com.inmobi.media.sc_2
import com.inmobi.media.tc
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.vungle.ads.internal.downloader.i_2
import com.vungle.ads.internal.load.c_2
import crashreport.CrashReporter
import org.json.JSONObject
import predictionmodel.PredictionEngine
import predictionmodel.PredictionEventType
import textprediction.TextPredictionHelper
import textprediction.TextPredictionLogger
import textprediction.TextPredictionUtil
import java.io.File
import java.util.Locale

/**
 * Runnable that holds up to four arguments and dispatches them to one of several
 * handlers selected by [kind].
 */
class DispatchRunnable : Runnable {
    /**
     * Chooses the branch in run; 0 to 3 are explicit, and every other value takes the prediction
     * branch.
     */
    @JvmField
    val kind: Int

    /**
     * The four slots are untyped; each branch casts them, so the slot a constructor fills must be
     * the one its kind's branch reads.
     */
    @JvmField
    val listenerArg: Any?

    @JvmField
    val contextArg: Any?

    @JvmField
    val stringArg: Any?

    @JvmField
    val extraArg: Any?

    constructor(context: Context?, listener: SdkInitializationListener?, appId: String?, metadata: JSONObject?) {
        // Sets kind 2, whose branch casts metadata to a non-null JSONObject, so a null metadata
        // fails when run executes, not here.
        this.kind = 2
        this.listenerArg = listener
        this.contextArg = context
        this.stringArg = appId
        this.extraArg = metadata
    }

    constructor(listener: Any?, context: Any?, value: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.listenerArg = listener
        this.contextArg = context
        this.stringArg = value
        this.extraArg = extra
    }

    /**
     * Note the slot order: the helper goes into contextArg and the locale key into stringArg,
     * matching the casts in the prediction branch.
     */
    constructor(json: JSONObject?, localeKey: String?, textPredictionHelper: TextPredictionHelper?, outputPath: String?) {
        this.kind = 4
        this.listenerArg = json
        this.contextArg = textPredictionHelper
        this.stringArg = localeKey
        this.extraArg = outputPath
    }

    override fun run() {
        when (this.kind) {
            0 -> m6_2.a(this.listenerArg as m6_2, this.contextArg as Context?, this.stringArg as String?, this.extraArg as e6_2)
            1 -> sc_2.b(this.listenerArg as d_2, this.contextArg as AdConfig, this.stringArg as tc, this.extraArg as c5_2)
            2 -> InMobiSdk.a(this.contextArg as Context?, this.listenerArg as SdkInitializationListener, this.stringArg as String?, this.extraArg as JSONObject)
            3 -> c_2.c.a(this.listenerArg as File, this.contextArg as c_2.c, this.stringArg as i_2, this.extraArg as c_2)
            else -> {
                val json = this.listenerArg as JSONObject
                val localeKey = this.stringArg as String
                val predictionHelper = this.contextArg as TextPredictionHelper
                val outputPath = this.extraArg as String
                // Does nothing when the crash reporter reports TextPredictionHelper as disabled.
                if (CrashReporter.isDisabled(TextPredictionHelper::class.java)) {
                    return
                }
                // Two layers: any Exception, including the explicit NullPointerException below, is
                // silently dropped, while other Throwables such as Errors reach the outer catch
                // and are reported.
                try {
                    try {
                        val languageSupport = CollectionUtils.labelOf(r_2.a())
                            ?: throw NullPointerException("null cannot be cast to non-null type java.lang.String")
                        // The label is lowercased using the device's default locale before feature
                        // extraction and text building.
                        val languageCode = languageSupport.lowercase(Locale.getDefault())
                        val textFeatures = TextPredictionUtil.extractFeatures(languageCode, json)
                        val screenData = TextPredictionUtil.buildText(localeKey, predictionHelper.contextName, languageCode)
                        // Null features skip prediction entirely, so nothing is recorded for that
                        // run.
                        if (textFeatures != null) {
                            val predictedResults = PredictionEngine.predict(
                                PredictionEventType.MTML_APP_EVENT_PREDICTION,
                                arrayOf(textFeatures),
                                arrayOf(screenData)
                            )
                            if (predictedResults != null) {
                                // Only the first result is used; it is always written to
                                // outputPath, and further processing happens only when it differs
                                // from "other".
                                val eventString = predictedResults[0]
                                TextPredictionLogger.record(outputPath, eventString)
                                if (eventString != "other") {
                                    TextPredictionUtil.processPrediction(eventString, localeKey, textFeatures)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // prediction failures are ignored
                    }
                } catch (e2: Throwable) {
                    CrashReporter.report(TextPredictionHelper::class.java, e2)
                }
            }
        }
    }
}
