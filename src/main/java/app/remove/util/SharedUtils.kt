/*
 * Gathers unrelated static helpers in the companion of an abstract callback class, whose
 * subclasses implement page, focus, dismiss and touch handling. The companion holds no fields, so
 * each helper works only on its arguments, and call order matters only inside each helper. The
 * helpers cover Android insets, fragment results, intents and main-thread posting, rectangle
 * conversions, Compose before/after drawing, coroutine thread-context handling, serializer lookup,
 * descriptor type mapping and a character-cost lookahead that picks one of six modes. Some work in
 * pairs: lookAheadTest scores characters with the char predicates and decides through
 * findMinCeilIndex, SizedCompareCanvas forwards to CompareCanvas, serializersForParameters builds
 * the list that builtinParametrizedSerializer indexes by position, and
 * hasIncompatiblePrimitiveParameters relies on mapValueParameterType.
 */
package app.remove.util

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import java.util.Arrays
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.modules.SerializersModule
import org.tensorflow.lite.DataType
import ixvelio.app.remove.R
import ixvelio.app.remove.base.ContainerFragmentActivity
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/**
 * Subclasses must implement the six abstract callbacks. onDetectorAttached and onVisibilityChanged
 * have empty bodies, so overriding them is optional. Nothing in the companion object below reads
 * or needs an instance of this class.
 */
abstract class SharedUtils {

    open fun onDetectorAttached(
        view: View,
        detector: ht.h_2
    ) {
    }

    abstract fun onPageChanged(position: Int)

    abstract fun onFocusChanged(hasFocus: Boolean)

    abstract fun onDismiss()

    open fun onVisibilityChanged(visibleHint: Boolean) {}

    abstract fun canDismiss(): Boolean

    abstract fun onTouchDown(view: View?, event: ht.h_2): Boolean

    abstract fun onTouchMove(view: View?, event: ht.h_2): Boolean

