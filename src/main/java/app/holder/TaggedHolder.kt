/*
 * Holds two untyped slots, primary and secondary, whose contents are fixed by whichever
 * constructor ran. Most constructors also set kind. Each method casts the slots to the types its
 * own role needs, so a method only works on an instance built by the matching constructor or
 * setters; otherwise it throws ClassCastException. The roles cover word-boundary search over text,
 * card shadow padding, event forwarding, annotation deserialization from proto values,
 * Reed-Solomon encoding over a cached generator list, method signature collection, scheduled task
 * control, codec adapter creation, a versioned state flow, a cached map snapshot, listener failure
 * fan-out and small builders. Apart from the first constructor, onNext is the only member that
 * branches on kind.
 */
package app.holder

import ads.ui.AdLog
import ads.ui.DeviceInfoProvider
import ads.ui.JsonPayload
import ads.ui.MessageFactory
import ads.ui.Response
import ads.ui.ResultListener
import android.graphics.Rect
import android.media.MediaCodec
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import annotations.AnnotationInfo
import batches.EventBatch
import builtins.BuiltInClasses
import builtins.BuiltInNames
import classlookup.ClassFinder
import clientinfo.AndroidClientInfo
import clientinfo.ClientInfo
import clientinfo.ClientType
import codec.AsyncCodecAdapter
import codecsupport.CodecAdapterFactory
import codecsupport.CodecConfiguration
import codecsupport.HandlerThreadSupplier
import constants.AnnotationConstant
import constants.ArrayConstant
import constants.ByteConstant
import constants.CharConstant
import constants.ClassReferenceConstant
import constants.ConstantValue
import constants.EnumEntryConstant
import constants.ErrorConstant
import constants.IntConstant
import constants.LongConstant
import constants.PrimitiveConstant
import constants.ShortConstant
import constants.StringConstant
import constants.UnsignedConstant
import descriptors.ClassInfo
import descriptors.ModuleInfo
import descriptors.Sources
import descriptorutils.DescriptorKinds
import deserialization.NameResolver
import deserialization.ProtoFlags
import deserializedconstants.TypedArrayConstant
import events.EventError
import events.EventItem
import events.EventResult
import events.ItemEventListener
import flows.StateFlowView
import future.ResultFuture
import helpers.Outlines
import json.JsonHelper
import kotlinx.coroutines.flow.MutableStateFlow
import lookup.MissingClasses
import nameresolution.NameResolvers
import names.SimpleName
import opstate.OperationState
import protos.AnnotationProto
import protos.ValueProto
import protos.ValueType
import reedsolomon.GenericGF
import reedsolomon.GenericGFPoly
import scheduling.ScheduledTask
import segments.WordSegmentFinder
import shadow.ShadowPaddingHost
import signatureformat.ParameterDescriptorTransform
import signatures.MethodInfo
import signatures.MethodSignatureBuilder
import signatures.SignatureCollector
import signatures.TypeQualifiers
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationView
import ixvelio.app.remove.melvovan.screen.home.view.HomeEventCallback
import ixvelio.app.remove.melvovan.screen.home.view.HomeEventHandler
import tasks.TaskListener
import tokens.TokenResponseCode
import tokens.TokenResult
import types.ErrorTypes
import types.TypeInfo
import wrappers.LinkedHolderWrapper
import java.io.IOException
import java.text.BreakIterator
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

/**
 * The interfaces it implements are usable only when the slots hold what those methods cast them
 * to, for example CardView in secondary for setShadowPadding or two HandlerThreadSupplier values
 * for createAdapter.
 */
