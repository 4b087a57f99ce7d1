/*
 * DataHolder is one class with three untyped slots, primary, secondary and tertiary, whose meaning
 * is set by the constructor or setters used and then read back by the methods of the matching
 * role. The roles include a combined load-status flow with listeners, image type and orientation
 * reading over a rewindable stream, a work-request builder that renews its id after each build, a
 * metadata-track reader that stamps samples using a timestamp adjuster, ad and login callbacks,
 * purchase-flow and signal builders with validation, database calls and a location singleton. Each
 * method casts the slots to the types its role expects. Calling a method of one role on a holder
 * set up for another fails with a cast error.
 */
package app.mixed

import adcallbacks.AdConfigureListener
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Bundle
import android.os.CancellationSignal
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.r0
import androidx.media3.common.b_2
import androidx.work.OverwritingInputMerger
import androidx.work.d_2
import androidx.work.h_2
import androidx.work.u_2
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.c_2
import com.android.billingclient.api.w_2
import com.bumptech.glide.load.ImageHeaderParser
import com.facebook.internal.n0_2
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.p_2
import com.facebook.m_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.google.android.gms.internal.play_billing.zzaf
import com.jirbo.adcolony.AdColonyAdapter
import daotasks.DaoCallable
import dbtools.DbCoroutines
import dbtools.SqlQuery
import descriptors.Classifier
import formats.FormatBuilder
import guard.NullChecks
import headers.HeaderParsers
import imaging.BufferedImageStream
import imaging.ImageStreamReader
import input.KeyboardActionSet
import java.io.IOException
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import labels.LabelSpec
import loadstatus.CombinedStatus
import loadstatus.LoadStatus
import loadstatus.LoadStatusGroup
import loadstatus.LoadingStatus
import loadstatus.NotLoadingStatus
import mediautil.SampleBytes
import mediautil.StateChecks
import mediautil.TimestampCorrector
import org.json.JSONException
import org.json.JSONObject
import params.ParamsHolder
import payload.SectionReader
import payload.TrackIdSource
import pools.BufferPool
import report.SignalRecord
import resources.StringSource
import rewind.StreamRewinder
import sdk.AdRequests
import sdk.PurchaseFlowParams
import sinks.TrackProvider
import sinks.TrackSink
import ixvelio.app.remove.repository.room.IxveLioDatabase_Impl
import streams.ImageInput
import workmodel.WorkSpecData

@Suppress("UNCHECKED_CAST")
class DataHolder : ImageStreamReader, n0_2, AdConfigureListener, SectionReader {

    /**
     * Holds, depending on role, the listener list, the first view, the classifier, the
     * StreamRewinder, the work UUID, the b_2 format, the name, the product list, the amount, the
     * LabelSpec, the ad id string, the Bundle, the database or the application Context.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Holds, depending on role, the state flow, the buffer pool, the WorkSpecData, the timestamp
     * adjuster, the code, the SKU list, the login handler, the StringSource or the
     * LocationManager.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Holds, depending on role, the read-only flow, the parser list, the tag set, the track sink,
     * the timestamp, the login request, the ad adapter or a ParamsHolder.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Only kind 29 sets anything; every other kind leaves all three slots null.
     */
    constructor(kind: Int) {
        when (kind) {
            29 -> {
                // The listener list can be iterated while other threads add listeners, which
                // update() relies on when it notifies.
                primary = CopyOnWriteArrayList<(CombinedStatus) -> Unit>()
                val flow = MutableStateFlow<CombinedStatus?>(null)
                secondary = flow
                // tertiary is a read-only view of the same flow kept in secondary, so readers see
                // every value that update() sets.
                tertiary = flow.asStateFlow()
            }
            else -> {}
        }
    }

    /**
     * The group argument is not stored; the three views are kept in the order given.
     */
    constructor(group: ViewGroup?, firstView: View?, secondView: View?, thirdView: View?) {
        primary = firstView
        secondary = secondView
        tertiary = thirdView
    }

    constructor(classifierDescriptor: Classifier, arguments: List<*>, extra: DataHolder?) {
        primary = classifierDescriptor
        secondary = arguments
        tertiary = extra
    }

    /**
     * The pool is checked before the parsers, so a null pool is reported first; the input is only
     * wrapped, not checked.
     */
    constructor(input: ImageInput?, parsers: ArrayList<*>?, pool: BufferPool?) {
        NullChecks.checkNotNull(pool, "Argument must not be null")
        secondary = pool
        NullChecks.checkNotNull(parsers, "Argument must not be null")
        tertiary = parsers
        // The rewinder lets the image readers below rewind the same input for each pass.
        primary = StreamRewinder(input, pool)
    }

