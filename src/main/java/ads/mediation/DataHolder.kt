/*
 * Holds two untyped slots, extra and value, and a kind number, and the constructor that runs
 * decides what each slot contains. The color constructors fill value with colors and extra with
 * matching stop positions. Other constructors store a lock map with its pool, a serializer factory
 * with its cache, a string table with a name table, or a segment array. Each method casts the
 * slots to the types it needs, so it only works on a holder built for that shape; otherwise the
 * cast throws at runtime.
 */
package ads.mediation

import android.text.TextUtils
import app.util.CollectionUtil
import app.ui.util.AppUtils
import com.bumptech.glide.load.data.DataFetcher
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.android.gms.ads.AdError
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import ka.Lazies
import pl.SubchannelStateListener
import q2.AnnotatedString
import q2.SelectionRange
import kotlin.reflect.KClass
import app.ui.lambdas.DispatchLambda
import wo.QualifiedName
import wo.QualifiedNameTable

// Holds two values whose meaning depends on [kind]; each method works on the values set by one of the constructors.
class DataHolder : DataFetcher.DataCallback<Any>, fk.InitializationListener, SubchannelStateListener, yo.NameResolver {
    /**
     * Set once by the constructor and never changed; getOrCreateComponent checks for 4, and the
     * constructors check for 5, 7 and 11 to choose what goes in the slots.
     */
    @JvmField
    val kind: Int

    @JvmField
    var extra: Any? = null

    @JvmField
    var value: Any? = null