class TaggedHolder : androidx.work.y_2, ResultListener, ShadowPaddingHost, WordSegmentFinder, ItemEventListener,
    CodecAdapterFactory {
    /**
     * Selects which role this holder plays; fixed by the constructor.
     */
    @JvmField val kind: Int
    /**
     * Untyped first slot; its runtime type depends on the constructor and later setters, and every
     * reader casts it without checking kind.
     */
    @kotlin.jvm.JvmField var primary: Any? = null
    /**
     * Untyped second slot; snapshot() uses null here to mean that no cached copy exists yet.
     */
    @kotlin.jvm.JvmField var secondary: Any? = null

    /**
     * The Byte marker only selects this overload. Kind 10 pairs a state holder with a
     * ResultFuture. Kind 11 starts a HashMap for snapshot(), and kind 26 starts the listener
     * HashSet used by notifyFailure(). Every other kind gets a versioned MutableStateFlow plus a
     * StateFlowView over it.
     */
    constructor(@Suppress("UNUSED_PARAMETER") marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                primary = androidx.lifecycle.n0_2<OperationState>()
                secondary = ResultFuture()
                // Runs only after both slots are assigned, because handleWorkState casts primary
                // and secondary; this pushes the initial K0 state into the holder at construction.
                handleWorkState(androidx.work.y_2.K0)
            }
            11 -> primary = HashMap<Any?, Any?>()
            26 -> primary = HashSet<Any?>()
            else -> {
                // The version starts at Int.MIN_VALUE, so the first updateVersioned call stores
                // Int.MIN_VALUE + 1; Int arithmetic wraps after 2^32 - 1 updates.
                val state = MutableStateFlow<Pair<Int, Any?>>(Pair(Int.MIN_VALUE, null))
                primary = state
                secondary = StateFlowView(state, 2)
            }
        }
    }

    /**
     * Kind 29: builds two HandlerThreadSupplier objects from the same value, with second arguments
     * 0 and 1; createAdapter takes one thread from each.
     */
    constructor(value: Int) {
        kind = 29
        val first = HandlerThreadSupplier(value, 0)
        val second = HandlerThreadSupplier(value, 1)
        primary = first
        secondary = second
    }

    /**
     * Sets only kind; both slots stay null until setters such as setDefaultPlatform, setSource,
     * setItems or setData fill them for the build methods.
     */
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") marker: Char) {
        this.kind = kind
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Same as the three-argument constructor but with the slots reversed: first goes to secondary
     * and second to primary; the Boolean only picks this overload.
     */
    constructor(kind: Int, first: Any?, second: Any?, @Suppress("UNUSED_PARAMETER") swapped: Boolean) {
        this.kind = kind
        secondary = first
        primary = second
    }

    /**
     * The ViewGroup argument is ignored; only the two views and kind are kept.
     */
    constructor(@Suppress("UNUSED_PARAMETER") group: ViewGroup?, view: View?, otherView: View?, kind: Int) {
        this.kind = kind
        primary = view
        secondary = otherView
    }

    /**
     * Kind 22 leaves primary null; setShadowPadding reads only secondary.
     */
    constructor(b: CardView?) {
        kind = 22
        secondary = b
    }

    /**
     * Kind 12: deserializeAnnotation, isExpectedType and resolveValue read the module from primary
     * and the missing-class lookup from secondary.
     */
    constructor(module: ModuleInfo, notFoundClasses: MissingClasses) {
        kind = 12
        primary = module
        secondary = notFoundClasses
    }

    /**
     * Kind 21 records the thread that ran the constructor in secondary.
     */
    constructor(p0: Any?) {
        kind = 21
        primary = p0
        secondary = Thread.currentThread()
    }

    /**
     * Kind 28 keeps the raw holder in secondary and a LinkedHolderWrapper around it in primary.
     */
    constructor(p0: LinkedHolder?) {
        kind = 28
        secondary = p0
        primary = LinkedHolderWrapper(p0)
    }

    /**
     * Kind 14 seeds the generator cache with the constant polynomial 1 at index 0. encode() grows
     * the list so that index d holds the generator of degree d.
     */
    constructor(p0: GenericGF?) {
        kind = 14
        primary = p0
        val generators = ArrayList<GenericGFPoly>()
        secondary = generators
        generators.add(GenericGFPoly(p0, intArrayOf(1)))
    }

    /**
     * A null future fails at once with NullPointerException("future"). A null task is accepted
     * here, but cancelTask and isActive cast primary to a non-null ScheduledTask.
     */
    constructor(p0: ScheduledTask?, p1: ScheduledFuture<*>?) {
        kind = 15
        primary = p0
        if (p1 == null) {
            throw NullPointerException("future")
        }
        secondary = p1
    }

    /**
     * Kind 3: the text view goes to secondary and the image view to primary; the
     * BackgroundGenerationView argument is not stored.
     */
    constructor(
        @Suppress("UNUSED_PARAMETER") p1: BackgroundGenerationView?,
        p2: TextView?,
        p3: ImageView?
    ) {
        kind = 3
        secondary = p2
        primary = p3
    }

    /**
     * Kind 27: addMethod prefixes every key with the string in primary and writes into the
     * collector in secondary.
     */
    constructor(p1: SignatureCollector?, p2: String) {
        kind = 27
        secondary = p1
        primary = p2
    }

    /**
     * Stores the raw padding into card.d, then passes CardView.a each side widened by card.c, so
     * with left 4 and card.c.left 2 it receives 6.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val card = secondary as CardView
        card.d.set(left, top, right, bottom)
        val shadow: Rect = card.c
        CardView.a(card, left + shadow.left, top + shadow.top, right + shadow.right, bottom + shadow.bottom)
    }

    /**
     * Ignores both slots and hands the item straight to HomeEventHandler.INSTANCE.
     */
    override fun onEvent(closedcodeOf: EventItem) {
        HomeEventHandler.INSTANCE.invoke(closedcodeOf)
    }

    /**
     * Results go to the callback in secondary and errors to the one in primary, so the two
     * callbacks must be given in that order, for example via the three-argument constructor as
     * (kind, errorCallback, resultCallback).
     */
    override fun onEventResult(closedcodeOf: EventItem, byteCodeToExceptionCode: EventResult) {
        val fn = secondary as HomeEventCallback
        fn.invoke(closedcodeOf, byteCodeToExceptionCode)
    }

    override fun onEventError(closedcodeOf: EventItem, byteCodeToExceptionCode: EventError) {
        val fn = primary as HomeEventCallback
        fn.invoke(closedcodeOf, byteCodeToExceptionCode)
    }

    // Next boundary that starts a word, skipping whitespace.
    override fun nextStartBoundary(offset: Int): Int {
        // Needs the text in primary and an m_2 in secondary whose field e is a BreakIterator;
        // j(index) is called on it before every step.
        var index = offset
        while (true) {
            val iterator = secondary as com.google.android.material.textfield.m_2
            iterator.j(index)
            // following() returns the first boundary after index, or -1 once no boundary follows.
            index = (iterator.e as BreakIterator).following(index)
            if (index == -1) {
                return -1
            }
            val text = primary as CharSequence
            // A boundary at the very end of the text cannot start a word, so the loop exits and -1
            // is returned. Example: "ab  cd" with boundaries 0, 2, 4, 6 and offset 0 gives 2,
            // whose character is a space, and then 4, whose character is 'c', so 4 is returned.
            if (index == text.length) {
                break
            }
            if (!Character.isWhitespace(text[index])) {
                return index
            }
        }
        return -1
    }

    /**
     * Walks backward with preceding() until the character at the boundary is not whitespace. With
     * "ab  cd" and boundaries 0, 2, 4, 6, offset 4 first reaches 2 (a space) and then returns 0;
     * -1 means that no earlier word start exists.
     */
    override fun previousStartBoundary(offset: Int): Int {
        var index = offset
        do {
            val iterator = secondary as com.google.android.material.textfield.m_2
            iterator.j(index)
            index = (iterator.e as BreakIterator).preceding(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[index]))
        return index
    }

    /**
     * A boundary counts as a word end only if the character before it is not whitespace. With "ab
     * cd", offset 2 reaches 4, where text[3] is a space, and goes on to return 6.
     */
    override fun nextEndBoundary(offset: Int): Int {
        var index = offset
        do {
            val iterator = secondary as com.google.android.material.textfield.m_2
            iterator.j(index)
            index = (iterator.e as BreakIterator).following(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[index - 1]))
        return index
    }

    /**
     * Boundary 0 is rejected as well, because no character comes before it to end a word. With "ab
     * cd", offset 6 reaches 4 (text[3] is a space) and then returns 2.
     */
    override fun previousEndBoundary(offset: Int): Int {
        var index = offset
        do {
            val iterator = secondary as com.google.android.material.textfield.m_2
            iterator.j(index)
            index = (iterator.e as BreakIterator).preceding(index)
            if (index == -1 || index == 0) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[index - 1]))
        return index
    }

    /**
     * Kind 18 sends the device's advertising identifiers through the MessageFactory in primary.
     * Every other kind treats primary as a Response array and secondary as a CountDownLatch,
     * handing the response to a thread waiting on the latch.
     */
    override fun onNext(data: Any?) {
        when (kind) {
            18 -> {
                // Only checks that data is a String; the value itself is not used in this branch.
                data as String
                val
                payload =
                    JsonPayload()
                val
                provider =
                    secondary as DeviceInfoProvider
                // advertiserInfo() is called separately for each field, once for the id and once
                // for the tracking flag.
                JsonHelper.putString(
                    payload,
                    "advertiser_id",
                    provider.device.advertiserInfo().advertiserId
                )
                JsonHelper.putBoolean(
                    payload,
                    "limit_ad_tracking",
                    provider.device.advertiserInfo().limitAdTracking
                )
                (primary as MessageFactory).create(payload).send()
                return
            }
            else -> { }
        }
        @Suppress("UNCHECKED_CAST")
        val
        // The array must have at least one slot; index 0 receives the response.
        self2 = (primary) as Array<Response?>
        val
        p2 = data as Response
        // The response is stored before countDown, so a thread returning from await on the latch
        // sees the filled slot.
        self2[0] =
            p2
        (secondary as CountDownLatch).countDown()
    }

    /**
     * Both parts may be null; setDefaultPlatform and setSource fill them beforehand.
     */
    fun buildPair(): ClientInfo =
        ClientInfo(
            (primary) as ClientType?, (secondary) as AndroidClientInfo?
        )

    fun buildTokenResult(): TokenResult =
        TokenResult(
            (primary) as String?, (secondary) as TokenResponseCode?
        )

    fun buildChecked(): EventBatch {
        // Only the event list is required; a null list gives the message "Missing required
        // properties: events", while null data in secondary is passed through.
        val missing = if ((primary) as ArrayList<*>? == null) " events" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return EventBatch(
            (primary) as ArrayList<*>?, (secondary) as ByteArray?
        )
    }

    /**
     * Marks the task cancelled before cancelling the future, so isActive already reports false.
     * cancel(false) does not interrupt a run already in progress.
     */
    fun cancelTask(): Unit {
        val t = (primary) as ScheduledTask
        t.isCancelled =
            true
        val f = (secondary) as ScheduledFuture<*>
        f.cancel(
            false
        )
    }

    fun clear(): Unit {
        // Dropping both references also drops any cached snapshot.
        primary = null
        secondary = null
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): AsyncCodecAdapter {
        // The trace section spans codec and adapter creation only; configure runs after
        // endSection.
        val codecName = configuration.codecInfo.name
        var adapter: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            TraceUtil.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            adapter = AsyncCodecAdapter(
                codec,
                (primary as HandlerThreadSupplier).get() as HandlerThread,
                (secondary as HandlerThreadSupplier).get() as HandlerThread
            )
            TraceUtil.endSection()
            AsyncCodecAdapter.configure(adapter, configuration.format, configuration.surface, configuration.crypto)
            return adapter
        } catch (e: Exception) {
            // If createByCodecName fails, both are still null and nothing is released. If only the
            // codec exists, the bare codec is released; once the adapter exists, the adapter is
            // released instead. The original exception is then rethrown in every case.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * Arguments are read only when the proto has some, the resolved class is not an error type and
     * DescriptorKinds.isKind(annotationClass, 5) holds. A class with zero or several constructors
     * yields an empty argument map.
     */
    fun deserializeAnnotation(proto: AnnotationProto, nameResolver: NameResolver): AnnotationInfo {
        val classId = NameResolvers.classId(nameResolver, proto.id)
        val annotationClass = ClassFinder.findClass(primary as ModuleInfo, classId, secondary as MissingClasses)
        var arguments: Map<SimpleName, ConstantValue<*>> = emptyMap()
        if (proto.argumentList.size != 0 && !ErrorTypes.isError(annotationClass) &&
            DescriptorKinds.isKind(annotationClass, 5)
        ) {
            val constructor = annotationClass.constructors().singleOrNull()
            if (constructor != null) {
                val parametersByName = constructor.valueParameters().associateBy { it.name }
                // Arguments whose name matches no constructor parameter are dropped; if two
                // arguments share a name, toMap keeps the later one.
                arguments = proto.argumentList.mapNotNull { argument ->
                    val parameter = parametersByName[NameResolvers.name(nameResolver, argument.nameId)]
                    if (parameter == null) {
                        null
                    } else {
                        val name = NameResolvers.name(nameResolver, argument.nameId)
                        val type = parameter.type
                        val argumentValue = argument.value
                        var result: ConstantValue<*>? = null
                        val resolved = resolveValue(type, argumentValue, nameResolver)
                        if (isExpectedType(resolved, type, argumentValue)) {
                            result = resolved
                        }
                        // A value that resolves but fails isExpectedType is replaced by an
                        // ErrorConstant naming the proto type and the parameter type, so the
                        // argument is kept rather than dropped.
                        if (result == null) {
                            result = ErrorConstant(
                                "Unexpected argument value: actual type " + argumentValue.type +
                                    " != expected type " + type
                            )
                        }
                        Pair(name, result)
                    }
                }.toMap()
            }
        }
        // Every annotation built here carries Sources.NO_SOURCE.
        val source = Sources.NO_SOURCE
        return AnnotationInfo(annotationClass.defaultType(), arguments, source)
    }

    /**
     * For CLASS values, a ClassInfo classifier must be the built-in class-reference class, while
     * any other classifier passes. ARRAY values are checked element by element. All remaining
     * types compare the constant's type in the module with expectedType by equality.
     */
    fun isExpectedType(constant: ConstantValue<*>, expectedType: TypeInfo, value: ValueProto): Boolean {
        when (value.type) {
            ValueType.CLASS -> {
                val classifier = expectedType.typeConstructor().declaration()
                val classInfo = classifier as? ClassInfo
                if (classInfo != null) {
                    if (!BuiltInClasses.isClass(classInfo, BuiltInNames.CLASS_REFERENCE)) {
                        return false
                    }
                }
            }
            ValueType.ARRAY -> {
                val module = primary as ModuleInfo
                // A count mismatch is treated as corrupt input and throws, instead of returning
                // false.
                if (constant !is ArrayConstant || (constant.value as List<*>).size != value.arrayElementList.size) {
                    throw IllegalStateException(
                        "Deserialized ArrayValue should have the same number of elements as the original array value: $constant"
                    )
                }
                val elementType = module.builtInTypes().arrayElementType(expectedType)
                // Each element is checked against the element type of expectedType; an empty array
                // passes, because all() is true for no elements.
                return (constant.value as List<*>).indices.all { i ->
                    isExpectedType(
                        (constant.value as List<*>)[i] as ConstantValue<*>,
                        elementType,
                        value.arrayElementList[i] as ValueProto
                    )
                }
            }
            else -> return constant.getType(primary as ModuleInfo) == expectedType
        }
        return true
    }

    // Reed-Solomon: appends the error correction bytes to the end of toEncode.
    @Suppress("UNCHECKED_CAST")
    fun encode(ecBytes: Int, toEncode: IntArray) {
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        // toEncode holds data in its first size - ecBytes slots, and the last ecBytes slots are
        // overwritten with check values; ecBytes 0 or no data slots are rejected.
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = secondary as ArrayList<GenericGFPoly>
        val size = generators.size
        val field = primary as GenericGF
        // The range generators.size..ecBytes is fixed before the loop. Starting from [1] with
        // ecBytes 2, degrees 1 and 2 are added, so generators[2] exists afterward.
        if (ecBytes >= size) {
            var lastGenerator = Outlines.fromEnd(1, generators) as GenericGFPoly
            for (degree in generators.size..ecBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                val expIndex = degree - 1 + field.generatorBase
                // Each new generator multiplies the previous one by (x + expTable[degree - 1 +
                // generatorBase]), coefficients listed highest degree first.
                factor[1] = field.expTable[expIndex]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val length = 2 - firstNonZero
                        val trimmed = IntArray(length)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, length)
                        factor = trimmed
                    }
                }
                val polyField = lastGenerator.field
                if (polyField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val coefficients = lastGenerator.coefficients
                if (coefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = polyField.zero
                } else {
                    val length = coefficients.size
                    val factorLength = factor.size
                    // Schoolbook product: term i of one polynomial times term j of the other lands
                    // at index i + j, and field addition here is XOR.
                    val product = IntArray(length + factorLength - 1)
                    for (i in 0 until length) {
                        val coefficient = coefficients[i]
                        for (j in 0 until factorLength) {
                            product[i + j] = product[i + j] xor polyField.multiply(coefficient, factor[j])
                        }
                    }
                    lastGenerator = GenericGFPoly(polyField, product)
                }
                generators.add(lastGenerator)
            }
        }
        val generator = generators[ecBytes]
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Leading zero coefficients are stripped so the first coefficient is nonzero: [0, 0, 5, 7]
        // becomes [5, 7], and all zeros become [0].
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val length = dataBytes - firstNonZero
                val trimmed = IntArray(length)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, length)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoLength = infoCoefficients.size
        // Placing the data at the front of an array with ecBytes trailing zeros multiplies the
        // polynomial by x^ecBytes, making room for the remainder.
        val shifted = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength) {
            shifted[i] = field.multiply(infoCoefficients[i], 1)
        }
        var remainder = GenericGFPoly(field, shifted)
        if (field != generator.field) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val generatorCoefficients = generator.coefficients
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorDegree = generator.degree()
        val leadingTerm = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        val leadingLog = field.logTable[leadingTerm]
        // Nonzero elements satisfy a^(size-1) = 1, so expTable[size - 1 - log(a)] is the inverse
        // of the generator's leading coefficient.
        val inverseIndex = field.size - leadingLog - 1
        val inverseLeading = field.expTable[inverseIndex]
        var quotient = field.zero
        val zero = quotient
        var term: GenericGFPoly
        // Polynomial long division: each pass scales the generator so its lead cancels the
        // remainder's lead, shifts it by the degree gap using trailing zeros and subtracts it.
        // Only the remainder is used afterward.
        while (remainder.degree() >= generator.degree()) {
            val remainderCoefficients = remainder.coefficients
            if (remainderCoefficients[0] == 0) {
                break
            }
            var degreeDifference = remainder.degree() - generator.degree()
            val remainderDegree = remainder.degree()
            val scale = field.multiply(
                remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree],
                inverseLeading
            )
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val generatorField = generator.field
            if (scale == 0) {
                term = generatorField.zero
            } else {
                val length = generatorCoefficients.size
                val scaled = IntArray(length + degreeDifference)
                for (i in 0 until length) {
                    scaled[i] = generatorField.multiply(generatorCoefficients[i], scale)
                }
                term = GenericGFPoly(generatorField, scaled)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: GenericGFPoly
            if (scale == 0) {
                monomial = zero
            } else {
                degreeDifference++
                val monomialCoefficients = IntArray(degreeDifference)
                monomialCoefficients[0] = scale
                monomial = GenericGFPoly(field, monomialCoefficients)
            }
            quotient = quotient.addOrSubtract(monomial)
            remainder = remainder.addOrSubtract(term)
        }
        val remainderCoefficients = arrayOf(quotient, remainder)[1].coefficients
        // A remainder shorter than ecBytes is right-aligned, with zeros in front: ecBytes 4 and
        // remainder [3, 9] write 0, 0, 3, 9.
        val numZeroCoefficients = ecBytes - remainderCoefficients.size
        for (i in 0 until numZeroCoefficients) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(
            remainderCoefficients, 0, toEncode, dataBytes + numZeroCoefficients,
            remainderCoefficients.size
        )
    }

    /**
     * The block fills the builder's parameters and return type as pairs of descriptor string and
     * TypeQualifiers. The key becomes "<primary>.name(params)ret", and the qualifiers are stored
     * in the collector in secondary under that key.
     */
    fun addMethod(name: String, block: (MethodSignatureBuilder) -> Unit) {
        val signatures = (secondary as SignatureCollector).signatures
        val builder = MethodSignatureBuilder(this, name)
        block(builder)
        val parameters = builder.parameters
        val parameterDescriptors = parameters.map { (it as Pair<*, *>).first as String }
        val returnDescriptor = builder.returnType.first as String
        val methodName = builder.methodName
        val descriptor = StringBuilder().append(methodName).append('(')
            .append(parameterDescriptors.joinToString("", transform = ParameterDescriptorTransform.INSTANCE))
            .append(')')
            .append(if (returnDescriptor.length > 1) Outlines.surround(';', "L", returnDescriptor) else returnDescriptor)
            .toString()
        val internalName = primary as String
        val key = "$internalName.$descriptor"
        val returnQualifiers = builder.returnType.second as TypeQualifiers
        val parameterQualifiers = parameters.map { (it as Pair<*, *>).second as TypeQualifiers }
        signatures.put(key, MethodInfo(returnQualifiers, parameterQualifiers))
    }

    @Synchronized
    fun snapshot(): Map<Any, Any?> {
        if (secondary == null) {
            // The first call copies the map in primary into an unmodifiable map and caches it in
            // secondary. Later calls return that same object, even if primary has changed since,
            // until secondary is set to null again.
            secondary = Collections.unmodifiableMap(HashMap(primary as HashMap<*, *>))
        }
        @Suppress("UNCHECKED_CAST") return secondary as Map<Any, Any?>
    }

    fun isActive(): Boolean {
        val t = primary as ScheduledTask
        // Active means the task is neither done nor cancelled; cancelTask sets the second flag.
        return !t.isDone && !t.isCancelled
    }

    fun handleWorkState(workInfo: OperationState): Unit {
        @Suppress("UNCHECKED_CAST") val holder = primary as androidx.lifecycle.n0_2<OperationState>
        // Every state goes to the holder first. Only x_2 and v_2 instances also complete the
        // future, with x_2 checked first.
        holder.i(workInfo)
        val completer = secondary as ResultFuture

        val cancelled = workInfo is androidx.work.x_2
        val hasOutput = workInfo is androidx.work.v_2

        when {
            cancelled ->
                completer.set(workInfo as androidx.work.x_2)
            hasOutput -> {
                completer.setException((workInfo as androidx.work.v_2).b)
            }
            else -> {
                // No-op
            }
        }
    }

    fun notifyFailure(throwable: Exception, cancelled: Boolean): Unit {
        // Clears secondary before any listener runs.
        secondary = null

        // Snapshot and clear the listeners before notifying them.
        @Suppress("UNCHECKED_CAST") val callbackList = (primary) as HashSet<TaskListener>
        // Iterating over a copy lets a listener add to or remove from the set during onFailure
        // without disturbing the loop; the cleared set means each listener is notified once. The
        // code passed is 1 when cancelled is true, otherwise 3.
        val snapshot = arrayListOf<TaskListener>().apply { addAll(callbackList) }
        callbackList.clear()
        for (l in snapshot) {
            l.onFailure(
                throwable,
                if (cancelled) 1 else 3
            )
        }
    }

    fun resolveValue(expectedType: TypeInfo, value: ValueProto, nameResolver: NameResolver): ConstantValue<*> {
        // The unsigned flag matters only for BYTE, SHORT, INT and LONG; CHAR ignores it.
        val isUnsigned = ProtoFlags.IS_UNSIGNED.get(value.flags)
        val result: ConstantValue<*> = when (value.type) {
            ValueType.BYTE -> {
                // Narrowing keeps the low bits: intValue 300 becomes byte 44.
                val byteValue = value.intValue.toInt().toByte()
                if (isUnsigned) UnsignedConstant(byteValue) else ByteConstant(byteValue)
            }
            ValueType.CHAR -> {
                val charValue = value.intValue.toInt().toChar()
                CharConstant(charValue)
            }
            ValueType.SHORT -> {
                val shortValue = value.intValue.toInt().toShort()
                if (isUnsigned) UnsignedConstant(shortValue) else ShortConstant(shortValue)
            }
            ValueType.INT -> {
                val intValue = value.intValue.toInt()
                if (isUnsigned) UnsignedConstant(intValue) else IntConstant(intValue)
            }
            ValueType.LONG -> {
                val longValue = value.intValue
                if (isUnsigned) UnsignedConstant(longValue) else LongConstant(longValue)
            }
            ValueType.FLOAT -> PrimitiveConstant(value.floatValue)
            ValueType.DOUBLE -> PrimitiveConstant(value.doubleValue)
            // Any nonzero intValue counts as true.
            ValueType.BOOLEAN -> PrimitiveConstant(value.intValue != 0L)
            ValueType.STRING -> StringConstant(nameResolver.getString(value.stringValue))
            ValueType.CLASS -> ClassReferenceConstant(
                NameResolvers.classId(nameResolver, value.classId),
                value.arrayDimensionCount
            )
            ValueType.ENUM -> EnumEntryConstant(
                NameResolvers.classId(nameResolver, value.classId),
                NameResolvers.name(nameResolver, value.enumValueId)
            )
            ValueType.ANNOTATION -> AnnotationConstant(deserializeAnnotation(value.annotation, nameResolver))
            ValueType.ARRAY -> {
                val elements = value.arrayElementList.map { element ->
                    val elementType = (primary as ModuleInfo).builtInTypes().anyType()
                    resolveValue(elementType, element, nameResolver)
                }
                TypedArrayConstant(elements, expectedType)
            }
            else -> throw IllegalStateException(
                "Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")"
            )
        }
        return result
    }

    fun updateVersioned(value: Any?): Unit {
        @Suppress("UNCHECKED_CAST") val pair = primary as MutableStateFlow<Pair<Any?, Any?>>
        // MutableStateFlow skips values equal to the current one, so the incremented version lets
        // collectors see an update even when the value is unchanged.
        val newVersion: Int = (pair.value.first as Number).toInt() + 1
        val newPair = Pair<Any?, Any?>(newVersion, value)
        pair.value = newPair
    }

    fun setSource(value: AndroidClientInfo?): Unit {
        secondary = value
    }

    fun setDefaultPlatform(): Unit {
        primary = ClientType.ANDROID_FIREBASE
    }

    fun setItems(value: ArrayList<*>?): Unit {
        primary = value
    }

    fun setData(value: ByteArray?): Unit {
        secondary = value
    }

    companion object {
        @JvmStatic
        fun logQueryFailure(error: Throwable) {
            AdLog.log(
                "Device.query_advertiser_info failed with error: " + Log.getStackTraceString(error),
                0,
                1,
                true
            )
        }
    }
}