    companion object {

        /**
         * Sets the listener only on API level 35 and above; on older releases the call does
         * nothing and the view keeps its current inset handling. A new listener object is made on
         * each call and replaces any listener already set on the view.
         */
        @JvmStatic
        fun setupInsetsListener(view: View) {
            if (Build.VERSION.SDK_INT >= 35) {
                ViewCompat.setOnApplyWindowInsetsListener(view, hx.s0_2(0.0f))
            }
        }

        /**
         * Uses the same API level 35 gate as setupInsetsListener but is called on the view as
         * receiver and installs the listener built by av.e_2(14) instead.
         */
        @JvmStatic
        fun View.setupWindowInsets() {
            if (Build.VERSION.SDK_INT >= 35) {
                ViewCompat.setOnApplyWindowInsetsListener(this, av.e_2(14))
            }
        }

        /**
         * The bundle goes through the fragment's parent FragmentManager, so only a listener
         * registered on that manager under the same key receives it. parentFragmentManager throws
         * IllegalStateException when the fragment is not attached to a manager.
         */
        @JvmStatic
        fun sendFragmentResult(bundle: Bundle, key: String, fragment: Fragment) {
            fragment.parentFragmentManager.setFragmentResult(key, bundle)
        }

        /**
         * The bundle's extras are copied before KEY_FRAGMENT is written, so a KEY_FRAGMENT entry
         * inside bundle is overwritten by clz.name. A null bundle adds no extras. Only the class
         * name, not a fragment instance, travels in the intent.
         */
        @JvmStatic
        fun createContainerIntent(context: Context, clz: Class<out Fragment>, bundle: Bundle?): Intent = Intent(
            context,
            ContainerFragmentActivity::class.java
        ).apply { if (bundle != null) putExtras(bundle) }.putExtra("KEY_FRAGMENT", clz.name)

        /**
         * A new Handler bound to the main Looper is made on each call. postDelayed queues the
         * runnable even with a delay of 0, so func runs on a later pass of the main loop and never
         * inline, even when called from the main thread.
         */
        @JvmStatic
        fun postToMainThread(func: Runnable) {
            Handler(Looper.getMainLooper()).postDelayed(func, 0L)
        }

        /**
         * Loads the raw resource [resId] with Coil, applying [transformation] at [size],
         * and delivers the result to [onResult].
         */
        @JvmStatic
        fun enqueueImageRequest(
            context: Context,
            resId: Int,
            transformation: o9.b_2,
            size: m9.h_2,
            onResult: (Any?) -> Unit
        ) {
            val builder = l9.i_2(context)
            builder.c = resId
            builder.h = ka.a_2.F(arrayOf<o9.c_2>(transformation).toList())
            builder.t = m9.e_2(size)
            builder.f()
            // The same onResult callback is passed as both arguments of l0.t_2. The request is
            // built by builder.a() only after all builder fields are assigned.
            builder.d = l0.t_2(onResult, onResult)
            builder.f()
            val request = builder.a()
            a9.a_2.a(context).b(request)
        }

        /**
         * Maps [value] from the range 0..[rangeEnd] onto 0..[targetEnd], clamping the fraction to 0..1.
         */
        @JvmStatic
        fun lerp(rangeEnd: Float, value: Float, targetEnd: Float): Float {
            // When rangeEnd is 0 the span is 0, and the fraction is set to 0 instead of dividing,
            // so the result is 0 for any value. Example: rangeEnd 200, value 50 and targetEnd 10
            // give fraction 0.25 and result 2.5.
            val span = rangeEnd - 0.0f
            val fraction = jg.e1_2.l(if (span == 0.0f) 0.0f else (value - 0.0f) / span, 0.0f, 1.0f)
            return fraction * targetEnd + (1 - fraction) * 0.0f
        }

        @JvmStatic
        fun isSameInt(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun isSameValue(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun createModifierNode(node: h2.r1_2): h2.f1_2 {
            return h2.g_2.k(node, 16)
        }

        /**
         * Adds a shadow layer to [modifier]; bits of [defaults] select the default shape (2),
         * clip (4), ambient color (8) and spot color (0x10).
         */
        @JvmStatic
        fun shadow(
            modifier: i1.o_2,
            elevation: Float,
            shape: p1.u0_2,
            ambientColor: Long,
            spotColor: Long,
            defaults: Int
        ): i1.o_2 {
            // Example: defaults = 6 sets bits 2 and 4. The shape becomes p1.p0.a, clip becomes
            // true exactly when elevation is above 0, and both colors stay as passed. With bit 4
            // clear, clip is always false.
            val resolvedShape = if ((defaults and 2) != 0) p1.p0.a else shape
            val clip = if ((defaults and 4) != 0) elevation.compareTo(0f) > 0 else false
            val resolvedAmbient = if ((defaults and 8) != 0) p1.f0_2.a else ambientColor
            val resolvedSpot = if ((defaults and 0x10) != 0) p1.f0_2.a else spotColor
            // When elevation is not above 0 and clip is false, modifier is returned unchanged and
            // no ShadowGraphicsLayerElement is created. Otherwise the element is passed to
            // modifier.j.
            return if (elevation.compareTo(0f) > 0 || clip) {
                modifier.j(ShadowGraphicsLayerElement(elevation, resolvedShape, clip, resolvedAmbient, resolvedSpot))
            } else modifier
        }

        /**
         * Ceils each of the six counts into [i], marks the entries holding the minimum in [counts]
         * and returns that minimum.
         */
        @JvmStatic
        fun findMinCeilIndex(arr: FloatArray, i: IntArray, counts: ByteArray): Int {
            // Returns the smallest ceiled value itself, not its position. Each time a smaller
            // value appears, counts is cleared, so at the end only entries equal to the final
            // minimum are marked. Example: arr = [1.2, 2.0, 2.5, 1.9, 4.0, 5.0] gives i = [2, 2,
            // 3, 2, 4, 5], returns 2 and leaves counts = [1, 1, 0, 1, 0, 0]. All three arrays need
            // at least six entries.
            Arrays.fill(counts, 0.toByte())
            var minValueIndex = Int.MAX_VALUE
            for (j in 0..5) {
                val value = ceil(arr[j].toDouble()).toInt()
                i[j] = value
                if (minValueIndex > value) {
                    Arrays.fill(counts, 0.toByte())
                    minValueIndex = value
                }
                // This check runs after a possible reset, so the entry that just set a new minimum
                // is counted too.
                if (minValueIndex == value) {
                    ++counts[j]
                }
            }
            return minValueIndex
        }

        @JvmStatic
        fun Rect.toComposeRect(): o1.d_2 {
            return o1.d_2(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat()
            )
        }

        @JvmStatic
        fun d3.i_2.toAndroidRect(): Rect {
            return Rect(a, b, c, d)
        }

        /**
         * toInt truncates toward zero instead of rounding, so 1.9 becomes 1 and -1.9 becomes -1.
         * The resulting Rect can be smaller than the float rectangle, and for negative edges it
         * can also be shifted.
         */
        @JvmStatic
        fun o1.d_2.toTruncatedAndroidRect(): Rect {
            return Rect(a.toInt(), b.toInt(), c.toInt(), d.toInt())
        }

        @JvmStatic
        fun o1.d_2.toAndroidRectF(): RectF {
            return RectF(a, b, c, d)
        }

        @JvmStatic
        fun RectF.toComposeRectF(): o1.d_2 {
            return o1.d_2(
                left,
                top,
                right,
                bottom
            )
        }

        @JvmStatic
        fun RemovedImageData.toConcept(
            templateAspectRatio: AspectRatio
        ): Concept {
            // The scale is the smaller of the two ratios between the template size and originBox,
            // so objectBox keeps its aspect ratio. Example: template 1080 x 1920 and originBox 540
            // x 540 give ratios 2 and about 3.56, so the scale is 2, and an objectBox of 100 x 50
            // becomes an image of 200 x 100.
            val scale = min(
                templateAspectRatio.width.toFloat() / originBox.width(),
                templateAspectRatio.height.toFloat() / originBox.height()
            )
            // The id is the last path segment up to its first dot, followed by from_local.
            // photo.png gives photofrom_local, and a uri with no last segment gives just
            // from_local. Files with the same base name therefore get the same id.
            return Concept(
                "${objecturi.lastPathSegment?.split(".")?.firstOrNull() ?: ""}from_local",
                image = Image(
                    objecturi.path,
                    width = objectBox.width() * scale,
                    height = objectBox.height() * scale
                ),
                title = label,
                position = Position(),
                visible = true,
                animate = true,
            )
        }

        @JvmStatic
        fun mergeColorMode(base: Configuration, change: Configuration, delta: Configuration) {
            // The low two bits of Configuration.colorMode are the wide color gamut field
            // (COLOR_MODE_WIDE_COLOR_GAMUT_MASK), and bits 2 and 3 are the HDR field
            // (COLOR_MODE_HDR_MASK). Each field is written to delta only when base and change
            // disagree on it. The new bits are ORed onto delta.colorMode instead of replacing the
            // field, so bits already set in delta stay set.
            if ((base.colorMode and 3) != (change.colorMode and 3)) {
                ab.o_2.o(delta, delta.colorMode or (change.colorMode and 3))
            }
            if ((base.colorMode and 0xc) != (change.colorMode and 0xc)) {
                ab.o_2.o(delta, delta.colorMode or (change.colorMode and 0xc))
            }
        }

        @JvmStatic
        fun dataTypeName(dataType: DataType): String {
            // The name is chosen by the enum's ordinal, not by the constant, so reordering or
            // inserting DataType constants changes the mapping. Ordinals 2 and 7 both give byte.
            // Any ordinal above 7 throws IllegalArgumentException naming the type.
            return when (dataType.ordinal) {
                0 -> "float"
                1 -> "int"
                2, 7 -> "byte"
                3 -> "long"
                4 -> "string"
                5 -> "bool"
                6 -> "short"
                else ->
                    throw IllegalArgumentException("DataType error: DataType $dataType is not supported yet")
            }
        }

        @JvmStatic
        fun co.b0_2.getPackageFragments(
            fqName: bp.c_2,
        ): ArrayList<Any?> {
            // Returns a new list on each call. An empty list means addPackageFragments added
            // nothing for fqName.
            val fragments = ArrayList<Any?>()
            addPackageFragments(fqName, fragments)
            return fragments
        }

        @JvmStatic
        fun co.b0_2.addPackageFragments(
            fqName: bp.c_2,
            fragments: ArrayList<Any?>
        ) {
            // A co.e0_2 receiver gets fqName and the list passed to its b. For any other receiver,
            // the result of a(fqName) is cast to a Collection and appended, and the cast throws if
            // that result is not a Collection.
            if (this is co.e0_2) this.b(fqName, fragments) else fragments.addAll(a(fqName) as Collection<Any?>)
        }

        @JvmStatic
        fun co.b0_2.isEmptyPackage(fqName: bp.c_2): Boolean {
            // Only a co.e0_2 receiver answers directly through c. For any other receiver the full
            // fragment list is built and then only tested for emptiness.
            return if (this is co.e0_2) this.c(fqName) else getPackageFragments(fqName).isEmpty()
        }

        /**
         * Whether [type] is an inline class other than the excluded one, or a type parameter
         * whose representative upper bound is such a type.
         */
        @JvmStatic
        fun requiresNameMangling(type: sp.b0_2): Boolean {
            // type.l0().b() is read twice: once as a class check, once as a type parameter check.
            // The first test is true when the descriptor exists, passes ep.h_2.b, and ip.d_2.g of
            // it is not zn.n_2.g. Otherwise a co.n0_2 descriptor recurses on
            // te.h_2.t(typeParameter), following a chain of type parameters one bound at a time;
            // anything else returns false.
            val descriptor = type.l0().b()
            if (descriptor == null || !ep.h_2.b(descriptor) || ip.d_2.g(descriptor as co.e_2) == zn.n_2.g) {
                val typeParameter = type.l0().b() as? co.n0_2
                if (typeParameter == null || !requiresNameMangling(te.h_2.t(typeParameter))) {
                    return false
                }
            }
            return true
        }

        /**
         * Returns the built-in serializer for collection, map, pair, triple and array classes,
         * falling back to the serializer generated for the class.
         */
        @JvmStatic
        fun KClass<*>.builtinParametrizedSerializer(
            types: List<KType>,
            serializers: ArrayList<KSerializer<Any?>>
        ): KSerializer<out Any?>? {
            // serializers must follow the type arguments in order and have enough entries, or
            // indexing throws IndexOutOfBoundsException. Collections, sets and arrays need one
            // entry, maps, Map.Entry and Pair need two, and Triple needs three. Classes are
            // matched by exact KClass equality, so a custom List implementation is not matched and
            // goes to the fallback. The integer passed with each uq constructor is what separates
            // cases sharing a class, for example 1 for HashSet and 2 for the other sets.
            val serializer: KSerializer<out Any?>? = when (this) {
                Collection::class, List::class, MutableList::class, ArrayList::class ->
                    uq.c_2(serializers[0], 0)
                HashSet::class -> uq.c_2(serializers[0], 1)
                Set::class, MutableSet::class, LinkedHashSet::class -> uq.c_2(serializers[0], 2)
                HashMap::class -> uq.e0_2(serializers[0], serializers[1], 0)
                Map::class, MutableMap::class, LinkedHashMap::class ->
                    uq.e0_2(serializers[0], serializers[1], 1)
                Map.Entry::class -> uq.q0(serializers[0], serializers[1], 0)
                Pair::class -> uq.q0(serializers[0], serializers[1], 1)
                Triple::class -> uq.k1_2(serializers[0], serializers[1], serializers[2])
                else -> if (this.java.isArray) {
                    @Suppress("UNCHECKED_CAST")
                    val elementClass = types[0].classifier as KClass<Any>
                    uq.c1_2(elementClass, serializers[0])
                } else {
                    null
                }
            }
            // Any class not listed above, and any null from the array branch, falls through to
            // uq.u0_2.d with all serializers passed as varargs.
            return serializer ?: uq.u0_2.d(this, *serializers.toTypedArray())
        }

        @JvmStatic
        fun SerializersModule.serializerForType(type: KType): KSerializer<Any?> {
            // The third argument here is true, while the non-throwing path of
            // serializersForParameters passes false. A null result becomes a
            // SerializationException whose message uses the simple name of the class derived from
            // type.
            return android.support.v4.media.session.b_2.M(this, type, true)
                ?: throw SerializationException(
                    "Serializer for class '" + uq.u0_2.f(type).simpleName +
                        "' is not found.\nMark the class as @Serializable or provide the serializer explicitly."
                )
        }

        /**
         * Looks up serializers for [typeArguments]; returns null for a missing one unless
         * [failOnMissing] is set, in which case it throws.
         */
        @JvmStatic
        fun SerializersModule.serializersForParameters(
            typeArguments: List<KType>,
            failOnMissing: Boolean
        ): ArrayList<KSerializer<Any?>>? {
            // Without failOnMissing, the first type argument with no serializer makes the whole
            // call return null, and serializers already found are discarded. An empty
            // typeArguments list gives an empty list on both paths.
            if (!failOnMissing) {
                val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
                for (type in typeArguments) {
                    val serializer = android.support.v4.media.session.b_2.M(this, type, false) ?: return null
                    serializers.add(serializer)
                }
                return serializers
            }
            // Serializers are added in the order of typeArguments. builtinParametrizedSerializer
            // depends on this order, because it indexes them by position.
            val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
            for (type in typeArguments) {
                serializers.add(serializerForType(type))
            }
            return serializers
        }

        @JvmStatic
        fun getDemoImageIds(service: String): List<Int> {
            // Keys are matched exactly and case-sensitively. Each known key gives three ids in
            // order 1, 2, 3, and templates reuses the remove_background ids. Any other string
            // gives an empty list, so callers must handle having no demos.
            return when (service) {
                "remove_object" -> listOf(R.raw.ixvelio_demo_1, R.raw.ixvelio_demo_2, R.raw.ixvelio_demo_3)
                "enhance_image" -> listOf(
                    R.raw.ixvelio_enhance_demo_1,
                    R.raw.ixvelio_enhance_demo_2,
                    R.raw.ixvelio_enhance_demo_3
                )
                "remove_background" -> listOf(
                    R.raw.remove_bg_demo_1,
                    R.raw.remove_bg_demo_2,
                    R.raw.remove_bg_demo_3
                )
                "sky_wizard" -> listOf(R.raw.sky_demo_1, R.raw.sky_demo_2, R.raw.sky_demo_3)
                "passport_maker" -> listOf(
                    R.raw.passport_id_demo_1,
                    R.raw.passport_id_demo_2,
                    R.raw.passport_id_demo_3
                )
                "restoration" -> listOf(R.raw.restore_demo_1, R.raw.restore_demo_2, R.raw.restore_demo_3)
                "restyle" -> listOf(R.raw.restyle_demo_1, R.raw.restyle_demo_2, R.raw.restyle_demo_3)
                "hair_ai" -> listOf(R.raw.ai_hair_demo_1, R.raw.ai_hair_demo_2, R.raw.ai_hair_demo_3)
                "ai_skin" -> listOf(R.raw.ai_skin_demo_1, R.raw.ai_skin_demo_2, R.raw.ai_skin_demo_3)
                "anime" -> listOf(R.raw.anime_demo_1, R.raw.anime_demo_2, R.raw.anime_demo_3)
                "templates" -> listOf(R.raw.remove_bg_demo_1, R.raw.remove_bg_demo_2, R.raw.remove_bg_demo_3)
                "remove_text" -> listOf(
                    R.raw.remove_text_demo_1,
                    R.raw.remove_text_demo_2,
                    R.raw.remove_text_demo_3
                )
                "remove_wire" -> listOf(
                    R.raw.remove_wire_demo_1,
                    R.raw.remove_wire_demo_2,
                    R.raw.remove_wire_demo_3
                )
                else -> emptyList()
            }
        }

        /**
         * Walks the semantics tree below [node] and reports every visible, scrollable node
         * with non-empty bounds to [callback], together with its nesting [depth].
         */
        @JvmStatic
        fun visitScrollableDescendants(node: o2.n_2, depth: Int, callback: n2.k_2) {
            val stack = y0.d_2(arrayOfNulls<o2.n_2>(16))
            // g is always called with three false arguments, here and for every deeper level
            // below.
            var children = node.g(false, false, false)
            outer@ while (true) {
                // Each pass of the outer loop adds the latest children list to stack. The inner
                // loop then reads the entry at index stack.c - 1 until stack.l() is false, and
                // then the method returns.
                stack.c(stack.c, children)
                while (stack.l()) {
                    val child = stack.n(stack.c - 1) as o2.n_2
                    val coordinator = child.c()
                    // Only children whose coordinator is null, or for which V0() is false, are
                    // examined. Other children are skipped together with everything below them,
                    // and so are children whose properties contain o2.q_2.m or o2.q_2.i.
                    if (coordinator == null || !coordinator.V0()) {
                        val config = child.d
                        val properties = config.a
                        if (!properties.containsKey(o2.q_2.m) && !properties.containsKey(o2.q_2.i)) {
                            val layoutCoordinator = child.c()
                            // A child whose coordinator was null at the first check ends here: the
                            // message goes to hr.l_2.S and a NullPointerException is thrown.
                            if (layoutCoordinator == null) {
                                hr.l_2.S("Expected semantics node to have a coordinator.")
                                throw NullPointerException()
                            }
                            val bounds = kotlin.jvm.internal.l_2.S(f2.d1_2.e(layoutCoordinator))
                            // Bounds with a >= c or b >= d, meaning zero or negative width or
                            // height, are neither reported nor descended into.
                            if (bounds.a < bounds.c && bounds.b < bounds.d) {
                                // A node is reported only when it has the o2.i_2.e action, it has
                                // an o2.q_2.p entry, and that entry's b() value is above 0. A
                                // value of 0 makes the node count as not scrollable, and its
                                // children are searched at the current depth.
                                val scrollAction = on.a_2.x(config, o2.i_2.e) as Function2<*, *, *>?
                                val range = properties[o2.q_2.p] as o2.h_2?
                                if (scrollAction != null && range != null &&
                                    ((range.b as () -> Any?).invoke() as Number).toFloat() > 0.0f
                                ) {
                                    // The reported node and its subtree get depth + 1. After the
                                    // recursive call, continue returns to the inner loop without
                                    // adding the child's children here, because the recursion has
                                    // already visited them.
                                    val nextDepth = depth + 1
                                    callback.invoke(n2.m_2(child, nextDepth, bounds, layoutCoordinator))
                                    visitScrollableDescendants(child, nextDepth, callback)
                                    continue
                                }
                                // A visible node that is not reported has its children loaded, and
                                // continue@outer adds them to stack. They are searched at the
                                // current depth without a recursive call.
                                children = child.g(false, false, false)
                                continue@outer
                            }
                        }
                    }
                }
                return
            }
        }

        @JvmStatic
        fun findScrollCandidates(node: o2.n_2, callback: n2.k_2) {
            // The walk starts at depth 0, so the first reported scrollable level gets depth 1.
            visitScrollableDescendants(node, 0, callback)
        }

        /**
         * Shows [before] and [after] inside a constrained box, with an optional content description.
         */
        @JvmStatic
        fun CompareImage(
            modifier: i1.o_2,
            before: p1.g_2,
            after: p1.g_2,
            progress: () -> Float,
            alignment: i1.c_2,
            contentScale: f2.k_2,
            contentDescription: String?,
            alpha: Float,
            colorFilter: p1.n_2?,
            filterQuality: Int,
            listener: (Any?) -> Unit,
            composer: w0.o_2,
            changed: Int,
            changed1: Int
        ) {
            // Each parameter owns a three-bit slot in changed, starting at bit 1 for modifier,
            // then bit 4 for before, bit 7 for after, bit 10 for progress, and so on in
            // declaration order up to bit 28 for filterQuality. listener uses bits 1 to 3 of
            // changed1.
            composer.T(-987858855)
            // When the caller leaves a slot's flag bits at 0, the slot is filled from a composer
            // check: 4 shifted into the slot when composer.f or composer.h returns true, and 2
            // when it returns false. For before this gives 32 or 16.
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(before)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(after)) 256 else 128)
            }
            // alignment's slot is always set to 0x6000 and is never checked through the composer.
            var dirtyWithDefaults =
                (if ((changed and 0xc00) == 0) dirty or (if (composer.h(progress)) 2048 else 1024) else dirty) or 0x6000
            if ((0x30000 and changed) == 0) {
                dirtyWithDefaults = dirtyWithDefaults or (if (composer.f(contentScale)) 131072 else 65536)
            }
            // 0x6d80000 fills the slots of contentDescription, alpha and colorFilter with fixed
            // bits instead of composer checks. 0x16d80000 also sets bit 28 for filterQuality when
            // the caller left that slot empty.
            var dirtyAll = 0x6d80000 or dirtyWithDefaults
            if ((0x30000000 and changed) == 0) {
                dirtyAll = 0x16d80000 or dirtyWithDefaults
            }
            val dirty1 = if ((changed1 and 6) == 0) changed1 or (if (!composer.h(listener)) 2 else 4) else changed1
            val resolvedAlignment: i1.c_2
            val resolvedDescription: String?
            val resolvedColorFilter: p1.n_2?
            var resolvedAlpha = alpha
            var resolvedQuality = filterQuality
            // 0x12492493 and 306783378 differ only in bit 0, so skipping needs bit 0 clear and the
            // low flag of every slot set (bits 1, 4, 7 and so on up to 28). Example: a true check
            // on before puts 32 into its slot, leaves bit 4 clear and blocks the skip. For
            // listener, the same rule is applied through (dirty1 and 3) == 2.
            if ((0x12492493 and dirtyAll) == 306783378 && (dirty1 and 3) == 2 && composer.x()) {
                composer.L()
                resolvedAlignment = alignment
                resolvedDescription = contentDescription
                resolvedColorFilter = colorFilter
            } else {
                composer.N()
                val dirtyFinal: Int
                // -0x70000001 is the complement of 0x70000000, so dirtyFinal is dirtyAll with bits
                // 28 to 30 cleared. This happens on both branches.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                    dirtyFinal = dirtyAll and -0x70000001
                    resolvedAlignment = alignment
                    resolvedDescription = contentDescription
                    resolvedColorFilter = colorFilter
                } else {
                    resolvedAlignment = alignment
                    dirtyFinal = -0x70000001 and dirtyAll
                    resolvedQuality = filterQuality
                    resolvedColorFilter = colorFilter
                    resolvedAlpha = alpha
                    resolvedDescription = contentDescription
                }
                composer.q()
                // Without a contentDescription the box gets i1.l_2.a and no semantics. With one,
                // the bv.e_2 lambda is rebuilt only when composer.f reports a change or the stored
                // value is w0.l_2.a; otherwise the stored lambda is reused.
                var semanticsModifier: i1.o_2 = i1.l_2.a
                if (resolvedDescription != null) {
                    composer.S(477810502)
                    val descriptionChanged = composer.f(resolvedDescription)
                    var semantics = composer.G()
                    if (descriptionChanged || semantics === w0.l_2.a) {
                        semantics = bv.e_2(resolvedDescription, 0)
                        composer.b0(semantics)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val properties = semantics as (Any?) -> Unit
                    composer.p(false)
                    semanticsModifier = o2.k_2.a(semanticsModifier, false, properties)
                }
                // The flags passed on are ((dirtyFinal shr 9) and 0x70) or 0xc00. Shifting by 9
                // moves alignment's slot from bits 13 to 15 down to bits 4 to 6, the slot of the
                // second argument, and 0xc00 fills the fourth slot with fixed bits.
                c0.b_2.a(
                    modifier.j(semanticsModifier),
                    resolvedAlignment,
                    false,
                    e1.c_2.b(
                        186284847,
                        bv.c_2(before, contentScale, progress, listener, after, resolvedAlpha, resolvedColorFilter, resolvedQuality),
                        composer
                    ),
                    composer,
                    ((dirtyFinal shr 9) and 0x70) or 0xc00,
                    4
                )
            }
            // When a restart scope exists, bv.d_2 receives every argument along with the original
            // changed and changed1, not the computed dirty values.
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = bv.d_2(
                    modifier, before, after, progress, resolvedAlignment, contentScale, resolvedDescription,
                    resolvedAlpha, resolvedColorFilter, resolvedQuality, listener, changed, changed1
                )
            }
        }

        @JvmStatic
        fun cancellationException(message: String?, cause: Throwable?): CancellationException {
            // java.util.concurrent.CancellationException has only a message constructor, so the
            // cause is attached with initCause on the fresh instance; a null cause is stored as
            // null.
            val exception = CancellationException(message)
            exception.initCause(cause)
            return exception
        }

        /**
         * Runs [block] with [value] in [context], installing the thread context elements for the call.
         */
        @JvmStatic
        fun runInContext(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: (Any?, Any?) -> Any?,
            continuation: Continuation<Any?>
        ): Any? {
            // The previous thread context is saved before block runs and restored in finally, so
            // it is put back whether block returns a value or throws.
            val oldValue = kotlinx.coroutines.internal.updateThreadContext(context, countOrElement)
            return try {
                // continuation is wrapped together with context, so block receives frame and not
                // continuation itself.
                val frame = kotlinx.coroutines.flow.internal.StackFrameContinuation(continuation, context)
                // A block that is a BaseContinuationImpl is invoked directly with value and frame.
                // Any other lambda goes through v8.f_2.x with the same arguments. Whatever block
                // returns is passed straight back.
                if (block !is kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
                    v8.f_2.x(block, value, frame)
                } else {
                    block.invoke(value, frame)
                }
            } finally {
                kotlinx.coroutines.internal.restoreThreadContext(context, oldValue)
            }
        }

        @JvmStatic
        fun runCollectorInContext(
            context: CoroutineContext,
            collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
            block: kq.h_2,
            continuation: Continuation<Any?>
        ): Any? {
            // threadContextElements(context) supplies the countOrElement used both to install and to restore
            // the context.
            return runInContext(context, collector, kotlinx.coroutines.internal.threadContextElements(context), block, continuation)
        }

        /**
         * Draws [before] and, on an offscreen layer, [after] on top of each other in a box.
         */
        @JvmStatic
        fun CompareCanvas(
            modifier: i1.o_2,
            before: p1.g_2,
            after: p1.g_2,
            offset: Long,
            positionX: Int,
            positionY: Int,
            alpha: Float,
            colorFilter: p1.n_2?,
            filterQuality: Int,
            composer: w0.o_2,
            changed: Int
        ) {
            // Slots here: modifier uses bits 1 to 3, before 4 to 6, after 7 to 9, offset 10 to 12,
            // positionX 13 to 15, positionY 16 to 18, alpha 19 to 21, colorFilter 22 to 24 and
            // filterQuality 25 to 27. Unlike CompareImage, every slot the caller leaves empty is
            // filled from a composer check.
            composer.T(-2132404175)
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(before)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(after)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.e(offset)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.d(positionX)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.d(positionY)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.c(alpha)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.f(colorFilter)) 8388608 else 4194304)
            }
            val dirtyAll = if ((0x6000000 and changed) == 0) {
                dirty or (if (composer.d(filterQuality)) 67108864 else 33554432)
            } else dirty
            // 0x2492493 and 38347922 differ only in bit 0. Skipping therefore needs bit 0 clear
            // and the low flag of all nine slots set, which holds only when every check returned
            // false or the caller passed that flag.
            if ((dirtyAll and 0x2492493) == 38347922 && composer.x()) {
                composer.L()
            } else {
                composer.N()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                }
                composer.q()
                // width and height come from before's bitmap and feed both draw lambdas, so after
                // is drawn with before's width and height.
                val bitmap = before.a
                val width = bitmap.width
                val height = bitmap.height
                val emptyModifier = i1.l_2.a
                // The node created between here and composer.p(true) uses the empty modifier
                // i1.l_2.a and materialized from it. modifier itself is applied only to the two
                // drawing calls.
                val measurePolicy = c0.r_2.e(i1.b_2.a, false)
                val keyHash = composer.P
                val localMap = composer.m()
                val materialized = com.bumptech.glide.c_2.w(emptyModifier, composer)
                val nodeFactory = h2.k_2.b
                composer.V()
                // composer.O chooses between composer.l(nodeFactory) and composer.e0(). The key
                // hash is written through r9.a_2.n only when composer.O is true or the stored
                // value differs from keyHash.
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                w0.p_2.U(measurePolicy, h2.k_2.f, composer)
                w0.p_2.U(localMap, h2.k_2.e, composer)
                val setKeyHash = h2.k_2.g
                if (composer.O || composer.G() != keyHash) {
                    r9.a_2.n(keyHash, composer, keyHash, setKeyHash)
                }
                w0.p_2.U(materialized, h2.k_2.d, composer)
                composer.S(477815346)
                // The checks are joined with or, not ||, so every composer check runs even after
                // one has returned true. The lambda is rebuilt if any check reports a change or
                // the stored value is empty.
                val beforeChanged = composer.d(positionY) or composer.d(positionX) or composer.h(before) or
                    composer.d(width) or composer.d(height) or composer.c(alpha) or composer.f(colorFilter) or
                    composer.d(filterQuality)
                var drawBefore = composer.G()
                val empty = w0.l_2.a
                if (beforeChanged || drawBefore === empty) {
                    drawBefore = bv.f_2(positionY, positionX, before, width, height, alpha, colorFilter, filterQuality)
                    composer.b0(drawBefore)
                }
                @Suppress("UNCHECKED_CAST")
                val onDrawBefore = drawBefore as (Any?) -> Unit
                composer.p(false)
                tq.a_2.F(modifier, onDrawBefore, composer, dirtyAll and 0xe)
                // layered is built from modifier with 0.99f among its arguments and is used only
                // for the after drawing. before is drawn with modifier as given.
                val layered = androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.99f, 0.0f, 0.0f, null, false, 131067)
                composer.S(477816333)
                // Unlike the before lambda, the after lambda also depends on offset, so a change
                // of offset rebuilds only drawAfter.
                val afterChanged = composer.d(positionX) or composer.e(offset) or composer.d(positionY) or
                    composer.h(after) or composer.d(width) or composer.d(height) or composer.c(alpha) or
                    composer.f(colorFilter) or composer.d(filterQuality)
                var drawAfter = composer.G()
                if (afterChanged || drawAfter === empty) {
                    drawAfter = bv.g_2(positionX, offset, positionY, after, width, height, alpha, colorFilter, filterQuality)
                    composer.b0(drawAfter)
                }
                @Suppress("UNCHECKED_CAST")
                val onDrawAfter = drawAfter as (Any?) -> Unit
                composer.p(false)
                // The after call receives flags 0, while the before call receives dirtyAll and
                // 0xe, which is modifier's slot.
                tq.a_2.F(layered, onDrawAfter, composer, 0)
                composer.p(true)
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = bv.h_2(
                    modifier, before, after, offset, positionX, positionY, alpha, colorFilter, filterQuality, changed
                )
            }
        }

        /**
         * Builds a descriptor renderer from options configured by [block], locking the options afterwards.
         */
        @JvmStatic
        fun configBuilder(
            block: (dp.k_2) -> Unit,
        ): dp.g_2 {
            // block runs before options.a is set to true. dp.g_2 is then built from that same
            // options object, not from a copy made here.
            val options = dp.k_2()
            block(options)
            options.a = true
            return dp.g_2(options)
        }

        /**
         * [CompareCanvas] sized to [width] x [height].
         */
        @JvmStatic
        fun SizedCompareCanvas(
            modifier: i1.o_2,
            before: p1.g_2,
            after: p1.g_2,
            offset: Long,
            positionX: Float,
            positionY: Float,
            width: Float,
            height: Float,
            alpha: Float,
            colorFilter: p1.n_2?,
            filterQuality: Int,
            composer: w0.o_2,
            changed: Int,
            changed1: Int
        ) {
            // Slots: modifier, before, after, offset, positionX, positionY, width, height, alpha
            // and colorFilter fill bits 1 to 30 in steps of three. filterQuality uses bits 1 to 3
            // of changed1.
            composer.T(-1537286763)
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(before)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(after)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.e(offset)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.c(positionX)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.c(positionY)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.c(width)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.c(height)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composer.c(alpha)) 67108864 else 33554432)
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composer.f(colorFilter)) 536870912 else 268435456)
            }
            val dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (!composer.d(filterQuality)) 2 else 4)
            } else changed1
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                composer.N()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                }
                composer.q()
                // sized is the result of androidx.compose.foundation.layout.d_2.j applied to
                // modifier, width and height. positionX and positionY are truncated toward zero by
                // toInt, so 10.9 becomes 10.
                val sized = androidx.compose.foundation.layout.d_2.j(modifier, width, height)
                // The flags for CompareCanvas reuse the slots already computed here. dirty and
                // 0x1ff0 copies before, after and offset unchanged. Shifting by 6 moves alpha from
                // bits 25 to 27 to bits 19 to 21 (0x380000) and colorFilter from 28 to 30 to 22 to
                // 24 (0x1c00000). dirty1 shl 24 moves filterQuality from bits 1 to 3 to 25 to 27
                // (0xe000000). The modifier and position slots stay 0 because those values are
                // transformed here, so CompareCanvas checks them itself.
                val shifted = dirty shr 6
                CompareCanvas(
                    sized, before, after, offset, positionX.toInt(), positionY.toInt(), alpha, colorFilter,
                    filterQuality, composer,
                    (shifted and 0x1c00000) or ((dirty and 0x1ff0) or (shifted and 0x380000)) or
                        ((dirty1 shl 24) and 0xe000000)
                )
            }
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = bv.i_2(
                    modifier, before, after, offset, positionX, positionY, width, height, alpha, colorFilter,
                    filterQuality, changed, changed1
                )
            }
        }

        @JvmStatic
        fun withContextCollector(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, context: CoroutineContext): kotlinx.coroutines.flow.FlowCollector<Any?> {
            // Collectors that are already SendingCollector or NopCollector are returned as they are; any other is
            // wrapped with context.
            return if (!(collector is kotlinx.coroutines.flow.internal.SendingCollector || collector is kotlinx.coroutines.flow.internal.NopCollector)) kotlinx.coroutines.flow.internal.UndispatchedContextCollector(collector, context) else collector
        }

        /**
         * completer.b is set to the future before the completion handler is registered, so the
         * handler built from completer can reach it even if deferred is already complete, because
         * invokeOnCompletion then runs the handler at once. completer.a first holds a class object
         * and becomes the Deferred.asListenableFuture tag only after registration succeeds. If
         * invokeOnCompletion throws, the exception is passed to future.b.j and the future is still
         * returned.
         */
        @JvmStatic
        fun asListenableFuture(deferred: kotlinx.coroutines.Deferred<*>): i3.k_2 {
            val completer = i3.i_2()
            completer.c = i3.l_2()
            val future = i3.k_2(completer)
            completer.b = future
            completer.a = q7.a_2::class.java
            try {
                deferred.invokeOnCompletion(j7.x0_2(10, completer, deferred))
                completer.a = "Deferred.asListenableFuture"
            } catch (e: Exception) {
                future.b.j(e)
            }
            return future
        }

        /**
         * Combines [scopes] into one scope, flattening nested chained scopes and skipping empty ones.
         */
        @JvmStatic
        fun createChainedScope(debugName: String, scopes: Iterable<lp.n_2>): lp.n_2 {
            // Empty scopes are compared by identity with lp.m_2.b and dropped. An lp.a_2
            // contributes its c entries instead of itself. No remaining scopes returns lp.m_2.b
            // itself, one returns that scope unwrapped, and two or more return a new lp.a_2 named
            // debugName. Example: [empty, A, chain(B, C)] gives chain(A, B, C).
            val flattened = bq.f_2<lp.n_2>()
            val empty = lp.m_2.b
            for (scope in scopes) {
                if (scope === empty) {
                    continue
                }
                if (scope is lp.a_2) {
                    flattened.addAll(scope.c)
                    continue
                }
                flattened.add(scope)
            }
            return when (flattened.a) {
                0 -> empty
                1 -> flattened[0]
                else -> lp.a_2(debugName, flattened.toTypedArray())
            }
        }

        /**
         * Whether the override differs from the overridden member in whether a parameter maps to a primitive type.
         */
        @JvmStatic
        fun hasIncompatiblePrimitiveParameters(superDescriptor: co.a_2, subDescriptor: co.a_2): Boolean {
            // Only an oo.e_2 sub-descriptor paired with a co.s_2 super-descriptor is compared;
            // every other pairing returns false. zip pairs parameters by position, so extra
            // parameters on the longer side are ignored. The first pair where only one side maps
            // to uo.i_2 through mapValueParameterType returns true.
            if (subDescriptor is oo.e_2 && superDescriptor is co.s_2) {
                subDescriptor.w().size
                superDescriptor.w().size
                val subParameters = subDescriptor.J0_2().w()
                val superParameters = superDescriptor.a_6().w()
                for ((subParameter, superParameter) in subParameters.zip(superParameters)) {
                    val subIsPrimitive = mapValueParameterType(subDescriptor as co.s_2, subParameter) is uo.i_2
                    if (subIsPrimitive != (mapValueParameterType(superDescriptor, superParameter) is uo.i_2)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun throwIllegalCharacter(c: Char) {
            // The hex code is padded to four digits. For 'A' (code 0x41) the hex is 41, two zeros
            // are prepended, and the message ends with (0x0041). A Char code never exceeds 0xFFFF,
            // so hex has at most four digits and the substring length is never negative. The
            // method never returns normally.
            val hex = Integer.toHexString(c.code)
            val padded = "0000".substring(0, 4 - hex.length) + hex
            throw IllegalArgumentException("Illegal character: $c (0x$padded)")
        }

        @JvmStatic
        fun isDigit(c: Char): Boolean {
            // Only ASCII digits count; other Unicode digits return false.
            return c >= '0' && c <= '9'
        }

        @JvmStatic
        fun isExtendedAscii(c: Char): Boolean {
            // Covers codes 128 to 255 inclusive.
            return c >= '\u0080' && c <= '\u00ff'
        }

        @JvmStatic
        fun isX12Char(c: Char): Boolean {
            // Lowercase letters are not included, so for example 'a' returns false.
            return c == '\r' || c == '*' || c == '>' || c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z'
        }

        /**
         * Picks the cheapest encodation mode (0..5) for the characters of [sequence] from [startPos],
         * given the [currentMode].
         */
        @JvmStatic
        fun lookAheadTest(sequence: CharSequence, startPos: Int, currentMode: Int): Int {
            // At or past the end of sequence nothing is read and currentMode is returned
            // unchanged.
            if (startPos >= sequence.length) {
                return currentMode
            }
            val charCounts: FloatArray
            // Each entry of charCounts is the running cost of one mode. The current mode starts at
            // 0, and the others start one unit higher. Example: currentMode 3 gives [1, 2, 2, 0,
            // 2, 2.25]. currentMode must be within 0..5, or the index write throws.
            if (currentMode == 0) {
                charCounts = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
            } else {
                charCounts = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
                charCounts[currentMode] = 0.0f
            }
            var charsProcessed = 0
            while (true) {
                val position = startPos + charsProcessed
                // At the end of input, index 0 wins any tie it takes part in. Another mode is
                // chosen only when it alone holds the minimum, checked in the order 5, 4, 2, 3,
                // and every other case returns 1. Example: currentMode 0 and AB leave ceiled
                // counts [2, 3, 4, 3, 3, 4], so the result is 0.
                if (position == sequence.length) {
                    val mins = ByteArray(6)
                    val intCharCounts = IntArray(6)
                    val min = findMinCeilIndex(charCounts, intCharCounts, mins)
                    var minCount = 0
                    for (i in 0 until 6) {
                        minCount += mins[i]
                    }
                    if (intCharCounts[0] == min) {
                        return 0
                    }
                    if (minCount == 1 && mins[5] > 0) {
                        return 5
                    }
                    if (minCount == 1 && mins[4] > 0) {
                        return 4
                    }
                    if (minCount == 1 && mins[2] > 0) {
                        return 2
                    }
                    if (minCount == 1 && mins[3] > 0) {
                        return 3
                    }
                    return 1
                }
                // For index 0 a digit adds 0.5, so two digits share one unit. Any other character
                // first rounds the running cost up, then adds 2 for codes 128 to 255 or 1
                // otherwise.
                val c = sequence[position]
                charsProcessed++
                if (isDigit(c)) {
                    charCounts[0] += 0.5f
                } else if (isExtendedAscii(c)) {
                    charCounts[0] = ceil(charCounts[0]) + 2.0f
                } else {
                    charCounts[0] = ceil(charCounts[0]) + 1.0f
                }
                // Index 1 charges 2/3 for space, digits and uppercase letters, and 8/3 or 4/3 for
                // anything else. Index 2 below works the same way but with lowercase letters in
                // place of uppercase.
                if (c != ' ' && (c < '0' || c > '9') && (c < 'A' || c > 'Z')) {
                    if (isExtendedAscii(c)) {
                        charCounts[1] += 2.6666667f
                    } else {
                        charCounts[1] += 1.3333334f
                    }
                } else {
                    charCounts[1] += 0.6666667f
                }
                if (c != ' ' && (c < '0' || c > '9') && (c < 'a' || c > 'z')) {
                    if (isExtendedAscii(c)) {
                        charCounts[2] += 2.6666667f
                    } else {
                        charCounts[2] += 1.3333334f
                    }
                } else {
                    charCounts[2] += 0.6666667f
                }
                // Index 3 charges 2/3 only for isX12Char characters. Other characters cost 13/3 if
                // extended and 10/3 if not.
                if (isX12Char(c)) {
                    charCounts[3] += 0.6666667f
                } else if (isExtendedAscii(c)) {
                    charCounts[3] += 4.3333335f
                } else {
                    charCounts[3] += 3.3333333f
                }
                // Index 4 charges 0.75 for codes from space to ^, and 4.25 or 3.25 otherwise.
                // Index 5 always adds 1 per character.
                if (c >= ' ' && c <= '^') {
                    charCounts[4] += 0.75f
                } else if (isExtendedAscii(c)) {
                    charCounts[4] += 4.25f
                } else {
                    charCounts[4] += 3.25f
                }
                charCounts[5] += 1.0f
                // From the fourth character on, a decision is attempted after each character.
                // Example: currentMode 0 and 1234 give ceiled counts [2, 4, 4, 4, 4, 6]. Index 0
                // is strictly below all the others, so 0 is returned.
                if (charsProcessed >= 4) {
                    val intCharCounts = IntArray(6)
                    val mins = ByteArray(6)
                    findMinCeilIndex(charCounts, intCharCounts, mins)
                    var minCount = 0
                    for (i in 0 until 6) {
                        minCount += mins[i]
                    }
                    val asciiCount = intCharCounts[0]
                    val base256Count = intCharCounts[5]
                    if (asciiCount < base256Count && asciiCount < intCharCounts[1] && asciiCount < intCharCounts[2] &&
                        asciiCount < intCharCounts[3] && asciiCount < intCharCounts[4]
                    ) {
                        return 0
                    }
                    // When base256Count is strictly below asciiCount, or none of indices 1 to 4
                    // holds the minimum, the method returns 5 below.
                    if (base256Count >= asciiCount) {
                        val c40Mins = mins[1]
                        val textMins = mins[2]
                        val x12Mins = mins[3]
                        val edifactMins = mins[4]
                        if (c40Mins + textMins + x12Mins + edifactMins != 0) {
                            // A lone minimum at edifactMins, textMins or x12Mins returns 4, 2 or
                            // 3. A lone minimum at c40Mins, or any tie, falls through to the
                            // c40Count test.
                            if (minCount == 1 && edifactMins > 0) {
                                return 4
                            }
                            if (minCount == 1 && textMins > 0) {
                                return 2
                            }
                            if (minCount == 1 && x12Mins > 0) {
                                return 3
                            }
                            val c40Count = intCharCounts[1]
                            // c40Plus must be strictly below indices 0, 5, 4 and 2, so index 1
                            // wins only with a margin of at least one unit. Index 3 is compared
                            // separately below, without the extra 1.
                            val c40Plus = c40Count + 1
                            if (c40Plus < asciiCount && c40Plus < base256Count && c40Plus < intCharCounts[4] &&
                                c40Plus < intCharCounts[2]
                            ) {
                                val x12Count = intCharCounts[3]
                                if (c40Count < x12Count) {
                                    return 1
                                }
                                // On a tie with index 3, later characters are scanned from
                                // startPos + charsProcessed + 1. A '\r', '*' or '>' found before
                                // any non-X12 character returns 3; otherwise the result is 1.
                                if (c40Count == x12Count) {
                                    for (p in startPos + charsProcessed + 1 until sequence.length) {
                                        val next = sequence[p]
                                        if (next == '\r' || next == '*' || next == '>') {
                                            return 3
                                        }
                                        if (!isX12Char(next)) {
                                            break
                                        }
                                    }
                                    return 1
                                }
                            }
                            // No decision yet, so the next character is read and the test repeats.
                            // The loop therefore ends only through a return, at the latest at the
                            // end of sequence.
                            continue
                        }
                    }
                    return 5
                }
            }
        }

        /**
         * Maps the type of [valueParameter] of [f], boxing it for the single-parameter "remove"
         * override and for a parameter of the declaring class's own type.
         */
        @JvmStatic
        fun mapValueParameterType(f: co.s_2, valueParameter: go.v0_2): uo.j {
            // forceNullable can become true only for a function named remove with exactly one
            // parameter, whose ip.d_2.k(f).d_4() is not an oo.c_2 and for which zn.h_2.y(f) is
            // false.
            val isRemove = (f as go.p_2).getName().b() == "remove"
            val mappingMode = bq.c_2.d
            var forceNullable = false
            if (isRemove && f.w().size == 1 && ip.d_2.k(f).d_4() !is oo.c_2 && !zn.h_2.y(f)) {
                val parameters = f.a_6().w()
                val type = (parameters.single() as go.w0_2).getType()
                val typeFactory = uo.p_2.k
                val mapped = tt.a_2.i(type, typeFactory, mappingMode) as uo.j
                val primitive = mapped as? uo.i_2
                // Beyond that, the parameter must map to a uo.i_2 whose i is jp.c_2.INT.
                // mo.h_2.a(f) must also return a descriptor whose container matches zn.m_2.J.i()
                // and whose parameter maps to a uo.h_2 with i equal to java/lang/Object.
                if (primitive?.i == jp.c_2.INT) {
                    val overridden = mo.h_2.a(f)
                    if (overridden != null) {
                        val overriddenParameters = overridden.a_6().w()
                        val overriddenType = (overriddenParameters.single() as go.w0_2).getType()
                        val overriddenMapped = tt.a_2.i(overriddenType, typeFactory, mappingMode) as uo.j
                        val container = overridden.d_4()
                        if (ip.d_2.h(container) == zn.m_2.J.i() && overriddenMapped is uo.h_2 &&
                            overriddenMapped.i == "java/lang/Object"
                        ) {
                            forceNullable = true
                        }
                    }
                }
            }
            // Without forceNullable, the parameter's type is mapped unchanged when f does not have
            // exactly one parameter, when f's container is not a co.e_2, or when the parameter
            // class is missing, zn.h_2.s(container) is null, or ip.d_2.g differs between the two
            // classes.
            if (!forceNullable) {
                if (f.w().size != 1) {
                    return tt.a_2.i((valueParameter as go.w0_2).getType(), uo.p_2.k, mappingMode) as uo.j
                }
                val container = f.d_4() as? co.e_2
                    ?: return tt.a_2.i((valueParameter as go.w0_2).getType(), uo.p_2.k, mappingMode) as uo.j
                val parameterClass = (f.w().single() as go.w0_2).getType().l0().b() as? co.e_2
                if (parameterClass == null || zn.h_2.s(container) == null ||
                    ip.d_2.g(container) != ip.d_2.g(parameterClass)
                ) {
                    return tt.a_2.i((valueParameter as go.w0_2).getType(), uo.p_2.k, mappingMode) as uo.j
                }
            }
            // Both the forced case and a single parameter of the declaring class's own type end
            // here. sp.x0_2.g(type, true) is applied before the type is mapped with the same
            // uo.p_2.k factory and mappingMode.
            val nullableType = sp.x0_2.g((valueParameter as go.w0_2).getType(), true)
            return tt.a_2.i(nullableType, uo.p_2.k, mappingMode) as uo.j
        }
    }
}