    /**
     * Kind 7 puts the map read by releaseLock into value and its empty reuse pool into extra. Kind
     * 11 puts a separate counter in each slot. Any other kind fills only extra, with the object
     * that addHeader edits.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                value = HashMap<String, Any?>()
                val pool = tk.PoolHolder()
                pool.items = ArrayDeque<Any?>()
                extra = pool
            }

            11 -> {
                value = AtomicLong()
                extra = AtomicLong()
            }

            else -> extra = com.airbnb.epoxy.a_2(3, false)
        }
    }

    /**
     * Two colors get stops 0.0 and 1.0, so startColor sits at the start and endColor at the end.
     */
    constructor(startColor: Int, endColor: Int) {
        this.kind = 1
        value = intArrayOf(startColor, endColor)
        extra = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * The center color gets stop 0.5, halfway between the two ends.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.kind = 1
        value = intArrayOf(startColor, centerColor, endColor)
        extra = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Stores both slots exactly as given, with no checks.
     */
    constructor(kind: Int, extra: Any?, value: Any?) {
        this.kind = kind
        this.extra = extra
        this.value = value
    }

    /**
     * Kind 5 caches serializers in a concurrent map. Every other kind uses a ClassValueCache that
     * is handed this holder. In both cases value keeps the factory that builds a serializer on a
     * cache miss.
     */
    constructor(kind: Int, factory: (KClass<*>) -> Any?) {
        this.kind = kind
        when (kind) {
            5 -> {
                value = factory
                extra = ConcurrentHashMap<Any, Any>()
            }

            else -> {
                value = factory
                extra = uq.ClassValueCache(this)
            }
        }
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Pairs list[i] with list2[i]. list2 must have at least as many entries as list or indexing
     * throws, and any extra entries are ignored. Lists of sizes 3 and 3 give three colors with
     * three positions.
     */
    constructor(list: ArrayList<Int>, list2: ArrayList<Float>) {
        this.kind = 1
        val size = list.size
        value = IntArray(size)
        extra = FloatArray(size)
        var i = 0
        while (i < size) {
            (value as IntArray)[i] = list[i]
            (extra as FloatArray)[i] = list2[i]
            i++
        }
    }

    constructor(b1: uo.AnnotationLoader?, c: HashMap<Any?, Any?>?, map: HashMap<Any?, Any?>?) {
        this.kind = 3
        value = b1
        extra = c
    }

    /**
     * getString, splitSegments and getQualifiedName read these two tables.
     */
    constructor(b1: wo.StringTable, c: QualifiedNameTable) {
        this.kind = 13
        value = b1
        extra = c
    }

    /**
     * The 16-slot state array starts out all null.
     */
    constructor(b1: Array<ur.Segment?>) {
        this.kind = 6
        value = b1
        extra = arrayOfNulls<ur.SegmentState>(16)
    }

    /**
     * value holds the zone id and extra holds the ad. A null or empty id reports error 101 through
     * the ad's load callback and returns before anything is registered. Otherwise the ad is stored
     * under its zone id as a weak reference, so the listener map does not keep it alive, and the
     * request is made after that.
     */
    override fun requestZone() {
        val zoneId = value as String?
        val empty = TextUtils.isEmpty(zoneId)
        val ad = extra as wc.RewardedZoneAd
        if (empty) {
            val e1: AdError = AdColonyMediationAdapter.createAdapterError(101, "Missing or invalid Zone ID.")
            e1.message
            ad.loadCallback.onFailure(e1)
            return
        }
        fk.AdOptionsProvider.getInstance()
        val options = fk.AdOptionsProvider.getAdOptions(ad.adConfiguration)
        ads.ui.AdNetwork.setRewardListener(wc.RewardedEventForwarder.getInstance())
        wc.RewardedEventForwarder.getInstance()
        val reference = WeakReference(ad)
        wc.RewardedEventForwarder.zoneListeners.put(zoneId, reference)
        ads.ui.AdNetwork.requestInterstitial(zoneId, wc.RewardedEventForwarder.getInstance(), options)
    }

    /**
     * Reports the failure only when the generator's current loadData is this exact object (an
     * identity check). A callback from an earlier, replaced load is dropped.
     */
    override fun onLoadFailed(e1: Exception) {
        val c1 = extra as SourceLoadGenerator
        val b1 = value as xa.LoadData
        val current = c1.loadData
        if (current != null && current === b1) {
            val generator = extra as SourceLoadGenerator
            val loadData = value as xa.LoadData
            val fetcher = loadData.fetcher
            generator.callback.onDataFetcherFailed(
                generator.originalKey,
                e1,
                fetcher,
                fetcher.dataSource
            )
        }
    }

    /**
     * Acts only when the balancer still maps this subchannel's address group, looked up with empty
     * attributes, to this same subchannel; an update for a replaced subchannel is ignored.
     * TRANSIENT_FAILURE or IDLE triggers a name refresh, and IDLE also asks the subchannel to
     * reconnect.
     */
    override fun onConnectionStateChange(a1: pl.StateInfo) {
        val c1 = extra as xl.RoundRobinBalancer
        val d2 = c1.subchannels
        val subchannel = value as pl.Subchannel
        val group = subchannel.addressGroup()
        if (d2.get(pl.AddressGroup(group.addresses, pl.Attributes.EMPTY)) === subchannel) {
            val aState = a1.state
            val error = pl.ConnectivityState.TRANSIENT_FAILURE
            val idle = pl.ConnectivityState.IDLE
            if (aState === error || aState === idle) {
                c1.helper.refreshNameResolution()
            }
            val newState = a1.state
            if (newState === idle) {
                subchannel.requestConnection()
            }
            val stateRef = xl.RoundRobinBalancer.getStateInfoRef(subchannel)
            // Keeps a stored TRANSIENT_FAILURE in place when the new state is CONNECTING or IDLE.
            // For example, failure followed by CONNECTING changes nothing, while failure followed
            // by READY replaces the stored state and rebalances.
            if (!stateRef.value.state.equals(error) || !newState.equals(pl.ConnectivityState.CONNECTING) && !newState.equals(idle)) {
                stateRef.value = a1
                c1.updateBalancingState()
            }
        }
    }

    /**
     * True when any name on the chain from i to the root has kind ordinal 2.
     */
    override fun isFlagSet(i: Int): Boolean {
        return splitSegments(i).third
    }

    /**
     * Packages are joined with "/" and classes with ".". Packages [a, b] and classes [Outer,
     * Inner] give "a/b/Outer.Inner", and with no packages the result is just "Outer.Inner".
     */
    override fun getQualifiedName(i: Int): String {
        val segments = splitSegments(i)
        val packageNames = segments.first
        val className = CollectionUtil.joinToString(segments.second, ".", null, null, null, 62)
        return if (!packageNames.isEmpty()) CollectionUtil.joinToString(
            packageNames,
            "/",
            null,
            null,
            null,
            62
        ) + "/" + className else className
    }

    /**
     * Applies the commands in order to the buffer in extra, with no rollback, so a failure leaves
     * the earlier edits in place. On failure the thrown message holds the buffer length,
     * composition, selection and every command, and the original exception is its cause. On
     * success a new TextValue is built from the buffer and stored in value, which must already
     * hold the previous TextValue.
     */
    fun applyEdits(list: List<*>): w2.TextValue {
        var keptSelection: SelectionRange? = null
        var j1: w2.EditCommand? = null
        try {
            val sizeq = list.size
            j1 = null
            for (indexq in 0 until sizeq) {
                j1 = list[indexq] as w2.EditCommand
                j1.applyTo(extra as h7.EditingBuffer)
            }
        } catch (ex: Exception) {
            val buf = StringBuilder()
            val length = ((extra as h7.EditingBuffer).gapBuffer as com.google.android.material.textfield.m_2).C()
            val compositionText = (extra as h7.EditingBuffer).getComposition().toString()
            val buffer = extra as h7.EditingBuffer
            buf.append("Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + compositionText + ", selection=" + SelectionRange.format(
                    com.facebook.appevents.n_2.b(
                        buffer.selectionStart,
                        buffer.selectionEnd
                    )
                ) + "):")
            buf.append('\n')
            CollectionUtil.joinTo(list, buf, "\n", null, null, DispatchLambda(9, j1, this), 60)
            throw RuntimeException(buf.toString(), ex)
        }
        val textBuffer = extra as h7.EditingBuffer
        val text = AnnotatedString(6, textBuffer.gapBuffer.toString(), null)
        val selectionBuffer = extra as h7.EditingBuffer
        val selection = com.facebook.appevents.n_2.b(
            selectionBuffer.selectionStart,
            selectionBuffer.selectionEnd
        )
        val selection1 = SelectionRange(selection)
        // a reversed previous selection is rebuilt from max to min instead of kept as is
        if (!SelectionRange.isReversed((value as w2.TextValue).selection)) {
            keptSelection = selection1
        }
        // If the buffer reports start 3 and end 7 and the previous selection was reversed, the new
        // selection is built from 7 and 3.
        val newSelection = if (keptSelection != null) keptSelection.packedValue else com.facebook.appevents.n_2.b(
            SelectionRange.getMax(selection),
            SelectionRange.getMin(selection)
        )
        val composition = (extra as h7.EditingBuffer).getComposition()
        val newValue = w2.TextValue(text, newSelection, composition)
        value = newValue
        return newValue
    }

    /**
     * setValue must have stored a non-null URL first; otherwise this throws IllegalStateException.
     */
    fun buildRequest(): ul.Request {
        if (value as ul.RequestUrl? == null) {
            throw IllegalStateException("url == null")
        }
        return ul.Request(this)
    }

    override fun getString(i: Int): String {
        return (value as wo.StringTable).strings.get(i) as String
    }

    /**
     * Uses the same identity check as onLoadFailed. Non-null data that the cache strategy accepts
     * for its source is kept on the generator, and the callback is asked to reschedule instead of
     * receiving the data now. Null data always goes straight to onDataFetcherReady.
     */
    override fun onDataReady(e1: Any?) {
        val c1 = extra as SourceLoadGenerator
        val b1 = value as xa.LoadData
        val current = c1.loadData
        if (current != null && current === b1) {
            val generator = extra as SourceLoadGenerator
            val loadData = value as xa.LoadData
            val strategy = generator.helper.cacheStrategy
            if (e1 != null && strategy.isDataCacheable(loadData.fetcher.dataSource)) {
                generator.dataToCache = e1
                generator.callback.reschedule()
            } else {
                val fetcher = loadData.fetcher
                generator.callback.onDataFetcherReady(
                    loadData.sourceKey,
                    e1,
                    fetcher,
                    fetcher.dataSource,
                    generator.originalKey
                )
            }
        }
    }

    /**
     * Kind 4 looks the class up in the ClassValueCache. Any other kind checks the map; on a miss
     * it calls the factory and stores the result with putIfAbsent. If another thread stored an
     * entry first, that entry is returned, so every caller shares one serializer even though the
     * factory may have run twice.
     */
    fun getOrCreateComponent(d_: KClass<*>): app.reflect.Serializer {
        when (kind) {
            4 -> {
                val c1 = Lazies.getJavaClass(d_)
                return ((extra as uq.ClassValueCache).get(c1) as uq.CacheEntry).serializer
            }

            else -> {
                val d3 = extra as ConcurrentHashMap<Any, Any>
                val c = Lazies.getJavaClass(d_)
                var b_: Any? = d3.get(c)
                if (b_ == null) {
                    b_ = uq.CacheEntry((value as (KClass<*>) -> Any?).invoke(d_) as app.reflect.Serializer)
                    val b_1 = d3.putIfAbsent(c, b_)
                    if (b_1 != null) {
                        b_ = b_1
                    }
                }
                return (b_ as uq.CacheEntry).serializer
            }
        }
    }

    /**
     * Both name and value must contain only characters 0x20 to 0x7e. The list holds flat
     * name/value pairs, so j moves by 2. After a pair is removed, j is put back so the same index
     * is checked again. Adding "accept"="c" to [Accept, a, ACCEPT, b] leaves [accept, c], and the
     * value is trimmed.
     */
    fun addHeader(s: String, s1: String?) {
        val builder = extra as com.airbnb.epoxy.a_2
        if (s.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        val length = s.length
        var j = 0
        for (i in 0 until length) {
            val ch = s[i]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header name: %s",
                        ch.code,
                        i,
                        s
                    )
                )
            }
        }
        if (s1 == null) {
            throw IllegalArgumentException("value == null")
        }
        val valueLength = s1.length
        for (i in 0 until valueLength) {
            val ch = s1[i]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header value: %s",
                        ch.code,
                        i,
                        s1
                    )
                )
            }
        }
        var a1: ArrayList<Any?>
        while (true) {
            a1 = builder.a
            if (j >= a1.size) {
                break
            }
            if (s.equals(a1[j] as String?, ignoreCase = true)) {
                a1.removeAt(j)
                a1.removeAt(j)
                j -= 2
            }
            j += 2
        }
        a1.add(s)
        a1.add(s1.trim { it <= ' ' })
    }

    /**
     * Lowers the entry's interestedThreads while holding this holder's monitor. When the count
     * reaches zero, the entry is removed, checked to be the same entry, and returned to the pool
     * if the pool holds fewer than 10. The lock itself is unlocked after the monitor is released.
     */
    fun releaseLock(s: String) {
        val entry: va.LockEntry
        synchronized(this) {
            val o: Any? = (value as HashMap<String, Any?>).get(s)
            AppUtils.requireNotNullWithMessage(o, "Argument must not be null")
            entry = o as va.LockEntry
            val b0 = entry.interestedThreads
            if (b0 < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + s + ", interestedThreads: " + entry.interestedThreads)
            }
            val remaining = b0 - 1
            entry.interestedThreads = remaining
            if (remaining == 0) {
                val removed = (value as HashMap<String, Any?>).remove(s) as va.LockEntry
                if (!removed.equals(entry)) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + entry + ", but actually removed: " + removed + ", safeKey: " + s)
                }
                val pool = extra as tk.PoolHolder
                synchronized(pool.items as ArrayDeque<Any?>) {
                    // keep at most 10 released entries for reuse
                    if ((pool.items as ArrayDeque<Any?>).size < 10) {
                        (pool.items as ArrayDeque<Any?>).offer(removed)
                    }
                }
            }
        }
        entry.lock.unlock()
    }

    /**
     * Returns a new holder and leaves this one unchanged; an index at or past the size throws. A
     * negative index matches nothing, so copying every item into the shorter array overruns it and
     * throws.
     */
    fun without(i: Int): DataHolder {
        val items = value as Array<ur.Segment?>
        val length = items.size
        if (i >= length) {
            throw IndexOutOfBoundsException()
        }
        val remaining = arrayOfNulls<ur.Segment>(length - 1)
        var next = 0
        for (k in 0 until length) {
            if (k != i) {
                remaining[next] = items[k]
                next++
            }
        }
        return DataHolder(remaining)
    }

    /**
     * Follows parentIndex from i0 until -1 and adds each name at the front, so lists come out root
     * first. Ordinal 0 is a class, 1 is a package, 2 is a class that also sets the flag, and other
     * ordinals add nothing. For example, Inner → Outer → b → a gives packages [a, b] and classes
     * [Outer, Inner].
     */
    fun splitSegments(i0: Int): Triple<List<String>, List<String>, Boolean> {
        val packageNames = LinkedList<String>()
        val classNames = LinkedList<String>()
        var isLocal = false
        var i: Int = i0
        while (i != -1) {
            val name = (extra as QualifiedNameTable).names.get(i) as QualifiedName
            val q1 = (value as wo.StringTable).strings.get(name.shortName) as String
            val nameKind = name.kind!!
            when (nameKind.ordinal) {
                0 -> classNames.addFirst(q1)
                1 -> packageNames.addFirst(q1)
                2 -> {
                    classNames.addFirst(q1)
                    isLocal = true
                }
            }
            i = name.parentIndex
        }
        return Triple(packageNames, classNames, isLocal)
    }

    /**
     * Passing null makes the next buildRequest throw.
     */
    fun setValue(url: ul.RequestUrl?) {
        value = url
    }

    /**
     * A null s is concatenated as the text "null"; s "get" with name "Foo" gives signature
     * "getFoo".
     */
    fun createNamed(f_: bp.Name, s: String?): pg.MemberAnnotationVisitor {
        val suffix = f_.asString()
        val name = s + suffix
        val signature = uo.MemberSignature(name)
        return pg.MemberAnnotationVisitor(this, signature)
    }

    /**
     * Forwards the error to the load callback of the ad held in extra.
     */
    override fun onAdError(e1: AdError) {
        AdColonyMediationAdapter.TAG
        e1.message
        (extra as wc.RewardedZoneAd).loadCallback.onFailure(e1)
    }
}