    /**
     * The work-request role starts with a random UUID, a spec naming the worker class, and a tag
     * set holding that class name; buildWorkRequest reads all three.
     */
    constructor(cls: Class<*>) {
        val uuid = UUID.randomUUID()
        primary = uuid
        val idString = (primary as UUID).toString()
        val name = cls.name
        secondary = WorkSpecData(id = idString, workerClassName = name)
        tertiary = mutableSetOf(cls.name)
        (secondary as WorkSpecData).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    constructor(primary: Any?, secondary: Any?, tertiary: Any?) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * The metadata-track role starts with a b_2 that only sets the sample MIME type; initialize
     * hands it to the track and consume replaces it when the offset changes.
     */
    constructor(mimeType: String?) {
        val builder = FormatBuilder()
        builder.sampleMimeType = mimeType
        primary = b_2(builder)
    }

    /**
     * Leaves all slots null for getInstance and the setter-based builders.
     */
    constructor()

    /**
     * buildSignal reads the name back from primary.
     */
    fun setName(name: String?) {
        if (name == null) {
            throw NullPointerException("Null name")
        }
        primary = name
    }

    fun setCode(code: String?) {
        if (code == null) {
            throw NullPointerException("Null code")
        }
        secondary = code
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach buildFlowParams.
     */
    fun setItems(list: List<Any?>) {
        primary = ArrayList(list)
    }

    /**
     * Replaces any earlier SKU list with one holding only this entry.
     */
    fun setDetails(details: SkuDetails) {
        val list = ArrayList<SkuDetails>()
        list.add(details)
        secondary = list
    }

    /**
     * Each getter returns null when its slot is empty and throws when the slot holds another type.
     */
    fun getCurrency(): Currency? = secondary as Currency?

    fun getAmount(): BigDecimal? = primary as BigDecimal?

    fun getBundle(): Bundle? = tertiary as Bundle?

    fun setTimestamp(timestamp: Long) {
        // buildSignal treats this value as its third required property.
        tertiary = timestamp
    }

    /**
     * A null secondary throws the same exception a lateinit property would throw.
     */
    fun getKeyboardActions(): KeyboardActionSet {
        val actions = secondary as KeyboardActionSet?
        if (actions == null) {
            throw UninitializedPropertyAccessException("lateinit property keyboardActions has not been initialized")
        }
        return actions
    }

    /**
     * Returns "" when the spec has no label resource or when the lookup yields null.
     */
    fun getLabel(): String {
        val labelRes = (primary as LabelSpec).labelRes()
        val string = if (labelRes != null) {
            (secondary as StringSource).getString(labelRes.toInt())
        } else {
            null
        }
        return string ?: ""
    }

    /**
     * The ad request uses primary as its id and the adapter's field c as its listener.
     */
    override fun onConfigureSuccess() {
        val listener = (tertiary as AdColonyAdapter).c
        AdRequests.requestInterstitial(primary as String, listener, null)
    }

    /**
     * Reports the error with the adapter itself passed as the failed ad.
     */
    override fun onConfigureFailed(error: AdError) {
        (secondary as MediationInterstitialListener).onAdFailedToLoad(tertiary as AdColonyAdapter, error)
    }

    /**
     * Must run before consume: it stores the adjuster that consume checks, and it creates the sink
     * that consume writes to. The id must be generated and initialized before trackId is read.
     */
    override fun initialize(adjuster: TimestampCorrector, output: TrackProvider, idGenerator: TrackIdSource) {
        secondary = adjuster
        idGenerator.generateNewId()
        idGenerator.ensureInitialized()
        // Track type 5 is the metadata track
        val track = output.track(idGenerator.trackId, 5)
        tertiary = track
        track.setFormat(primary as b_2)
    }

    /**
     * The sample time is lastTimestampUs plus offsetUs, or firstSampleTimestampUs() when
     * lastTimestampUs equals -9223372036854775807. Each read locks the adjuster so its fields are
     * seen together.
     */
    override fun consume(data: SampleBytes) {
        StateChecks.checkStateNotNull(secondary as TimestampCorrector?)
        val adjuster = secondary as TimestampCorrector
        val timeUs = synchronized(adjuster) {
            val last = adjuster.lastTimestampUs
            if (last != -9223372036854775807L) last + adjuster.offsetUs else adjuster.firstSampleTimestampUs()
        }
        val currentAdjuster = secondary as TimestampCorrector
        val offsetUs = synchronized(currentAdjuster) {
            currentAdjuster.offsetUs
        }
        // Nothing is written while either the time or the offset equals -9223372036854775807.
        if (timeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = primary as b_2
            // The format is rebuilt only when the offset changes. For example, an offset of 1000
            // against a p of 0 sends a new format with subsampleOffsetUs 1000, and a later sample
            // with offset 1000 sends none. The new format is stored in primary so the next sample
            // compares against it.
            if (offsetUs != format.p) {
                val builder = format.a()
                builder.subsampleOffsetUs = offsetUs
                val updated = b_2(builder)
                primary = updated
                (tertiary as TrackSink).setFormat(updated)
            }
            // All remaining bytes form one sample, written with flag value 1, that size and offset
            // 0.
            val size = data.bytesLeft()
            (tertiary as TrackSink).appendSampleData(size, data)
            (tertiary as TrackSink).writeSampleMetadata(timeUs, 1, size, 0, null)
        }
    }

    /**
     * The reset rewinds to the marked position, so decoding starts from the same bytes that
     * getImageType or getImageOrientation may already have read.
     */
    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        val stream = (primary as StreamRewinder).bufferedStream as BufferedImageStream
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    /**
     * Sets markLimit to the current buffer length while holding the stream's lock.
     */
    override fun stopGrowingBuffers() {
        val stream = (primary as StreamRewinder).bufferedStream as BufferedImageStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * primary must be the Bundle, secondary the login handler and tertiary the request. If obj is
     * null, a null user id is stored; if obj has no "id", the JSONException branch runs.
     */
    override fun f(obj: JSONObject?) {
        val bundle = primary as Bundle
        val handler = secondary as GetTokenLoginMethodHandler
        try {
            bundle.putString("com.facebook.platform.extra.USER_ID", obj?.getString("id"))
            handler.p(tertiary as LoginClient.Request, bundle)
        } catch (e: JSONException) {
            val client = handler.g()
            val request = handler.g().g
            val message = e.message
            val parts = ArrayList<String>()
            parts.add("Caught exception")
            if (message != null) {
                parts.add(message)
            }
            // Gives "Caught exception: <message>", or only "Caught exception" when the exception
            // has no message.
            val text = TextUtils.join(": ", parts)
            client.c(LoginClient.Result(request, p_2.ERROR, null, null, text, null))
        }
    }

    /**
     * Rewinds, then asks the parsers in tertiary for the orientation, using the pool in secondary.
     */
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val stream = (primary as StreamRewinder).bufferedStream as BufferedImageStream
        stream.reset()
        return HeaderParsers.getOrientation(tertiary as ArrayList<*>, stream, secondary as BufferPool)
    }

    /**
     * Builds the same error result as the JSON failure path in f; a null error gives the text
     * "Caught exception".
     */
    override fun h(error: m_2?) {
        val handler: LoginMethodHandler = secondary as GetTokenLoginMethodHandler
        val client = handler.g()
        val request = handler.g().g
        val message = error?.message
        val parts = ArrayList<String>()
        parts.add("Caught exception")
        if (message != null) {
            parts.add(message)
        }
        val text = TextUtils.join(": ", parts)
        client.c(LoginClient.Result(request, p_2.ERROR, null, null, text, null))
    }

    /**
     * Same rewind-then-parse order as getImageOrientation, asking the parsers for the image type.
     */
    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val stream = (primary as StreamRewinder).bufferedStream as BufferedImageStream
        stream.reset()
        return HeaderParsers.getType(tertiary as ArrayList<*>, stream, secondary as BufferPool)
    }

    /**
     * Builds from the current id, spec and tags, then gives this builder a new id and a copy of
     * the spec. Later changes through the builder therefore do not reach the returned request. The
     * tag set is not replaced.
     */
    fun buildWorkRequest(): u_2 {
        val id = primary as UUID
        val spec = secondary as WorkSpecData
        val tags = tertiary as Set<String>
        val request = u_2(id, spec, tags)
        val constraints = (secondary as WorkSpecData).constraints
        // True if e() returns true or any of d, b or c is set.
        val hasOtherConstraints = constraints.e() || constraints.d || constraints.b || constraints.c
        val current = secondary as WorkSpecData
        // The checks apply only to expedited specs; for example, an initialDelay of 1 makes the
        // build throw.
        if (current.expedited) {
            if (hasOtherConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (current.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        // Prepare a fresh id and a copy of the spec for the next request
        val newId = UUID.randomUUID()
        primary = newId
        val idString = newId.toString()
        val other = secondary as WorkSpecData
        val otherConstraints = other.constraints
        // Constraints, input and output are rebuilt into new objects so the next spec shares none
        // of them with the returned one.
        val constraintsCopy = d_2(
            otherConstraints.a,
            otherConstraints.b,
            otherConstraints.c,
            otherConstraints.d,
            otherConstraints.e,
            otherConstraints.f,
            otherConstraints.g,
            otherConstraints.h
        )
        secondary = WorkSpecData(
            idString,
            other.state,
            other.workerClassName,
            other.inputMergerClassName,
            h_2(other.input),
            h_2(other.output),
            other.initialDelay,
            other.intervalDuration,
            other.flexDuration,
            constraintsCopy,
            other.runAttemptCount,
            other.backoffPolicy,
            other.backoffDelayDuration,
            other.lastEnqueueTime,
            other.minimumRetentionDuration,
            other.scheduleRequestedAt,
            other.expedited,
            other.outOfQuotaPolicy,
            other.periodCount
        )
        return request
    }

    /**
     * Collects every missing slot before throwing. For example, a null name and timestamp give
     * "Missing required properties: name address".
     */
    fun buildSignal(): SignalRecord {
        var missing = if (primary as String? == null) " name" else ""
        if (secondary as String? == null) {
            missing += " code"
        }
        if (tertiary as Long? == null) {
            missing += " address"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return SignalRecord(primary as String, secondary as String, tertiary as Long)
    }

    /**
     * Exactly one of the SKU list (secondary) and the product list (primary) must be non-null and
     * non-empty.
     */
    fun buildFlowParams(): PurchaseFlowParams {
        val skuList = secondary as ArrayList<*>?
        val i = 1
        val hasSkus = skuList != null && !skuList.isEmpty()
        val productList = primary as ArrayList<*>?
        val hasProducts = productList != null && !productList.isEmpty()
        if (!hasSkus && !hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (hasSkus && hasProducts) {
            throw IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.")
        }
        if (hasSkus) {
            if ((secondary as ArrayList<*>).contains(null)) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            // Type and package checks run only for two or more SKUs. A "play_pass_subs" type on
            // either side skips the match for that pair.
            if ((secondary as ArrayList<*>).size > 1) {
                val details = (secondary as ArrayList<*>)[0] as SkuDetails
                val type: String = details.b()
                val typeList = secondary as ArrayList<*>
                val typeCount = typeList.size
                for (index in 0 until typeCount) {
                    val other = typeList[index] as SkuDetails
                    if (type != "play_pass_subs" && other.b() != "play_pass_subs" && type != other.b()) {
                        throw IllegalArgumentException("SKUs should have the same type.")
                    }
                }
                val packageName = details.b.optString("packageName")
                val packageList = secondary as ArrayList<*>
                val packageCount = packageList.size
                for (index in 0 until packageCount) {
                    val other = packageList[index] as SkuDetails
                    if (type != "play_pass_subs" && other.b() != "play_pass_subs"
                        && packageName != other.b.optString("packageName")) {
                        throw IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }
        } else {
            // Every product after the first must match the first's type unless its own type is
            // "play_pass_subs".
            val first = (primary as ArrayList<*>)[0] as c_2
            for (index in 0 until (primary as ArrayList<*>).size) {
                val params = (primary as ArrayList<*>)[index] as c_2?
                if (params == null) {
                    throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
                if (index != 0) {
                    val product = params.a
                    if (product.d != first.a.d && product.d != "play_pass_subs") {
                        throw IllegalArgumentException("All products should have same ProductType.")
                    }
                }
            }
            val packageName = first.a.d()
            for (item in primary as ArrayList<*>) {
                val params = item as c_2
                // The package check is skipped when either the first product or this product has
                // type "play_pass_subs".
                if (first.a.d != "play_pass_subs" && params.a.d != "play_pass_subs" && packageName != params.a.d()) {
                    throw IllegalArgumentException("All products must have the same package name.")
                }
            }
        }
        val flowParams = PurchaseFlowParams()
        // True only when the first entry of the list in use has a non-empty package name.
        flowParams.hasPackageName = hasSkus && !((secondary as ArrayList<*>)[0] as SkuDetails).b.optString("packageName").isEmpty()
                || hasProducts && !((primary as ArrayList<*>)[0] as c_2).a.d().isEmpty()
        // The update parameters must be present
        tertiary as ParamsHolder
        val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else i
        val empty = TextUtils.isEmpty(null)
        if (hasOldPurchase != 0 && !empty) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        flowParams.updateParams = ParamsHolder(12)
        val skuCopy = secondary as ArrayList<*>?
        flowParams.skuDetailsList = if (skuCopy != null) ArrayList(skuCopy) else ArrayList()
        val productCopy = primary as ArrayList<*>?
        flowParams.productDetailsParamsList = if (productCopy != null) zzaf.zzj(productCopy) else zzaf.zzk()
        return flowParams
    }

    /**
     * Runs the w_2 callable built from this holder with 3 on the database held in primary.
     */
    suspend fun executeWrite(): Any? {
        val callable = w_2(this, 3)
        return DbCoroutines.execute(primary as IxveLioDatabase_Impl, callable)
    }

    /**
     * Retries until compareAndSet succeeds, so transform may run more than once and should only
     * compute. If transform returns a value equal to the current one, nothing is stored and no
     * listener is called.
     */
    fun update(transform: (CombinedStatus?) -> CombinedStatus?) {
        var flow: MutableStateFlow<CombinedStatus?>
        var current: CombinedStatus?
        var next: CombinedStatus?
        do {
            flow = secondary as MutableStateFlow<CombinedStatus?>
            current = flow.value
            next = transform(current)
            if (current == next) {
                return
            }
        } while (!flow.compareAndSet(current, next))
        // Listeners run only after a successful swap, and only for a non-null value.
        if (next != null) {
            for (listener in primary as CopyOnWriteArrayList<(CombinedStatus) -> Unit>) {
                listener(next)
            }
        }
    }

    /**
     * The query takes no bind arguments. A new CancellationSignal is passed with each call.
     */
    suspend fun getAllItems(): Any? {
        val query = SqlQuery.acquire(0, "SELECT * FROM lutitem")
        val signal = CancellationSignal()
        val callable = DaoCallable(2, this, query)
        return DbCoroutines.query(primary as IxveLioDatabase_Impl, signal, callable)
    }

    /**
     * Runs a DaoCallable of kind 1 over the given list as a write on the database in primary.
     */
    suspend fun saveItems(list: List<*>): Any? {
        val callable = DaoCallable(1, this, list)
        return DbCoroutines.execute(primary as IxveLioDatabase_Impl, callable)
    }

    companion object {

        @JvmField
        var instance: DataHolder? = null

        @JvmStatic
        fun getInstance(context: Context): DataHolder {
            if (instance == null) {
                val applicationContext = context.applicationContext
                val locationManager = applicationContext.getSystemService("location") as LocationManager?
                val holder = DataHolder()
                holder.tertiary = r0()
                holder.primary = applicationContext
                holder.secondary = locationManager
                instance = holder
            }
            return instance!!
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun combine(holder: DataHolder, previous: CombinedStatus?, source: LoadStatusGroup, mediator: LoadStatusGroup?): CombinedStatus {
            val fallback: LoadStatus = NotLoadingStatus.DEFAULT
            val previousRefresh = previous?.refresh ?: fallback
            val sourceRefresh = source.refresh
            // For refresh, the source's refresh status is passed both as the refresh gate and as
            // the status itself.
            val refresh = resolve(previousRefresh, sourceRefresh, sourceRefresh, mediator?.refresh)
            val previousPrepend = previous?.prepend ?: fallback
            val prepend = resolve(previousPrepend, source.refresh, source.prepend, mediator?.prepend)
            val previousAppend = previous?.append ?: fallback
            val append = resolve(previousAppend, source.refresh, source.append, mediator?.append)
            return CombinedStatus(refresh, prepend, append, source, mediator)
        }

        // Keeps a loading status unless both the source refresh and the mediator status are idle
        @JvmStatic
        fun resolve(current: LoadStatus, sourceRefresh: LoadStatus, sourceStatus: LoadStatus, mediatorStatus: LoadStatus?): LoadStatus {
            // Without a mediator, the source status is used directly.
            if (mediatorStatus == null) {
                return sourceStatus
            }
            // For example, current Loading, source refresh NotLoading and mediator Loading keep
            // current; if the mediator is NotLoading instead, the mediator status is returned.
            return if (current !is LoadingStatus || sourceRefresh is NotLoadingStatus && mediatorStatus is NotLoadingStatus) mediatorStatus else current
        }
    }

}
