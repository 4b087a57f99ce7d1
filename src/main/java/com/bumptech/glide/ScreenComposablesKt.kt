@file:JvmName("f_2")

package com.bumptech.glide

import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.util.Base64
import android.view.View
import androidx.compose.foundation.lazy.layout.f0_2
import androidx.compose.foundation.lazy.layout.h1_2
import androidx.compose.foundation.lazy.layout.o0_2
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.e1_2
import androidx.lifecycle.g1_2
import androidx.lifecycle.n1_2
import androidx.lifecycle.s_2
import androidx.lifecycle.v1_2
import c0.k1_2
import c0.o1_2
import c0.r1_2
import c0.y_2
import co.a1_2
import com.facebook.r_2
import f0.m0_2
import f0.v_2
import h2.e0_2
import i2.p1_2
import i2.w0_2
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import media.MediaItem
import media.MediaType
import mediaviewer.MediaPageRestart
import mediaviewer.MediaViewerTopBar
import mediaviewer.MediaViewerViewModel
import mediaviewer.PlaybackStateEffect
import mediaviewer.PlayerDisposeEffect
import mediaviewer.PlayerLifecycleAction
import mediaviewer.SetMediaItemEffect
import o0.l1_2
import o2.q_2
import overlay.ThumbnailOverlay
import p1.p0
import p1.w_2
import passporthome.BackgroundRestart
import passporthome.ClickAction
import passporthome.HomeComposables
import passporthome.HomeStartEffect
import passporthome.PassportHomeViewModel
import passporthome.ScreenContent
import passporthome.ScreenRestart
import shared.PassportSectionRestart
import shared.TaskListContent
import shared.TaskListRestart
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentPreset
import types.b0_2
import t0.n4
import t0.s2_2
import t0.u4_2
import t0.v4_2
import theme.AppColors
import theme.IndicatorColors
import uq.i1_2
import uq.r0
import v.h0_2
import v2.z_2
import videoenhancer.DeferredAction
import videoenhancer.EmptyAction
import videoenhancer.LifecycleEventEffect
import videoenhancer.LifecycleObserverEffect
import videoenhancer.LoadPreviewEffect
import videoenhancer.TaskCardContent
import videoenhancer.TaskListViewModel
import videoenhancer.TaskStatusRestart
import videoenhancer.TimeLeftEffect
import videoenhancer.TimeLeftRestart
import videotask.VideoTaskViewModel
import w0.s0_2
import w0.x0_2
import z.u0_2

@JvmField
var a: v1.f_2? = null

/**
 * Returns a boolean state that starts as false and is created only once. A keyed effect built by
 * b0.g_2 from interactionSource and that state is run through w0.p_2.g, so callers read the
 * state's value while the effect works on it.
 */
fun A(interactionSource: b0.k_2, composer: w0.o_2, changed: Int): x0_2 {
    // When composer.G() returns the sentinel w0.l_2.a, a new state holding false with policy
    // s0_2.e is created and handed to composer.b0. Otherwise the object already returned by G is
    // reused, so repeated calls give the same state instance.
    var remembered = composer.G()
    val empty: s0_2 = w0.l_2.a
    if (remembered === empty) {
        remembered = w0.p_2.N(false, s0_2.e)
        composer.b0(remembered)
    }
    val pressedState = remembered as x0_2
    // Reads the 3-bit field for interactionSource in bits 1 to 3 of changed. Example: changed = 0
    // gives (0 xor 6) = 6 > 4, so composer.f(interactionSource) decides. changed = 2 gives 4,
    // which is not > 4, and (2 and 6) = 2 is not 4, so the stored effect is kept. changed = 4
    // makes the second test true, so the effect is rebuilt.
    val sourceChanged = ((changed and 0xe) xor 6) > 4 && composer.f(interactionSource) || (changed and 6) == 4
    var effect = composer.G()
    if (sourceChanged || effect === empty) {
        effect = b0.g_2(interactionSource, pressedState, null)
        composer.b0(effect)
    }
    // The effect is keyed on interactionSource, so passing a different source through w0.p_2.g is
    // what restarts it against the same pressed state.
    w0.p_2.g(interactionSource, effect as Function2<*, *, *>, composer)
    return pressedState
}

// Combines the locales of both lists, without duplicates, first list first.
fun B(first: a4.l_2?, second: a4.l_2): a4.l_2 {
    // If first is null, or its inner list is empty, the method returns the constant a4.l_2.b and
    // does not read second.
    if (first != null) {
        val locales = first.a
        if (!locales.a.isEmpty) {
            val set = LinkedHashSet<Locale>()
            var index = 0
            // One index walks the concatenation of both lists: indices below first's size read
            // from first, and the rest read second at index minus that size. The LinkedHashSet
            // keeps the first occurrence and insertion order, and null entries are skipped.
            // Example: first [en, fr] and second [fr, de] give [en, fr, de].
            while (true) {
                val size = locales.a.size()
                if (index >= second.a.a.size() + size) {
                    break
                }
                val locale: Locale? = if (index < locales.a.size()) {
                    locales.a.get(index)
                } else {
                    second.a.a.get(index - locales.a.size())
                }
                if (locale != null) {
                    set.add(locale)
                }
                index++
            }
            // The de-duplicated locales are turned back into an a4.l_2 through a4.k_2.a and
            // a4.m_2, so the result has the same wrapper type as the inputs.
            val list = a4.k_2.a(*set.toTypedArray())
            return a4.l_2(a4.m_2(list))
        }
    }
    return a4.l_2.b
}

/**
 * Builds a controller named key around a handle that g1_2.a creates from the state registry has
 * stored under key, merged with defaultArgs. The controller is attached to registry and lifecycle
 * before it is returned.
 */
fun C(registry: z7.e_2, lifecycle: s_2, key: String, defaultArgs: Bundle?): e1_2 {
    val restoredState = registry.a(key)
    val handle = g1_2.a(restoredState, defaultArgs)
    val controller = e1_2(key, handle)
    // The controller is attached first and g0 runs second, so g0's registry.d() call or its
    // observer already finds the controller in place.
    controller.f(registry, lifecycle)
    g0(registry, lifecycle)
    return controller
}

@Suppress("UNCHECKED_CAST")
fun D(types: Collection<b0_2>, message: String): lp.n_2 {
    val scopes = types.map { it.v() }
    val list = qr.a_2.T(scopes)
    val size = list.a
    // qr.a_2.T builds the list, and its field a is read as the size; the cast at the array step
    // assumes every scope is an lp.n_2.
    val scope: lp.n_2 = if (size != 0) {
        if (size != 1) {
            val array = list.toArray(arrayOfNulls<lp.n_2>(0)) as Array<lp.n_2>
            lp.a_2(message, array)
        } else {
            list.get(0) as lp.n_2
        }
    } else {
        lp.m_2.b
    }
    // Only the combined case, with more than one scope, is wrapped again by lp.j; a single scope
    // or the empty constant is returned unwrapped.
    if (list.a <= 1) {
        return scope
    }
    return lp.j(scope)
}

/**
 * Joins the elements with ", " and adds nothing before or after them, since both surrounding
 * appends are empty strings. Example: [a, null, 3] gives "a, null, 3", because
 * StringBuilder.append on a null CharSequence writes "null".
 */
fun E(list: ArrayList<*>): String {
    val builder = StringBuilder()
    builder.append("")
    val size = list.size
    var count = 0
    for (index in 0 until size) {
        val element = list[index]
        if (++count > 1) {
            builder.append(", ")
        }
        // Null and CharSequence elements go through append(CharSequence), and Char elements are
        // appended as single characters; anything else uses toString(). The count check puts the
        // separator before every element except the first.
        if (element == null || element is CharSequence) {
            builder.append(element as CharSequence?)
        } else if (element is Char) {
            builder.append(element)
        } else {
            builder.append(element.toString())
        }
    }
    builder.append("")
    return builder.toString()
}

/**
 * Copies the list into a HashSet sized to the list, so duplicates collapse into one entry, a null
 * element is kept once, and the order is not preserved.
 */
fun F(list: ArrayList<*>): HashSet<Any?> {
    val set = HashSet<Any?>(list.size)
    val size = list.size
    for (index in 0 until size) {
        set.add(list[index])
    }
    return set
}

/**
 * Linear scan that returns the first annotation whose c() equals fqName, or null when none
 * matches; O asks annotations.a(fqName) for the same kind of answer instead of scanning.
 */
fun G(annotations: eo.h_2, fqName: bp.c_2): eo.b_2? {
    val iterator: Iterator<*> = annotations.iterator()
    while (iterator.hasNext()) {
        val annotation = iterator.next() as eo.b_2
        if (annotation.c() == fqName) {
            return annotation
        }
    }
    return null
}

/**
 * Returns the first item whose id equals the given id, or null. With duplicate ids only the
 * earliest one is ever found, which is why b0's preset loop updates just that one.
 */
fun H(id: String, list: List<AdjustmentItem>): AdjustmentItem? {
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        if (item.id == id) {
            return item
        }
    }
    return null
}

/**
 * Builds one measured item for a lazy layout: its key comes from itemProvider at index, its
 * placeables come from measureScope with the given constraints, and everything is packed into
 * f0.k_2 together with the offset, alignment and direction arguments.
 */
fun I(
    measureScope: o0_2,
    index: Int,
    constraints: Long,
    itemProvider: v_2,
    offset: Long,
    orientation: u0_2,
    horizontalAlignment: i1.e_2,
    verticalAlignment: i1.f_2,
    layoutDirection: d3.k_2,
    reverseLayout: Boolean,
    spacing: Int
): f0.k_2 {
    // The key is read from the provider before measuring, so the key and the placeables describe
    // the same index.
    val key = itemProvider.d(index)
    val placeables = measureScope.a(index, constraints)
    return f0.k_2(
        index,
        spacing,
        placeables,
        offset,
        key,
        orientation,
        horizontalAlignment,
        verticalAlignment,
        layoutDirection,
        reverseLayout
    )
}

// Reads the image dimensions without decoding the pixels.
fun J(application: IxveLioApplication, uri: Uri?): Pair<Int, Int>? {
    // A null uri or a null stream from the content resolver returns null. Any exception while
    // opening or decoding is logged through Timber, and result stays null.
    var result: Pair<Int, Int>? = null
    if (uri == null) {
        return null
    }
    try {
        val options = BitmapFactory.Options()
        // inJustDecodeBounds only fills options.outWidth and options.outHeight and allocates no
        // bitmap, so decodeStream's return value is ignored.
        options.inJustDecodeBounds = true
        val inputStream = application.contentResolver.openInputStream(uri) ?: return null
        // use closes the stream after decoding, including when decodeStream throws.
        inputStream.use { BitmapFactory.decodeStream(it, null, options) }
        val outHeight = options.outHeight
        val outWidth = options.outWidth
        // The pair is ordered (width, height), even though height is read first.
        result = Pair(outWidth, outHeight)
    } catch (e: Exception) {
        timber.log.Timber.e(e)
    }
    return result
}

fun K(layout: Layout, offset: Int, trailing: Boolean): Int {
    if (offset <= 0) {
        return 0
    }
    if (offset >= layout.text.length) {
        return layout.lineCount - 1
    }
    val lineForOffset = layout.getLineForOffset(offset)
    val lineStart = layout.getLineStart(lineForOffset)
    val lineEnd = layout.getLineEnd(lineForOffset)
    return if (lineStart != offset && lineEnd != offset) {
        lineForOffset
    } else if (lineStart == offset) {
        if (trailing) lineForOffset - 1 else lineForOffset
    } else if (trailing) {
        lineForOffset
    } else {
        lineForOffset + 1
    }
}

/**
 * Returns the serializer unchanged when its descriptor's b() is true, and otherwise wraps it in
 * r0.
 */
fun <T> L(serializer: qq.a_2<T>): qq.a_2<*> {
    return if (!serializer.descriptor.b()) r0(serializer) else serializer
}

/**
 * Parses an RSA public key from PEM text. Newlines and the BEGIN and END PUBLIC KEY markers are
 * removed, the rest is Base64-decoded with flags 0 (Base64.DEFAULT), and the bytes are read as an
 * X.509 SubjectPublicKeyInfo.
 */
@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
fun M(publicKey: String): PublicKey {
    // Malformed Base64 throws IllegalArgumentException from Base64.decode, and bytes that are not
    // a valid RSA key throw InvalidKeySpecException, so callers must handle both.
    return KeyFactory.getInstance("RSA").generatePublic(
        X509EncodedKeySpec(
            Base64.decode(
                publicKey.replace("\n", "").replace("-----BEGIN PUBLIC KEY-----", "").replace(
                    "-----END PUBLIC KEY-----",
                    ""
                ),
                0
            )
        )
    )
}

// Fetches the key for the given key id, waiting at most five seconds.
@Throws(InterruptedException::class, MalformedURLException::class)
fun N(kid: String): String? {
    val host = "www." + r_2.q
    val url = URL("https", host, "/.well-known/oauth/openid/keys/")
    val lock = ReentrantLock()
    val condition = lock.newCondition()
    val result = kotlin.jvm.internal.b0_2<Any?>()
    // The fetch runs as bk.m_2 on r_2.c()'s executor. That task gets the url, the result holder,
    // kid, the lock and the condition, so it can store its answer in result.a and signal the
    // condition.
    r_2.c().execute(bk.m_2(url, result, kid, lock, condition, 2))
    lock.lock()
    try {
        // await gives up after 5000 ms. unlock sits in finally, so the lock is released even when
        // the wait is interrupted and InterruptedException propagates.
        condition.await(5000L, TimeUnit.MILLISECONDS)
    } finally {
        lock.unlock()
    }
    // Returns whatever result.a holds when the wait ends, whether by signal or by timeout, so a
    // fetch that has not stored a value yet yields null.
    return result.a as String?
}

/**
 * True when annotations.a finds an entry for fqName; unlike G, this does not walk the annotations
 * itself.
 */
fun O(annotations: eo.h_2, fqName: bp.c_2): Boolean {
    return annotations.a(fqName) != null
}

/**
 * True when the node's configuration holds a q_2.f entry, or failing that a q_2.e entry; false
 * only when both are absent.
 */
fun P(node: o2.n_2): Boolean {
    val collectionInfo = node.i().a.get(q_2.f)
    if (collectionInfo == null) {
        val selectableGroup = node.i().a.get(q_2.e)
        if (selectableGroup == null) {
            return false
        }
    }
    return true
}

// 64-bit FNV-1a hash of the characters.
fun Q(charSequence: CharSequence?): Long {
    // Null input returns 0L, which is different from the hash of an empty sequence.
    if (charSequence == null) {
        return 0L
    }
    // The 64-bit FNV offset basis, so an empty sequence returns this value unchanged.
    var hash = -3750763034362895579L
    val iterator = charSequence.iterator()
    while (iterator.hasNext()) {
        // Each UTF-16 char code is XORed in and then multiplied by the FNV prime. Overflow wraps
        // around, as Long multiplication does on the JVM.
        hash = (hash xor iterator.next().code.toLong()) * 1099511628211L
    }
    return hash
}

/**
 * Direction values are View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) and FOCUS_DOWN (130).
 * The method returns true when rect2 lies in that direction from rect: it must not overlap past
 * rect's leading edge, and its near edge must be strictly beyond rect's.
 */
fun R(direction: Int, rect: Rect, rect2: Rect): Boolean {
    return when (direction) {
        // Example for left: rect (100,0,200,50) and rect2 (0,0,80,50). rect.right 200 > 80 and
        // rect.left 100 > 0, so the result is true.
        17 -> {
            val right = rect.right
            val otherRight = rect2.right
            (right > otherRight || rect.left >= otherRight) && rect.left > rect2.left
        }

        33 -> {
            val bottom = rect.bottom
            val otherBottom = rect2.bottom
            (bottom > otherBottom || rect.top >= otherBottom) && rect.top > rect2.top
        }

        66 -> {
            val left = rect.left
            val otherLeft = rect2.left
            (left < otherLeft || rect.right <= otherLeft) && rect.right < rect2.right
        }

        130 -> {
            val top = rect.top
            val otherTop = rect2.top
            (top < otherTop || rect.bottom <= otherTop) && rect.bottom < rect2.bottom
        }

        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

fun S(list: List<AdjustmentItem>): Boolean {
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        val next = iterator.next()
        if (next.value != next.defaultValue) {
            return true
        }
    }
    return false
}

fun T(source: gw.c_2): com.android.billingclient.api.q_2 {
    return com.android.billingclient.api.q_2(e0_2.k(source.a(), "_LAUNCH"))
}

/**
 * Gap along the direction between the source rect and rect2, clamped to 0 when they overlap.
 * Example for left: rect.left 100 minus rect2.right 80 gives 20.
 */
fun U(direction: Int, rect: Rect, rect2: Rect): Int {
    val far: Int
    val near: Int
    when (direction) {
        17 -> {
            far = rect.left
            near = rect2.right
        }

        33 -> {
            far = rect.top
            near = rect2.bottom
        }

        66 -> {
            far = rect2.left
            near = rect.right
        }

        130 -> {
            far = rect2.top
            near = rect.bottom
        }

        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
    // Math.max turns an overlap (a negative difference) into 0, so overlapping rectangles count as
    // touching.
    return Math.max(0, far - near)
}

/**
 * Distance across the direction between the centers of the two rectangles, using integer halves.
 */
fun V(direction: Int, rect: Rect, rect2: Rect): Int {
    return when (direction) {
        // For left and right the vertical centers are compared. Example: tops 0 and 10 with height
        // 50 give centers 25 and 35, so the result is 10. For up and down the horizontal centers
        // are compared in the same way.
        17, 66 -> {
            val center = rect.top + rect.height() / 2
            Math.abs(center - (rect2.height() / 2 + rect2.top))
        }

        33, 130 -> {
            val center = rect.left + rect.width() / 2
            Math.abs(center - (rect2.width() / 2 + rect2.left))
        }

        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * Fills a fresh nk.b_2 builder through block and freezes its nine fields into nk.c_2 in the same
 * order.
 */
fun W(block: Function1<nk.b_2, *>): nk.c_2 {
    val builder = nk.b_2()
    // These defaults are set before block runs, so block can override a and i; without an
    // override, a stays NaN and i stays true.
    builder.a = Float.NaN
    builder.i = true
    block.invoke(builder)
    return nk.c_2(
        builder.a,
        builder.b,
        builder.c,
        builder.d,
        builder.e,
        builder.f,
        builder.g,
        builder.h,
        builder.i
    )
}

/**
 * Writes row and column counts into info. Explicit q_2.f info on the node wins. Otherwise a node
 * with a q_2.e entry has its counts derived from its children that carry q_2.A.
 */
fun X(info: f4.k_2, node: o2.n_2) {
    val collectionInfo = node.i().a.get(q_2.f) as o2.b_2?
    if (collectionInfo != null) {
        // The stored a and b of the collection info are copied as they are; the third argument is
        // always 0 and the fourth always false here.
        info.B(f4.i_2.s(collectionInfo.a, collectionInfo.b, 0, false))
        return
    }
    // Only children returned by o2.n_2.h(node, true, 4) that contain q_2.A are counted, and
    // nothing is written when none qualify.
    val selectableChildren = ArrayList<o2.n_2>()
    if (node.i().a.get(q_2.e) != null) {
        val children = o2.n_2.h(node, true, 4)
        val size = children.size
        for (index in 0 until size) {
            val child = children[index] as o2.n_2
            // Children without a q_2.A entry are left out of both the count and the layout test in
            // z.
            if (child.i().a.containsKey(q_2.A)) {
                selectableChildren.add(child)
            }
        }
    }
    if (!selectableChildren.isEmpty()) {
        // Horizontally stacked children form one row with a column each.
        val horizontal = z(selectableChildren)
        info.B(
            f4.i_2.s(
                if (horizontal) 1 else selectableChildren.size,
                if (horizontal) selectableChildren.size else 1,
                0,
                false
            )
        )
    }
}

/**
 * Writes per-item row and column info for node, placing it among the siblings that carry q_2.A
 * under a parent that has a q_2.e entry. The method returns early when there is no parent or node
 * itself lacks q_2.A.
 */
fun Y(info: f4.k_2, node: o2.n_2) {
    if (node.i().a.get(q_2.g) != null) {
        throw ClassCastException()
    }
    val parent: o2.n_2 = node.j() ?: return
    if (parent.i().a.get(q_2.e) != null) {
        // A parent whose own q_2.f info has a negative a or b stops the method before any info is
        // written.
        val collectionInfo = parent.i().a.get(q_2.f) as o2.b_2?
        if (collectionInfo != null && (collectionInfo.a < 0 || collectionInfo.b < 0)) {
            return
        }
        if (!node.i().a.containsKey(q_2.A)) {
            return
        }
        val selectableChildren = ArrayList<o2.n_2>()
        val children = parent.let { o2.n_2.h(it, true, 4) }
        val size = children.size
        var index = 0
        for (position in 0 until size) {
            val child = children[position] as o2.n_2
            if (child.i().a.containsKey(q_2.A)) {
                selectableChildren.add(child)
                // index counts the siblings whose c.t() is smaller than node's. Example: two such
                // siblings give index 2, so a horizontal group yields row 0, column 2, and a
                // vertical one yields row 2, column 0.
                if (child.c.t() < node.c.t()) {
                    index++
                }
            }
        }
        if (!selectableChildren.isEmpty()) {
            val horizontal = z(selectableChildren)
            // z decides the orientation from the positions of all selectable siblings, node
            // included, the same way X does for the parent.
            val rowIndex = if (horizontal) 0 else index
            val columnIndex = if (horizontal) index else 0
            val selected = node.i().a.get(q_2.A)
            // The selected flag is node's q_2.A value, or false when that value is null.
            info.C(f4.j.a(rowIndex, 1, columnIndex, 1, (selected ?: false) as Boolean))
        }
    }
}

/**
 * Applies the locale list to configuration through a4.f_2.b.
 */
fun Z(configuration: Configuration, locales: a4.l_2) {
    a4.f_2.b(configuration, locales)
}

/**
 * Shows one media page: photos go to c and any other type goes to d. Both are hosted in a box node
 * whose measure policy comes from c0.r_2.e(i1.b_2.e, false).
 */
fun a(item: MediaItem, isSelected: Boolean, modifier: i1.o_2?, composer: w0.o_2, changed: Int) {
    composer.T(-706073278)
    // Each argument has a 3-bit field in changed (bits 1 to 3 for item, 4 to 6 for isSelected, 7
    // to 9 for modifier). When the caller leaves a field at 0, it becomes 4 if the composer
    // reports a change and 2 otherwise.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.h(item)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(isSelected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    // 0x93 checks bit 0 and bits 1, 4 and 7. Skipping is considered only when bit 0 is clear and
    // every field holds the 2 marker (2, 16, 128), and even then only when composer.x() returns
    // true.
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.L()
    } else {
        val measurePolicy = c0.r_2.e(i1.b_2.e, false)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = c_2.w(modifier, composer)
        val constructor = h2.k_2.b
        // Node setup order shared by every layout in this document: composer.V(), then
        // composer.l(constructor) when composer.O is true or composer.e0() otherwise, then measure
        // policy, locals, the key hash (only when new or different) and finally the materialized
        // modifier.
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(measurePolicy, h2.k_2.f, composer)
        w0.p_2.U(localMap, h2.k_2.e, composer)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w0.p_2.U(materialized, h2.k_2.d, composer)
        // dirty and 0xe passes only item's field to c, while 0x7e passes both item's and
        // isSelected's fields to d, matching the parameter positions of each callee.
        if (item.type == MediaType.PHOTO) {
            composer.S(-554267509)
            c(item, null, composer, dirty and 0xe)
            composer.p(false)
        } else {
            composer.S(-554267447)
            d(item, isSelected, null, composer, dirty and 0x7e)
            composer.p(false)
        }
        composer.p(true)
    }
    // The restart object is built from the original changed rather than dirty, and it is assigned
    // on the skip path too.
    composer.r()?.d = MediaPageRestart(item, isSelected, modifier, changed, 0)
}

/**
 * Collects preview?.filter from each item in list order and leaves out items with no preview or a
 * null filter. An empty or all-null input gives an xm.e_2 holding an empty list.
 */
fun a0(list: List<AdjustmentItem>): xm.e_2 {
    val filters = ArrayList<xm.d_2>()
    for (item in list) {
        val preview = item.preview
        val filter: xm.d_2? = preview?.filter
        if (filter != null) {
            filters.add(filter)
        }
    }
    return xm.e_2(filters)
}

/**
 * Media viewer screen: a pager whose first page is the position of selectedId in the asset list,
 * with a top bar and a content slot both built from the same pager state.
 */
fun b(
    assets: o7.b_2,
    viewModel: MediaViewerViewModel,
    selectedId: Long?,
    onNavigateUp: Function0<*>,
    onAssetClick: Function1<*, *>,
    modifier: i1.o_2?,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(-1052685031)
    // For assets, bit 3 of changed selects composer.h over composer.f for the comparison.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composer.f(assets) else composer.h(assets)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(viewModel)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(selectedId)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onNavigateUp)) 2048 else 1024)
    }
    // ORing 0x30000 marks the modifier field as supplied, so only the first five fields take part
    // in the 0x12493 skip test.
    val flags = (if ((changed and 0x6000) == 0) {
        dirty or (if (composer.h(onAssetClick)) 16384 else 8192)
    } else {
        dirty
    }) or 0x30000
    val resolvedModifier: i1.o_2?
    if ((0x12493 and flags) == 74898 && composer.x()) {
        // Reached when every checked field holds its 2 marker and composer.x() returns true; the
        // modifier passed in is kept for the restart object.
        composer.L()
        resolvedModifier = modifier
    } else {
        resolvedModifier = i1.l_2.a
        val uiState = com.facebook.appevents.n_2.i(viewModel.uiState, composer)
        val selectedChanged = composer.f(selectedId)
        var initialPage = composer.G()
        val empty: s0_2 = w0.l_2.a
        if (selectedChanged || initialPage === empty) {
            // Walks the current MediaItem list until an id equals selectedId; a null selectedId
            // never matches, so the loop runs to the end and sets index to -1.
            val iterator = (assets.c.value as n7.j0_2).c.iterator()
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                val id = (iterator.next() as MediaItem).id
                if (selectedId != null && id == selectedId) {
                    break
                }
                index++
            }
            // Only a positive index is used, so -1 (not found) and 0 both give page 0. Example:
            // the selected item at position 3 gives page 3. The result is recomputed only when
            // selectedId changes or nothing has been stored yet.
            val found: Int? = if (index > 0) index else null
            initialPage = found ?: 0
            composer.b0(initialPage)
        }
        val page = (initialPage as Number).toInt()
        composer.S(-2047371635)
        val assetsChanged = composer.h(assets)
        var pageCount = composer.G()
        if (assetsChanged || pageCount === empty) {
            // The page-count lambda w0_2(assets, 9) is rebuilt only when composer.h(assets)
            // reports a change, so the pager keeps one provider per assets instance.
            pageCount = w0_2(assets, 9)
            composer.b0(pageCount)
        }
        val pageCountProvider = pageCount as Function0<*>
        composer.p(false)
        // The pager state is created from the chosen initial page and the cached page-count
        // provider.
        val pagerState = m0_2.b(page, pageCountProvider, composer, 0, 2)
        s2_2.a(
            resolvedModifier,
            e1.c_2.b(-957752363, MediaViewerTopBar(pagerState, assets, uiState, onNavigateUp, 0), composer),
            null, null, null, 0, 0L, 0L, null,
            e1.c_2.b(1984006314, ScreenContent(pagerState, onNavigateUp, onAssetClick, assets), composer),
            composer,
            ((flags shr 15) and 0xe) or 0x30000030
        )
    }
    composer.r()?.d = ScreenRestart(assets, viewModel, selectedId, onNavigateUp, onAssetClick, resolvedModifier, changed)
}

/**
 * Returns the filter list for items with preset values applied, working on copies so the input
 * items and their filters are not changed.
 */
fun b0(list: List<AdjustmentItem>, preset: AdjustmentPreset): xm.e_2 {
    val arrayList = ArrayList<AdjustmentItem>()
    for (item in list) {
        val filter = item.filter
        // Each known filter subclass gets a new default instance of the same class. Any other
        // subclass throws IllegalStateException, so a new filter type must be added here before
        // presets can use it.
        val copy: xm.d_2 = when (filter) {
            is xm.a_2 -> xm.a_2()
            is xm.b_2 -> xm.b_2()
            is xm.l_2 -> xm.l_2()
            is xm.h_2 -> xm.h_2()
            is xm.k_2 -> {
                // The xm.k_2 copy is built with center (0.5, 0.5) and a three-element zero array
                // instead of the original's settings.
                val center = PointF(0.5f, 0.5f)
                xm.k_2(center, floatArrayOf(0.0f, 0.0f, 0.0f))
            }

            is xm.i_2 -> xm.i_2()
            else -> throw IllegalStateException("Sub class " + filter.javaClass.name + " is not supported")
        }

        // The copy keeps id, icon, title and range from the source item, and updateValue then
        // carries over the current value.
        val adjusted = AdjustmentItem(
            item.id,
            copy,
            item.iconRes,
            item.titleRes,
            item.minValue,
            item.maxValue,
            item.defaultValue
        )
        adjusted.updateValue(item.value)
        arrayList.add(adjusted)
    }
    // Preset entries are matched by id through H. Keys with no matching copy are skipped, and a
    // later entry for the same key overwrites an earlier one.
    val iterator = preset.values.entries.iterator()
    while (iterator.hasNext()) {
        val (key, value) = iterator.next()
        val match = H(key, arrayList) ?: continue
        match.updateValue((value as Number).toFloat())
    }
    // a0 reads each copy's preview?.filter, so a copy contributes only if that field is non-null
    // after updateValue.
    return a0(arrayList)
}

/**
 * Photo page: draws item.model through b9.r_2.c with the fill-size modifier
 * androidx.compose.foundation.layout.d_2.c.
 */
fun c(item: MediaItem, modifier: i1.o_2?, composer: w0.o_2, changed: Int) {
    composer.T(-1127718804)
    var resolvedModifier = modifier
    val dirty = if ((changed and 6) == 0) (if (composer.h(item)) 4 else 2) or changed else changed
    // ORing in 0x30 treats the modifier field as already settled, so the skip test depends on
    // item's field alone.
    if (((dirty or 0x30) and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        resolvedModifier = i1.l_2.a
        b9.r_2.c(item.model, null, androidx.compose.foundation.layout.d_2.c, null, null, composer, 48, 4088)
    }
    // The restart object gets i1.l_2.a as its modifier on the composing path and the caller's
    // modifier on the skip path.
    composer.r()?.d = f0_2(item, resolvedModifier, changed, 6)
}

// Android: "rgba(r,g,b,a)"
fun c0(color: Int): String {
    // Alpha is divided by 255.0 and printed with three decimals. Example: a color with alpha 128
    // and red 255 gives "rgba(255,0,0,0.502)".
    val args = arrayOf<Any>(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0)
    // Locale.US 防止逗号小数分隔符等问题
    return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *args)
}

/**
 * Video page: keeps one player per page position, attaches the current item, plays or pauses it as
 * isSelected changes, hosts the player view, and fades a thumbnail in while the page is not
 * selected.
 */
fun d(item: MediaItem, isSelected: Boolean, modifier: i1.o_2?, composer: w0.o_2, changed: Int) {
    composer.T(1603742041)
    val dirty = if ((changed and 6) == 0) {
        changed or (if (composer.h(item)) 4 else 2)
    } else {
        changed
    }
    val resolvedModifier: i1.o_2?
    val flags = if ((changed and 0x30) == 0) dirty or (if (composer.g(isSelected)) 32 else 16) else dirty
    if (((flags or 0x180) and 0x93) == 146 && composer.x()) {
        composer.L()
        resolvedModifier = modifier
    } else {
        val modifierCompanion = i1.l_2.a
        val containerModifier = v8.f_2.g(androidx.compose.foundation.layout.d_2.c)
        val measurePolicy = c0.r_2.e(i1.b_2.e, false)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = c_2.w(containerModifier, composer)
        val constructor = h2.k_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(measurePolicy, h2.k_2.f, composer)
        w0.p_2.U(localMap, h2.k_2.e, composer)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w0.p_2.U(materialized, h2.k_2.d, composer)
        // The Context comes from the composition local AndroidCompositionLocals_androidKt.b and is
        // used to build both the player and its view.
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        var remembered = composer.G()
        val empty: s0_2 = w0.l_2.a
        // The player is created only when composer.G() returns the sentinel, so a new item does
        // not create a new player; SetMediaItemEffect below swaps the media instead.
        if (remembered === empty) {
            val exoPlayer = q5.n_2(context).a()
            remembered = exoPlayer
            exoPlayer.l1(1)
            composer.b0(remembered)
        }
        val player = remembered as q5.o_2
        composer.S(-2047367784)
        // Each lambda in this method sits between composer.S(key) and composer.p(false); every S
        // must keep its matching p(false) before the next block.
        val mediaChanged = composer.h(player) or composer.h(item)
        var mediaEffect = composer.G()
        if (mediaChanged || mediaEffect === empty) {
            mediaEffect = SetMediaItemEffect(player, item, null)
            composer.b0(mediaEffect)
        }
        val setMedia = mediaEffect as Function2<*, *, *>
        composer.p(false)
        w0.p_2.g(item, setMedia, composer)
        val selectedKey: Boolean = isSelected
        composer.S(-2047367631)
        // PlaybackStateEffect is keyed on isSelected, so selecting or leaving the page restarts it
        // with the same player.
        val playbackChanged = composer.g(isSelected) or composer.h(player)
        var playbackEffect = composer.G()
        if (playbackChanged || playbackEffect === empty) {
            playbackEffect = PlaybackStateEffect(isSelected, player, null)
            composer.b0(playbackEffect)
        }
        val playback = playbackEffect as Function2<*, *, *>
        composer.p(false)
        w0.p_2.g(selectedKey, playback, composer)
        composer.S(-2047367421)
        // The view factory j7.x0_2 captures context and player and is rebuilt only when one of
        // them changes.
        val viewChanged = composer.h(context) or composer.h(player)
        var factory = composer.G()
        if (viewChanged || factory === empty) {
            factory = j7.x0_2(1, context, player)
            composer.b0(factory)
        }
        val viewFactory = factory as Function1<*, *>
        composer.p(false)
        androidx.compose.ui.viewinterop.a_2.b(viewFactory, null, null, composer, 0, 6)
        val unit = Unit
        composer.S(-2047366813)
        val disposeChanged = composer.h(player)
        var dispose = composer.G()
        if (disposeChanged || dispose === empty) {
            dispose = PlayerDisposeEffect(player, 0)
            composer.b0(dispose)
        }
        val disposeEffect = dispose as Function1<*, *>
        composer.p(false)
        // Keyed on Unit, so PlayerDisposeEffect is set up once for this call site and stays until
        // the page leaves the composition.
        w0.p_2.d(unit, disposeEffect, composer)
        composer.S(-2047366679)
        val firstChanged = composer.h(player)
        var first = composer.G()
        if (firstChanged || first === empty) {
            first = PlayerLifecycleAction(player, 0)
            composer.b0(first)
        }
        val firstAction = first as Function0<*>
        composer.p(false)
        composer.S(-2047366608)
        val secondChanged = composer.h(player)
        var second = composer.G()
        if (secondChanged || second === empty) {
            second = PlayerLifecycleAction(player, 1)
            composer.b0(second)
        }
        val secondAction = second as Function0<*>
        composer.p(false)
        // The two PlayerLifecycleAction lambdas (variants 0 and 1) are handed to o, which runs
        // them from a lifecycle observer effect.
        o(firstAction, secondAction, composer, 0)
        // The thumbnail is shown while the page is not selected.
        androidx.compose.animation.a_2.b(
            !isSelected, null, h0_2.a(null, 3), h0_2.b(null, 3), null,
            e1.c_2.b(289111867, ThumbnailOverlay(item, 5), composer), composer, 200064, 18
        )
        composer.p(true)
        resolvedModifier = modifierCompanion
    }
    // Variant 1 of MediaPageRestart marks this as the video page; a uses variant 0 for its own
    // restart.
    composer.r()?.d = MediaPageRestart(item, isSelected, resolvedModifier, changed, 1)
}

/**
 * Returns the serializer registered for descriptor in mo.p_2.d, or builds one with co.o_2.f when
 * none is registered.
 */
fun d0(descriptor: a1_2): co.n_2 {
    val serializer = mo.p_2.d.get(descriptor) as co.n_2?
    return serializer ?: co.o_2.f(descriptor)
}

/**
 * Home background: an image across the full width plus a gradient box (two color stops) sized with
 * fraction 0.45f, stacked in one box.
 */
fun e(changed: Int, composer: w0.o_2) {
    composer.T(-422073836)
    // With no parameters, a changed value of 0 and composer.x() returning true are enough to skip.
    if (changed == 0 && composer.x()) {
        composer.L()
    } else {
        val modifierCompanion = i1.l_2.a
        val fillMaxSize = androidx.compose.foundation.layout.d_2.c
        val measurePolicy = c0.r_2.e(i1.b_2.a, false)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = c_2.w(fillMaxSize, composer)
        val constructor = h2.k_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(measurePolicy, h2.k_2.f, composer)
        w0.p_2.U(localMap, h2.k_2.e, composer)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w0.p_2.U(materialized, h2.k_2.d, composer)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val background: Int = R.drawable.bg_passport_maker_home
        val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
        // The image is aligned with i1.b_2.b inside the box, while the gradient below uses
        // i1.b_2.h.
        b9.r_2.c(background, "background_home", boxScope.a(fillMaxWidth, i1.b_2.b), null, null, composer, 54, 4088)
        val gradientModifier = androidx.compose.foundation.layout.d_2.b(
            boxScope.a(modifierCompanion, i1.b_2.h).j(fillMaxWidth),
            0.45f
        )
        // Two color stops, one built with p0.c from an Int and one with p0.d from a Long, form the
        // gradient passed through fi.b_2.q.
        val colors = arrayOf<w_2>(p0.c(10326928), p0.d(4288531702L))
        c0.r_2.a(androidx.compose.foundation.a_2.a(gradientModifier, fi.b_2.q(listOf(*colors)), null, 6), composer, 0)
        composer.p(true)
    }
    composer.r()?.d = BackgroundRestart(changed, 0)
}

/**
 * Converts a dimension into an Int: an m9.a_2 gives its own a, and any other dimension becomes
 * Int.MIN_VALUE for scale ordinal 0 or Int.MAX_VALUE for ordinal 1. Other ordinals throw ab.h0_2.
 */
fun e0(dimension: d_2, scale: m9.g_2): Int {
    val value: Int
    if (dimension is m9.a_2) {
        value = dimension.a
    } else {
        val ordinal = scale.ordinal
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw ab.h0_2(false, 20)
            }
            value = Int.MAX_VALUE
        } else {
            value = Int.MIN_VALUE
        }
    }
    return value
}

/**
 * Popup host: creates an h3.w_2 layout from the host view, density, direction and a generated
 * UUID, sets its content once, and keeps its callbacks and properties up to date on later passes.
 */
fun f(onDismissRequest: Function0<*>?, properties: h3.t_2, content: e1.b_2, composer: w0.o_2, changed: Int) {
    composer.T(-2032877254)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.h(onDismissRequest)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(properties)) 32 else 16)
    }
    val flags = if ((changed and 0x180) == 0) dirty or (if (composer.h(content)) 256 else 128) else dirty
    if ((flags and 0x93) == 146 && composer.x()) {
        composer.L()
    } else {
        val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
        val density = composer.k(p1_2.f) as d3.b_2
        val layoutDirection = composer.k(p1_2.l) as d3.k_2
        val parentComposition = w0.p_2.P(composer)
        val currentContent = w0.p_2.Q(content, composer)
        // The popup id comes from c_2.z with no inputs, so it does not depend on any argument.
        val popupId = c_2.z(arrayOf<Any>(), null, h3.d_2.e, composer, 3072, 6) as UUID
        val hostChanged = composer.f(view) or composer.f(density)
        var remembered = composer.G()
        val empty: s0_2 = w0.l_2.a
        // The layout is rebuilt only when the view or density changes. At that point the parent
        // composition, the content lambda and l = true are set and c() is called, in that order.
        if (hostChanged || remembered === empty) {
            val layout = h3.w_2(onDismissRequest, properties, view, layoutDirection, density, popupId)
            remembered = layout
            val composable = h3.c_2(currentContent, 1)
            val contentLambda = e1.b_2(488261145, composable, true)
            val popupView = layout.g
            popupView.setParentCompositionContext(parentComposition)
            popupView.j.value = contentLambda
            popupView.l = true
            popupView.c()
            composer.b0(remembered)
        }
        val popupLayout = remembered as h3.w_2
        val layoutChanged = composer.h(popupLayout)
        var dispose = composer.G()
        if (layoutChanged || dispose === empty) {
            dispose = h3.a_2(popupLayout, 0)
            composer.b0(dispose)
        }
        w0.p_2.d(popupLayout, dispose as Function1<*, *>, composer)
        // (flags and 0xe) == 4 and (flags and 0x70) == 32 mean onDismissRequest or properties came
        // in marked as changed, which forces a new DeferredAction even when composer.G() returned
        // one.
        val updateChanged = composer.h(popupLayout) or ((flags and 0xe) == 4) or ((flags and 0x70) == 32) or
            composer.f(layoutDirection)
        var update = composer.G()
        if (updateChanged || update === empty) {
            update = DeferredAction(popupLayout, onDismissRequest, properties, layoutDirection, 2)
            composer.b0(update)
        }
        // The update action is passed to w0.p_2.i, which receives it on every composing pass.
        w0.p_2.i(update as Function0<*>, composer)
    }
    composer.r()?.d = h1_2(onDismissRequest, properties, content, changed, 7)
}

// Formats the value rounded to one decimal place.
fun f0(f: Float): String {
    // NaN and the infinities are returned as fixed strings before any scaling.
    if (f.isNaN()) {
        return "NaN"
    }
    if (f.isInfinite()) {
        return if (f < 0.0f) "-Infinity" else "Infinity"
    }
    // max is always 1, so pow is 10 and the value is kept to one decimal place.
    val max = Math.max(1, 0)
    val pow = Math.pow(10.0, max.toDouble()).toFloat()
    val scaled = f * pow
    val truncated = scaled.toInt()
    // Rounds half up by truncating and checking the remainder. Example: 1.26 becomes 12.6, then 12
    // plus 1, which gives 1.3. For negatives, -1.26 gives a remainder of -0.6, so the result is
    // -1.2. Values past Int range saturate in toInt.
    val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / pow
    return if (max > 0) rounded.toString() else rounded.toInt().toString()
}

/**
 * Title, description and, when templates exist, a create button and a template card, stacked in a
 * center-aligned column.
 */
fun g(
    modifier: i1.o_2,
    templates: List<*>,
    selectedCountry: String,
    onCreateClick: Function0<*>,
    onTemplateSelected: Function1<*, *>,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(1391662844)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(templates)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(selectedCountry)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onCreateClick)) 2048 else 1024)
    }
    val flags = if ((changed and 0x6000) == 0) dirty or (if (composer.h(onTemplateSelected)) 16384 else 8192) else dirty
    // 0x2493 checks the five parameter fields plus bit 0, so all five arguments must carry their 2
    // marker.
    if ((flags and 0x2493) == 9362 && composer.x()) {
        composer.L()
    } else {
        val horizontalAlignment = i1.b_2.n
        val measurePolicy = y_2.a(c0.k_2.c, horizontalAlignment, composer, 48)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = c_2.w(modifier, composer)
        val constructor = h2.k_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(measurePolicy, h2.k_2.f, composer)
        w0.p_2.U(localMap, h2.k_2.e, composer)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w0.p_2.U(materialized, h2.k_2.d, composer)
        val title = bc.n_2.A(R.string.id_photos, composer)
        val typography = v4_2.a
        val titleStyle = (composer.k(typography) as u4_2).d
        val white = w_2.d
        l1_2.b(
            title, null, white, 0L, null, z_2(860), null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
            composer, 196992, 0, 65498
        )
        val modifierCompanion = i1.l_2.a
        // The same 24f value is used as the spacer height after the title, the spacer before the
        // card, and both corner radii of the card shape.
        val spacing = 24f
        c_2.c(androidx.compose.foundation.layout.d_2.c(modifierCompanion, spacing), composer)
        val description = bc.n_2.A(R.string.home_des, composer)
        val bodyStyle = (composer.k(typography) as u4_2).j
        l1_2.b(
            description, null, white, 0L, null, null, null, 0L, null, b3.i_2(3), 0L, 0, false, 0, 0, null, bodyStyle,
            composer, 384, 0, 65018
        )
        c_2.c(androidx.compose.foundation.layout.d_2.c(modifierCompanion, 16f), composer)
        composer.S(1905430662)
        // With an empty template list, only the title and description are shown, with no button or
        // card.
        if (!templates.isEmpty()) {
            val buttonModifier = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 54f)
            val buttonColors = t0.u_2.a(w_2.b, 0L, composer, 14)
            val buttonShape = i0.e_2.a(30)
            composer.S(-825592549)
            val clickChanged = composer.h(onCreateClick)
            var click = composer.G()
            if (clickChanged || click === w0.l_2.a) {
                // ClickAction variant 0 wraps onCreateClick and is rebuilt only when
                // composer.h(onCreateClick) reports a change.
                click = ClickAction(onCreateClick, 0)
                composer.b0(click)
            }
            val createClick = click as Function0<*>
            composer.p(false)
            ka.a_2.b(
                createClick, buttonModifier, false, buttonShape, buttonColors, null, null, null, null,
                HomeComposables.createButtonLabel, composer, 805306416, 484
            )
            c_2.c(androidx.compose.foundation.layout.d_2.c(modifierCompanion, spacing), composer)
            // The card content ScreenContent receives templates, onTemplateSelected, onCreateClick
            // and selectedCountry, so changing any of them goes through this lambda.
            qf.b_2.b(
                null, i0.e_2.b(spacing, spacing), on.a_2.k(white, composer, 6), on.a_2.l(1, 62), null,
                e1.c_2.b(-1216116865, ScreenContent(templates, onTemplateSelected, onCreateClick, selectedCountry), composer),
                composer, 196608, 17
            )
        }
        composer.p(false)
        composer.p(true)
    }
    composer.r()?.d = PassportSectionRestart(modifier, templates, selectedCountry, onCreateClick, onTemplateSelected, changed)
}

/**
 * When the lifecycle state is neither INITIALIZED nor at least STARTED, an androidx.lifecycle.n_2
 * observer is added with the registry. In the INITIALIZED, STARTED and later states, registry.d()
 * is called at once.
 */
fun g0(registry: z7.e_2, lifecycle: s_2) {
    val state = lifecycle.b()
    if (state != androidx.lifecycle.r_2.INITIALIZED && state.compareTo(androidx.lifecycle.r_2.STARTED) < 0) {
        lifecycle.a(androidx.lifecycle.n_2(0, lifecycle, registry))
    } else {
        registry.d()
    }
}

/**
 * Header row with end padding 12f and one icon button whose click runs onReset through ClickAction
 * variant 2.
 */
fun h(
    modifier: i1.o_2,
    viewModel: PassportHomeViewModel,
    onPremiumClick: Function0<*>,
    onSettingClick: Function0<*>?,
    onReset: Function0<*>,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(-1811048524)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(viewModel)) 32 else 16)
    }
    val flags = if ((changed and 0x6000) == 0) dirty or (if (composer.h(onReset)) 16384 else 8192) else dirty
    // 0x2013 checks bit 0 and the 2 markers of modifier, viewModel and onReset, so only those
    // three take part in the skip test.
    if ((flags and 0x2013) == 8210 && composer.x()) {
        composer.L()
    } else {
        composer.N()
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
        }
        composer.q()
        // The premium flow is collected through w0.p_2.w, and its value is cast to Boolean.
        w0.p_2.w(viewModel.premiumFlow.value as kotlinx.coroutines.flow.Flow<*>, false, null, composer, 48, 2).value as Boolean
        val rowModifier = androidx.compose.foundation.layout.c_2.k(modifier, 0f, 0f, 12f, 0f, 11)
        val verticalAlignment = i1.b_2.k
        val measurePolicy = o1_2.b(c0.k_2.a, verticalAlignment, composer, 48)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = c_2.w(rowModifier, composer)
        val constructor = h2.k_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(measurePolicy, h2.k_2.f, composer)
        w0.p_2.U(localMap, h2.k_2.e, composer)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w0.p_2.U(materialized, h2.k_2.d, composer)
        composer.S(-825597340)
        val clickChanged = composer.h(onReset)
        var click = composer.G()
        if (clickChanged || click === w0.l_2.a) {
            // The click lambda is rebuilt only when composer.h(onReset) reports a change.
            click = ClickAction(onReset, 2)
            composer.b0(click)
        }
        val iconClick = click as Function0<*>
        composer.p(false)
        o0.w_2.a(iconClick, null, false, null, HomeComposables.headerIcon, composer, 24576, 14)
        c_2.c(r1_2.a(i1.l_2.a), composer)
        composer.p(true)
    }
    composer.r()?.d = PassportSectionRestart(modifier, viewModel, onPremiumClick, onSettingClick, onReset, changed)
}

/**
 * Any exception, including a null key or malformed signature bytes, gives false, as does a
 * signature that fails to verify.
 */
fun h0(key: PublicKey?, data: String, signature: String): Boolean {
    return try {
        // SHA256withRSA verifies data, encoded with the Charsets.UTF_8 charset, against the signature
        // bytes.
        val verifier = Signature.getInstance("SHA256withRSA")
        verifier.initVerify(key)
        val bytes = data.toByteArray(Charsets.UTF_8)
        verifier.update(bytes)
        // Flag 8 is Base64.URL_SAFE, so the signature must use the '-' and '_' alphabet.
        val decoded = Base64.decode(signature, 8)
        verifier.verify(decoded)
    } catch (e: Exception) {
        // Exceptions are swallowed without logging, so a caller cannot tell a bad key from a bad
        // signature.
        false
    }
}

/**
 * Task list: resolves a TaskListViewModel through the ViewModelStoreOwner and Koin, collects its
 * tasks, and shows them in the lazy column l after an 8f spacer.
 */
fun i(viewModel: TaskListViewModel?, composer: w0.o_2, changed: Int) {
    composer.T(227482930)
    var resolvedViewModel: TaskListViewModel?
    if (((if ((changed and 6) == 0) changed or 2 else changed) and 3) == 2 && composer.x()) {
        // On the skip path the passed viewModel is kept, and the restart object receives it
        // unchanged.
        composer.L()
        resolvedViewModel = viewModel
    } else {
        composer.N()
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
            resolvedViewModel = viewModel
        } else {
            composer.S(-1072256281)
            // The method throws IllegalStateException when no owner is provided through
            // LocalViewModelStoreOwner, and again below when Koin has not been started.
            val owner = e5.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val defaultExtras = ka.a_2.j(owner, composer)
            val koinApplication = js.a_2.b ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = (koinApplication.b as rs.a_2).b
            val entry: j7.o_2? = if (owner is j7.o_2) owner else null
            var extras: d5.b_2? = null
            if (entry != null) {
                val bundle = entry.a()
                if (bundle != null) {
                    // Extras from the owner's bundle, built with e_2.e0, are used only when the
                    // owner is a j7.o_2 with a non-null bundle; otherwise the owner's default
                    // extras from ka.a_2.j are used.
                    extras = e_2.e0(bundle, owner)
                }
            }
            val kClass = TaskListViewModel::class
            val viewModelStore = owner.viewModelStore
            // fj.m_2.s resolves the TaskListViewModel class against the owner's store with the
            // Koin root scope.
            val created = fj.m_2.s(kClass, viewModelStore, null, extras ?: defaultExtras, null, scope, null)
            composer.p(false)
            resolvedViewModel = created as TaskListViewModel
        }
        composer.q()
        // The !! holds because both branches above assign resolvedViewModel, either from the
        // argument or from the created instance.
        val tasks = com.facebook.appevents.n_2.i(resolvedViewModel!!.tasks, composer)
        c_2.c(androidx.compose.foundation.layout.d_2.c(i1.l_2.a, 8f), composer)
        composer.S(1702427048)
        val tasksChanged = composer.f(tasks)
        var content = composer.G()
        // TaskListContent variant 2 is rebuilt only when composer.f(tasks) reports a change.
        if (tasksChanged || content === w0.l_2.a) {
            content = TaskListContent(tasks, 2)
            composer.b0(content)
        }
        val listContent = content as Function1<*, *>
        composer.p(false)
        // defaults 255 sets bits 0 to 7, so l treats all eight optional parameters as defaulted.
        l(null, null, null, false, null, null, null, false, listContent, composer, 0, 255)
    }
    composer.r()?.d = TaskListRestart(resolvedViewModel, changed, 2)
}

/**
 * Task card: loads a preview into a thumbnail state, tracks completion, and wraps TaskCardContent
 * in a clickable card.
 */
fun j(modifier: i1.o_2, task: EnhanceVideoTask, onClick: Function0<*>, composer: w0.o_2, changed: Int) {
    composer.T(-1096543130)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(task)) 32 else 16)
    }
    val flags = if ((changed and 0x180) == 0) dirty or (if (composer.h(onClick)) 256 else 128) else dirty
    if ((flags and 0x93) == 146 && composer.x()) {
        composer.L()
    } else {
        var thumbnail = composer.G()
        val empty: s0_2 = w0.l_2.a
        val policy = s0_2.e
        if (thumbnail === empty) {
            // The thumbnail state starts as null and is created once; LoadPreviewEffect fills it.
            thumbnail = w0.p_2.N(null, policy)
            composer.b0(thumbnail)
        }
        val thumbnailState = thumbnail as x0_2
        var completed = composer.G()
        if (completed === empty) {
            // Completion is read from task.isCompleted() only when the state is first created, so
            // a later task object does not reset it.
            completed = w0.p_2.N(task.isCompleted(), policy)
            composer.b0(completed)
        }
        val completedState = completed as x0_2
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        val originPath = task.originPath
        composer.S(1702428838)
        val loadChanged = composer.f(thumbnailState) or composer.f(task)
        var load = composer.G()
        if (loadChanged || load === empty) {
            load = LoadPreviewEffect(task, thumbnailState, null)
            composer.b0(load)
        }
        val loadEffect = load as Function2<*, *, *>
        composer.p(false)
        // The preview effect is keyed on originPath, so it runs again only when the source path
        // changes.
        w0.p_2.g(originPath, loadEffect, composer)
        val cardModifier = androidx.compose.foundation.layout.d_2.o(modifier.j(androidx.compose.foundation.layout.d_2.a))
        composer.S(1702429050)
        val clickChanged = composer.h(onClick) or composer.f(task) or composer.f(completedState) or composer.h(context)
        var click = composer.G()
        if (clickChanged || click === empty) {
            // DeferredAction variant 0 gets onClick, task, context and the completion state, and
            // is rebuilt when any of them changes.
            val action = DeferredAction(onClick, task, context, completedState, 0)
            composer.b0(action)
            click = action
        }
        val cardClick = click as Function0<*>
        composer.p(false)
        qf.b_2.b(
            androidx.compose.foundation.a_2.e(cardModifier, false, null, cardClick, 7),
            i0.e_2.a(12),
            on.a_2.k(w_2.d, composer, 6),
            on.a_2.l(2, 62),
            null,
            e1.c_2.b(2016302644, TaskCardContent(task, thumbnailState, completedState, 0), composer),
            composer, 196608, 16
        )
    }
    composer.r()?.d = h1_2(modifier, task, onClick, changed, 3)
}

/**
 * Shows a single task card driven by a VideoTaskViewModel, which is resolved the same way i
 * resolves its view model. The card is tied to lifecycle events through two effects.
 */
fun k(modifier: i1.o_2?, task: EnhanceVideoTask, viewModel: VideoTaskViewModel?, composer: w0.o_2, changed: Int) {
    val noOp = EmptyAction.instance
    composer.T(1178805569)
    // ORing 6 into changed marks the modifier field as supplied, so composer.f(modifier) is never
    // called.
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(task)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        // The viewModel field is always set to 0x80, so it never affects the skip test.
        dirty = dirty or 0x80
    }
    var resolvedModifier: i1.o_2?
    var resolvedViewModel: VideoTaskViewModel?
    val flags = if ((changed and 0xc00) == 0) dirty or (if (composer.h(noOp)) 2048 else 1024) else dirty
    if ((flags and 0x493) == 1170 && composer.x()) {
        composer.L()
        resolvedModifier = modifier
        resolvedViewModel = viewModel
    } else {
        composer.N()
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
            resolvedModifier = modifier
            resolvedViewModel = viewModel
        } else {
            val modifierCompanion = i1.l_2.a
            composer.S(-1072256281)
            val owner = e5.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val defaultExtras = ka.a_2.j(owner, composer)
            val koinApplication = js.a_2.b ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = (koinApplication.b as rs.a_2).b
            val entry: j7.o_2? = if (owner is j7.o_2) owner else null
            val bundle: Bundle? = entry?.a()
            val extras: d5.b_2? = if (entry != null && bundle != null) {
                e_2.e0(bundle, owner)
            } else {
                null
            }
            val kClass = VideoTaskViewModel::class
            val viewModelStore = owner.viewModelStore
            val created = fj.m_2.s(kClass, viewModelStore, null, extras ?: defaultExtras, null, scope, null)
            composer.p(false)
            resolvedViewModel = created as VideoTaskViewModel
            resolvedModifier = modifierCompanion
        }
        composer.q()
        val taskState = com.facebook.appevents.n_2.i(resolvedViewModel!!.task, composer)
        var remembered = composer.G()
        val empty: s0_2 = w0.l_2.a
        if (remembered === empty) {
            // The lifecycle event state starts as ON_ANY and is created once.
            // LifecycleObserverEffect below receives this state, and LifecycleEventEffect is keyed
            // on its value.
            remembered = w0.p_2.N(androidx.lifecycle.q_2.ON_ANY, s0_2.e)
            composer.b0(remembered)
        }
        val lifecycleEvent = remembered as x0_2
        val lifecycleOwner = composer.k(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as androidx.lifecycle.e0_2
        val event = lifecycleEvent.value as androidx.lifecycle.q_2
        composer.S(1702427728)
        val eventChanged = composer.f(lifecycleEvent) or composer.h(resolvedViewModel)
        var eventEffect = composer.G()
        if (eventChanged || eventEffect === empty) {
            eventEffect = LifecycleEventEffect(resolvedViewModel, lifecycleEvent, null)
            composer.b0(eventEffect)
        }
        val onEvent = eventEffect as Function2<*, *, *>
        composer.p(false)
        // Keyed on the current event value, so LifecycleEventEffect restarts each time the stored
        // event changes.
        w0.p_2.g(event, onEvent, composer)
        val unit = Unit
        composer.S(1702427992)
        // Keyed on Unit, but the observer lambda itself is rebuilt when the view model, task,
        // event state or lifecycle owner changes.
        val observerChanged = composer.h(resolvedViewModel) or composer.f(task) or composer.f(lifecycleEvent) or
            composer.h(lifecycleOwner)
        var observer = composer.G()
        if (observerChanged || observer === empty) {
            val effect = LifecycleObserverEffect(resolvedViewModel, task, lifecycleOwner, lifecycleEvent, 0)
            composer.b0(effect)
            observer = effect
        }
        val observerEffect = observer as Function1<*, *>
        composer.p(false)
        w0.p_2.d(unit, observerEffect, composer)
        // The card is drawn only when isBlank() is false for the current task's taskId. Its click
        // is a no-op action.
        if (!(taskState.value as EnhanceVideoTask).taskId.isBlank()) {
            val cardModifier = androidx.compose.foundation.layout.c_2.i(resolvedModifier!!, 16f, 0f, 2)
            val currentTask = taskState.value as EnhanceVideoTask
            composer.S(1702428439)
            val noOpChanged = composer.h(noOp)
            var click = composer.G()
            if (noOpChanged || click === empty) {
                // EmptyAction(0, 1) is the card's click. It is created when composer.h(noOp)
                // reports a change or nothing is stored yet.
                click = EmptyAction(0, 1)
                composer.b0(click)
            }
            val onClick = click as Function0<*>
            composer.p(false)
            j(cardModifier, currentTask, onClick, composer, 0)
        }
    }
    composer.r()?.d = h1_2(resolvedModifier, task, resolvedViewModel, changed, 4)
}

/**
 * Vertical lazy list wrapper with default handling through the defaults bitmask: bit 0 is
 * modifier, bit 1 is state, and bit 6 is fling behavior.
 */
fun l(
    modifier: i1.o_2?,
    state: d0.c0_2?,
    contentPadding: c0.j1_2?,
    reverseLayout: Boolean,
    verticalArrangement: c0.i_2?,
    horizontalAlignment: i1.e_2?,
    flingBehavior: z.r0?,
    userScrollEnabled: Boolean,
    content: Function1<*, *>,
    composer: w0.o_2,
    changed: Int,
    defaults: Int
) {
    composer.T(-740714857)
    // A default modifier marks its field as 6 without comparing, and is replaced with i1.l_2.a on
    // the composing path.
    val modifierDefault = defaults and 1
    var dirty: Int
    var resolvedModifier: i1.o_2?
    if (modifierDefault != 0) {
        dirty = changed or 6
        resolvedModifier = modifier
    } else if ((changed and 6) == 0) {
        resolvedModifier = modifier
        dirty = (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        resolvedModifier = modifier
        dirty = changed
    }
    var resolvedState: d0.c0_2?
    if ((changed and 0x30) == 0) {
        val stateBits: Int
        if ((defaults and 2) == 0) {
            resolvedState = state
            stateBits = if (composer.f(state)) 32 else 16
        } else {
            resolvedState = state
            stateBits = 16
        }
        dirty = dirty or stateBits
    } else {
        resolvedState = state
    }
    // 0x30000 and 0x2d80 (or 0xd80 when bits 0x6000 of changed are set) pre-fill several fields,
    // so only modifier, state, fling and content are compared.
    var withDefaults = 0x30000 or (if ((changed and 0x6000) == 0) dirty or 0x2d80 else dirty or 0xd80)
    var resolvedFling: z.r0?
    if ((0x180000 and changed) == 0) {
        val flingBits: Int
        if ((defaults and 0x40) == 0) {
            resolvedFling = flingBehavior
            flingBits = if (composer.f(flingBehavior)) 1048576 else 524288
        } else {
            resolvedFling = flingBehavior
            flingBits = 524288
        }
        withDefaults = withDefaults or flingBits
    } else {
        resolvedFling = flingBehavior
    }
    // ORing 0xc00000 marks the user-scroll field as supplied.
    var flags = withDefaults or 0xc00000
    if ((0x6000000 and changed) == 0) {
        flags = flags or (if (composer.h(content)) 67108864 else 33554432)
    }
    var resolvedReverse = reverseLayout
    var resolvedUserScroll = userScrollEnabled
    val resolvedArrangement: c0.i_2?
    val resolvedAlignment: i1.e_2?
    val resolvedPadding: c0.j1_2?
    if ((0x2492493 and flags) == 38347922 && composer.x()) {
        // Reached when all compared fields carry their 2 marker and composer.x() returns true; the
        // passed values go into the restart object as they are.
        composer.L()
        resolvedArrangement = verticalArrangement
        resolvedAlignment = horizontalAlignment
        resolvedPadding = contentPadding
    } else {
        composer.N()
        var finalFlags: Int
        // When bit 0 of changed is set and composer.w() returns false, the passed values are kept,
        // but the bits of defaulted fields are cleared so they do not leak into the call below.
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
            if ((defaults and 2) != 0) {
                flags = flags and 0x70.inv()
            }
            finalFlags = flags and 0xe000.inv()
            if ((defaults and 0x40) != 0) {
                finalFlags = flags and 0x38e000.inv()
            }
            resolvedPadding = contentPadding
            resolvedArrangement = verticalArrangement
            resolvedAlignment = horizontalAlignment
        } else {
            // On this path padding becomes a zero k1_2, arrangement c0.k_2.c, alignment i1.b_2.m,
            // reverse false and user scroll true, and a default state comes from d0.f0_2.a.
            resolvedModifier = if (modifierDefault != 0) i1.l_2.a else resolvedModifier
            if ((defaults and 2) != 0) {
                resolvedState = d0.f0_2.a(composer)
                flags = flags and 0x70.inv()
            }
            val zero = 0f
            val padding = k1_2(zero, zero, zero, zero)
            val top = c0.k_2.c
            finalFlags = 0xe000.inv() and flags
            resolvedAlignment = i1.b_2.m
            if ((defaults and 0x40) != 0) {
                // The default fling behavior z.m_2 wraps the decay from v.u0_2.a and is rebuilt
                // only when that decay changes.
                val decay = v.u0_2.a(composer)
                val decayChanged = composer.f(decay)
                var fling = composer.G()
                if (decayChanged || fling === w0.l_2.a) {
                    fling = z.m_2(decay)
                    composer.b0(fling)
                }
                resolvedFling = fling as z.m_2
                finalFlags = flags and 0x38e000.inv()
            }
            resolvedUserScroll = true
            resolvedReverse = false
            resolvedArrangement = top
            resolvedPadding = padding
        }
        composer.q()
        // finalFlags is repacked into the two int arguments of ec.f_2.g, so reordering parameters
        // here means changing these shifts and masks too.
        val shifted = finalFlags shr 3
        ec.f_2.g(
            resolvedModifier, resolvedState, resolvedPadding, resolvedReverse, true, resolvedFling, resolvedUserScroll, 0,
            resolvedAlignment, resolvedArrangement, null, null, content, composer,
            (finalFlags and 0xe) or 0x6000 or (finalFlags and 0x70) or (finalFlags and 0x380) or (finalFlags and 0x1c00) or
                (0x70000 and shifted) or (shifted and 0x380000) or ((finalFlags shl 9) and 0xe000000),
            (finalFlags shr 18) and 0x380,
            3200
        )
    }
    // Variant 0 of d0.b_2 marks the vertical list; m uses variant 1 for the horizontal one.
    composer.r()?.d = d0.b_2(
        resolvedModifier, resolvedState, resolvedPadding, resolvedReverse, resolvedArrangement, resolvedAlignment,
        resolvedFling, resolvedUserScroll, content, changed, defaults, 0
    )
}

/**
 * Horizontal counterpart of l with the same structure. Here defaults bit 2 is padding and bit 4 is
 * horizontal arrangement, and ec.f_2.g receives false where l passes true.
 */
fun m(
    modifier: i1.o_2?,
    state: d0.c0_2?,
    contentPadding: c0.j1_2?,
    reverseLayout: Boolean,
    horizontalArrangement: c0.f_2?,
    verticalAlignment: i1.f_2?,
    flingBehavior: z.r0?,
    userScrollEnabled: Boolean,
    content: Function1<*, *>,
    composer: w0.o_2,
    changed: Int,
    defaults: Int
) {
    composer.T(-1724297413)
    val modifierDefault = defaults and 1
    var dirty: Int
    var resolvedModifier: i1.o_2?
    if (modifierDefault != 0) {
        dirty = changed or 6
        resolvedModifier = modifier
    } else if ((changed and 6) == 0) {
        resolvedModifier = modifier
        dirty = (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        resolvedModifier = modifier
        dirty = changed
    }
    var resolvedState: d0.c0_2?
    if ((changed and 0x30) == 0) {
        val stateBits: Int
        if ((defaults and 2) == 0) {
            resolvedState = state
            stateBits = if (composer.f(state)) 32 else 16
        } else {
            resolvedState = state
            stateBits = 16
        }
        dirty = dirty or stateBits
    } else {
        resolvedState = state
    }
    // A defaulted padding sets its field to 0x180 without comparing, and becomes a zero k1_2 on
    // the composing path.
    val paddingDefault = defaults and 4
    var resolvedPadding: c0.j1_2?
    if (paddingDefault != 0) {
        dirty = dirty or 0x180
        resolvedPadding = contentPadding
    } else if ((changed and 0x180) == 0) {
        resolvedPadding = contentPadding
        dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
    } else {
        resolvedPadding = contentPadding
    }
    var withDefaults = dirty or 0xc00
    var resolvedArrangement: c0.f_2?
    if ((changed and 0x6000) == 0) {
        val arrangementBits: Int
        if ((defaults and 0x10) == 0) {
            resolvedArrangement = horizontalArrangement
            arrangementBits = if (composer.f(horizontalArrangement)) 16384 else 8192
        } else {
            resolvedArrangement = horizontalArrangement
            arrangementBits = 8192
        }
        withDefaults = withDefaults or arrangementBits
    } else {
        resolvedArrangement = horizontalArrangement
    }
    // 0xc00000, plus 0xb0000 or 0x30000 depending on bits 0x180000 of changed, pre-fill the
    // alignment, fling and user-scroll fields.
    var flags = 0xc00000 or (if ((0x180000 and changed) == 0) 0xb0000 or withDefaults else 0x30000 or withDefaults)
    if ((0x6000000 and changed) == 0) {
        flags = flags or (if (composer.h(content)) 67108864 else 33554432)
    }
    var resolvedReverse = reverseLayout
    var resolvedUserScroll = userScrollEnabled
    val resolvedFling: z.r0?
    val resolvedAlignment: i1.f_2?
    if ((0x2492493 and flags) == 38347922 && composer.x()) {
        composer.L()
        resolvedFling = flingBehavior
        resolvedAlignment = verticalAlignment
    } else {
        composer.N()
        val finalFlags: Int
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
            if ((defaults and 2) != 0) {
                flags = flags and 0x70.inv()
            }
            finalFlags = (if ((defaults and 0x10) != 0) flags and 0xe000.inv() else flags) and 0x380000.inv()
            resolvedAlignment = verticalAlignment
            resolvedFling = flingBehavior
        } else {
            // On this path alignment is always i1.b_2.j, reverse false, user scroll true, and the
            // fling behavior is the cached z.m_2 default.
            resolvedModifier = if (modifierDefault != 0) i1.l_2.a else resolvedModifier
            if ((defaults and 2) != 0) {
                resolvedState = d0.f0_2.a(composer)
                flags = flags and 0x70.inv()
            }
            if (paddingDefault != 0) {
                val zero = 0f
                resolvedPadding = k1_2(zero, zero, zero, zero)
            }
            // Arrangement falls back to c0.k_2.a only when defaults bit 4 is set, and its field
            // bits are then cleared.
            if ((defaults and 0x10) != 0) {
                resolvedArrangement = c0.k_2.a
                flags = flags and 0xe000.inv()
            }
            resolvedAlignment = i1.b_2.j
            val decay = v.u0_2.a(composer)
            val decayChanged = composer.f(decay)
            var fling = composer.G()
            if (decayChanged || fling === w0.l_2.a) {
                fling = z.m_2(decay)
                composer.b0(fling)
            }
            val defaultFling = fling as z.m_2
            finalFlags = flags and 0x380000.inv()
            resolvedReverse = false
            resolvedFling = defaultFling
            resolvedUserScroll = true
        }
        composer.q()
        // Padding, arrangement and alignment go into the slots after null, null, which are the
        // positions l uses for its alignment and arrangement.
        ec.f_2.g(
            resolvedModifier, resolvedState, resolvedPadding, resolvedReverse, false, resolvedFling, resolvedUserScroll, 0,
            null, null, resolvedAlignment, resolvedArrangement, content, composer,
            (finalFlags and 0xe) or 0x6000 or (finalFlags and 0x70) or (finalFlags and 0x380) or (finalFlags and 0x1c00) or
                ((finalFlags shr 3) and 0x380000),
            ((finalFlags shr 15) and 0xe) or ((finalFlags shr 9) and 0x70) or ((finalFlags shr 18) and 0x380),
            896
        )
    }
    composer.r()?.d = d0.b_2(
        resolvedModifier, resolvedState, resolvedPadding, resolvedReverse, resolvedArrangement, resolvedAlignment,
        resolvedFling, resolvedUserScroll, content, changed, defaults, 1
    )
}

/**
 * Lazy grid: columns drive a slot calculation cached from columns, horizontal arrangement and
 * padding, and all values end up in ec.f_2.f.
 */
fun n(
    columns: e0.a_2,
    modifier: i1.o_2,
    state: e0.z_2?,
    contentPadding: c0.j1_2?,
    reverseLayout: Boolean,
    verticalArrangement: c0.i_2?,
    horizontalArrangement: c0.f_2?,
    flingBehavior: z.r0?,
    userScrollEnabled: Boolean,
    content: Function1<*, *>,
    composer: w0.o_2,
    changed: Int,
    defaults: Int
) {
    composer.T(1485410512)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.f(columns)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 32 else 16)
    }
    // The state field is always set to 0x80, so state never enters the skip test.
    if ((changed and 0x180) == 0) {
        dirty = dirty or 0x80
    }
    val paddingDefault = defaults and 8
    var resolvedPadding: c0.j1_2?
    if (paddingDefault != 0) {
        dirty = dirty or 0xc00
        resolvedPadding = contentPadding
    } else {
        resolvedPadding = contentPadding
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.f(contentPadding)) 2048 else 1024)
        }
    }
    var withDefaults = dirty or 0x6000
    var resolvedVertical: c0.i_2?
    if ((changed and 0x30000) == 0) {
        resolvedVertical = verticalArrangement
        withDefaults = withDefaults or
            (if ((defaults and 0x20) == 0 && composer.f(verticalArrangement)) 131072 else 65536)
    } else {
        resolvedVertical = verticalArrangement
    }
    val horizontalDefault = defaults and 0x40
    var resolvedHorizontal: c0.f_2?
    if (horizontalDefault != 0) {
        withDefaults = withDefaults or 0x180000
        resolvedHorizontal = horizontalArrangement
    } else {
        resolvedHorizontal = horizontalArrangement
        if ((0x180000 and changed) == 0) {
            withDefaults = withDefaults or (if (composer.f(horizontalArrangement)) 1048576 else 524288)
        }
    }
    // 0x400000 and 0x6000000 pre-fill the reverse, fling and user-scroll fields; content is
    // compared only when its bits in changed are 0.
    val forced = (if ((0xc00000 and changed) == 0) withDefaults or 0x400000 else withDefaults) or 0x6000000
    val flags = if ((0x30000000 and changed) == 0) {
        forced or (if (composer.h(content)) 536870912 else 268435456)
    } else {
        forced
    }
    var resolvedState: e0.z_2?
    var resolvedFling: z.r0?
    var resolvedReverse = reverseLayout
    var resolvedUserScroll = userScrollEnabled
    if ((0x12492493 and flags) == 306783378 && composer.x()) {
        composer.L()
        resolvedState = state
        resolvedFling = flingBehavior
    } else {
        composer.N()
        val empty: s0_2 = w0.l_2.a
        val finalFlags: Int
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
            finalFlags = (if ((defaults and 0x20) != 0) flags and 0x70380.inv() else flags and 0x380.inv()) and
                0x1c00000.inv()
            resolvedState = state
            resolvedFling = flingBehavior
        } else {
            val stateInputs = arrayOf<Any>()
            val stateSaver = e0.z_2.t
            val indexChanged = composer.d(0) or composer.d(0)
            var stateFactory = composer.G()
            if (indexChanged || stateFactory === empty) {
                stateFactory = d0.e0_2(0, 0, 1)
                composer.b0(stateFactory)
            }
            // A default state is always created through c_2.z with saver e0.z_2.t and factory
            // d0.e0_2(0, 0, 1); the factory is rebuilt only when composer.d(0) reports a change.
            resolvedState = c_2.z(stateInputs, stateSaver, stateFactory as Function0<*>, composer, 0, 4) as e0.z_2
            var defaultFlags = flags and 0x380.inv()
            if (paddingDefault != 0) {
                val zero = 0f
                resolvedPadding = k1_2(zero, zero, zero, zero)
            }
            if ((defaults and 0x20) != 0) {
                resolvedVertical = c0.k_2.c
                defaultFlags = flags and 0x70380.inv()
            } else {
                resolvedVertical = verticalArrangement
            }
            resolvedHorizontal = if (horizontalDefault != 0) c0.k_2.a else horizontalArrangement
            val decay = v.u0_2.a(composer)
            val decayChanged = composer.f(decay)
            var fling = composer.G()
            if (decayChanged || fling === empty) {
                fling = z.m_2(decay)
                composer.b0(fling)
            }
            val defaultFling = fling as z.m_2
            finalFlags = defaultFlags and 0x1c00000.inv()
            resolvedFling = defaultFling
            resolvedReverse = false
            resolvedUserScroll = true
        }
        composer.q()
        val shifted = finalFlags shr 3
        val keyFlags = (finalFlags and 0xe) or ((finalFlags shr 15) and 0x70) or (shifted and 0x380)
        // Each of three fields is tested the same way as in A: 0 asks the composer, 2 keeps the
        // stored value, 4 forces a rebuild. keyFlags first collects columns, horizontal
        // arrangement and padding into bits 1 to 9.
        val slotsChanged =
            (((keyFlags and 0xe) xor 6) > 4 && composer.f(columns) || (keyFlags and 6) == 4) or
                (((keyFlags and 0x70) xor 0x30) > 32 && composer.f(resolvedHorizontal) || (keyFlags and 0x30) == 32) or
                (((keyFlags and 0x380) xor 0x180) > 256 && composer.f(resolvedPadding) || (keyFlags and 0x180) == 256)
        var slots = composer.G()
        if (slotsChanged || slots === empty) {
            // The slots wrap c3.b_2 with variant 1, so any change to padding, columns or
            // horizontal arrangement produces new slots.
            slots = e0.c_2(c3.b_2(resolvedPadding, columns, resolvedHorizontal, 1))
            composer.b0(slots)
        }
        val slotsProvider = slots as e0.c_2
        val shiftedLeft = finalFlags shl 9
        ec.f_2.f(
            modifier, resolvedState, slotsProvider, resolvedPadding, resolvedReverse, resolvedFling, resolvedUserScroll,
            resolvedVertical, resolvedHorizontal, content, composer,
            (shifted and 0xe) or 0x30000 or (finalFlags and 0x1c00) or (0xe000 and finalFlags) or
                (shifted and 0x1c00000) or (0xe000000 and shiftedLeft) or (shiftedLeft and 0x70000000),
            (finalFlags shr 27) and 0xe
        )
    }
    composer.r()?.d = e0.e_2(
        columns, modifier, resolvedState, resolvedPadding, resolvedReverse, resolvedVertical, resolvedHorizontal,
        resolvedFling, resolvedUserScroll, content, changed, defaults
    )
}

/**
 * Runs firstAction and secondAction from an effect keyed on the current lifecycle owner, read from
 * c5.g_2.a.
 */
fun o(firstAction: Function0<*>, secondAction: Function0<*>, composer: w0.o_2, changed: Int) {
    composer.T(-250676870)
    val dirty = if ((changed and 6) == 0) {
        (if (composer.h(firstAction)) 4 else 2) or changed
    } else {
        changed
    }
    val flags = if ((changed and 0x30) == 0) dirty or (if (composer.h(secondAction)) 32 else 16) else dirty
    if ((flags and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        // The owner is held in a state through w0.p_2.Q, so the effect lambda captures the state
        // instead of a fixed owner.
        val ownerState = w0.p_2.Q(composer.k(c5.g_2.a), composer)
        val owner = ownerState.value as androidx.lifecycle.e0_2
        composer.S(-2047365830)
        // v1_2 variant 11 is rebuilt when either action or the owner state changes, and w0.p_2.d
        // restarts the effect when the owner itself changes.
        val effectChanged = composer.h(secondAction) or composer.h(firstAction) or composer.f(ownerState)
        var effect = composer.G()
        if (effectChanged || effect === w0.l_2.a) {
            effect = v1_2(secondAction, firstAction, ownerState, 11)
            composer.b0(effect)
        }
        val observerEffect = effect as Function1<*, *>
        composer.p(false)
        w0.p_2.d(owner, observerEffect, composer)
    }
    composer.r()?.d = f0_2(firstAction, secondAction, changed, 7)
}

/**
 * Wraps serializer in uq.e0_2 with i1_2.a as its first argument and variant 1.
 */
fun p(serializer: qq.a_2<*>): uq.e0_2 {
    return uq.e0_2(i1_2.a, serializer, 1)
}

/**
 * Passport home screen: collects templates and the selected country, stacks background, header and
 * template section in a box, and shows the country picker until a country is chosen.
 */
fun q(
    viewModel: PassportHomeViewModel,
    createNewOneClick: Function0<*>,
    onTemplateSelected: Function1<*, *>,
    onPremiumClick: Function0<*>,
    onSettingClick: Function0<*>,
    onReset: Function0<*>,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(963315211)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.h(viewModel)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(createNewOneClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onTemplateSelected)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onPremiumClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onSettingClick)) 16384 else 8192)
    }
    val flags = if ((0x30000 and changed) == 0) dirty or (if (composer.h(onReset)) 131072 else 65536) else dirty
    if ((0x12493 and flags) == 74898 && composer.x()) {
        composer.L()
    } else {
        composer.N()
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
        }
        composer.q()
        // Both view model flows are read through w0.p_2.x, so the values below reflect their
        // current state on each pass.
        val templates = w0.p_2.x(viewModel.templates, composer, 0).value as List<*>
        val selectedCountry = w0.p_2.x(viewModel.selectedCountry, composer, 0).value as String
        // HomeStartEffect variant 2 is keyed on Unit, so it starts once for this call site.
        w0.p_2.g(Unit, HomeStartEffect(2, null), composer)
        val modifierCompanion = i1.l_2.a
        val fillMaxSize = androidx.compose.foundation.layout.d_2.c
        val measurePolicy = c0.r_2.e(i1.b_2.a, false)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = c_2.w(fillMaxSize, composer)
        val constructor = h2.k_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(measurePolicy, h2.k_2.f, composer)
        w0.p_2.U(localMap, h2.k_2.e, composer)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w0.p_2.U(materialized, h2.k_2.d, composer)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        e(0, composer)
        val headerModifier = com.facebook.appevents.g_2.D(
            androidx.compose.foundation.layout.c_2.k(modifierCompanion, 0f, 16f, 0f, 0f, 13)
        )
        // Moves q's fields to h's positions. Example: viewModel in q's bits 1 to 3 shifts left by
        // 3 into h's bits 4 to 6, and onPremiumClick, onSettingClick and onReset shift right by 3
        // into h's bits 7 to 15.
        val shifted = flags shr 3
        h(
            headerModifier, viewModel, onPremiumClick, onSettingClick, onReset, composer,
            ((flags shl 3) and 0x70) or (shifted and 0x380) or (shifted and 0x1c00) or (shifted and 0xe000)
        )
        // (flags shl 6) and 0xfc00 moves createNewOneClick and onTemplateSelected into g's fourth
        // and fifth fields (bits 10 to 15), and g's other fields start at 0.
        g(
            boxScope.a(modifierCompanion, i1.b_2.h), templates, selectedCountry, createNewOneClick, onTemplateSelected,
            composer, (flags shl 6) and 0xfc00
        )
        composer.p(true)
        var remembered = composer.G()
        val empty: s0_2 = w0.l_2.a
        if (remembered === empty) {
            // Starts as true and is created once; the selection lambda below receives it and can
            // turn it off.
            remembered = w0.p_2.N(true, s0_2.e)
            composer.b0(remembered)
        }
        val pickerVisible = remembered as x0_2
        // Offers the country picker until a country has been chosen.
        if (!templates.isEmpty() && selectedCountry.length == 0 && pickerVisible.value as Boolean) {
            // Countries come from the templates, with null mapped to "" and duplicates removed in
            // first-seen order. Example: US, null, US, FR gives ["US", "", "FR"].
            val countries = templates.map { (it as PassportTemplate).country ?: "" }
            val countryList = countries.distinct()
            composer.S(-825597947)
            val selectChanged = composer.h(viewModel) or composer.f(pickerVisible)
            var select = composer.G()
            if (selectChanged || select === empty) {
                // g1_2 variant 18 captures viewModel and the visibility state, and is rebuilt when
                // either changes.
                select = androidx.compose.foundation.lazy.layout.g1_2(18, viewModel, pickerVisible)
                composer.b0(select)
            }
            val onCountrySelected = select as Function1<*, *>
            composer.p(false)
            android.support.v4.media.session.b_2.c(countryList, onCountrySelected, composer, 0)
        }
    }
    composer.r()?.d = ScreenRestart(
        viewModel, createNewOneClick, onTemplateSelected, onPremiumClick, onSettingClick, onReset, changed
    )
}

/**
 * Shows the remaining time before a finished task's download, counting down from minutes through
 * TimeLeftEffect and highlighting the time inside the message.
 */
fun r(task: EnhanceVideoTask, minutes: Int, composer: w0.o_2, changed: Int) {
    composer.T(1305550835)
    val dirty = if ((changed and 6) == 0) {
        (if (composer.f(task)) 4 else 2) or changed
    } else {
        changed
    }
    val flags = if ((changed and 0x30) == 0) dirty or (if (composer.d(minutes)) 32 else 16) else dirty
    if ((flags and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        var remembered = composer.G()
        val empty: s0_2 = w0.l_2.a
        if (remembered === empty) {
            // The countdown state starts at minutes and is created only once, so a later minutes
            // argument does not reset it.
            remembered = w0.p_2.M(minutes)
            composer.b0(remembered)
        }
        val minutesLeft = remembered as ParcelableSnapshotMutableIntState
        val unit = Unit
        composer.S(1702431811)
        val countdownChanged = composer.f(minutesLeft) or composer.f(task)
        var countdown = composer.G()
        // TimeLeftEffect is keyed on Unit, but the lambda is rebuilt when the countdown state or
        // the task changes.
        if (countdownChanged || countdown === empty) {
            countdown = TimeLeftEffect(task, minutesLeft, null)
            composer.b0(countdown)
        }
        val countdownEffect = countdown as Function2<*, *, *>
        composer.p(false)
        w0.p_2.g(unit, countdownEffect, composer)
        // Splits the minutes into hours and remainder. Example: 45 gives no hour part and timeLeft
        // "45m"; 0 gives an empty timeLeft.
        val hours = minutesLeft.l() / 60
        val remainingMinutes = minutesLeft.l() % 60
        var timeLeft = ""
        if (hours > 0) {
            timeLeft = androidx.activity.b_2.g(hours, "", "h")
        }
        if (remainingMinutes > 0) {
            timeLeft = "" + timeLeft + remainingMinutes + "m"
        }
        composer.S(-2095462951)
        val builder = q2.c_2()
        val text = bc.n_2.B(R.string.video_enhancer_home_card_subtitle_finished, arrayOf<Any>(timeLeft), composer)
        // With an empty timeLeft, indexOf returns 0 and the span below has zero length.
        val startIndex = text.indexOf(timeLeft)
        builder.b(text)
        // Highlights the remaining time inside the message.
        builder.a(
            q2.b0_2(AppColors.highlight, 0L, z_2.d, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530),
            startIndex,
            timeLeft.length + startIndex
        )
        val annotated = builder.f()
        composer.p(false)
        n4.c(
            annotated, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            (composer.k(v4_2.a) as u4_2).l, composer, 0, 0, 131070
        )
    }
    // Restart variant 0 keeps the original minutes value, so a restarted call gets the same
    // starting value.
    composer.r()?.d = TimeLeftRestart(minutes, changed, 0, task)
}

/**
 * Lays out content with measure policy h3.e_2.b inside one node and passes content's own change
 * bits through to it.
 */
fun s(modifier: i1.o_2, content: e1.b_2, composer: w0.o_2, changed: Int) {
    composer.T(-1177876616)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(content)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        val measurePolicy = h3.e_2.b
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = c_2.w(modifier, composer)
        val constructor = h2.k_2.b
        // Moves content's field from dirty bits 4 to 6 into bits 1 to 3 of the value passed to
        // content. Example: content marked changed puts 32 in dirty; shifting right 3 gives 4,
        // left 6 gives 256, and right 6 with mask 0xe gives 4.
        val layoutFlags = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(measurePolicy, h2.k_2.f, composer)
        w0.p_2.U(localMap, h2.k_2.e, composer)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        w0.p_2.U(materialized, h2.k_2.d, composer)
        // content is invoked inside the node, after the modifier is set and before
        // composer.p(true) closes it.
        content.invoke(composer, (layoutFlags shr 6) and 0xe)
        composer.p(true)
    }
    composer.r()?.d = h3.f_2(modifier, content, changed, 0)
}

/**
 * Horizontal row of list items using m with a full-width modifier; selectedIndex and onDismiss
 * only reach the restart object.
 */
fun t(
    list: List<*>,
    modifier: i1.o_2?,
    selectedIndex: Int,
    onItemClick: Function1<*, *>,
    onDismiss: Function0<*>?,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(-498185870)
    // ORing 0x30 marks the modifier field as supplied, so only list and onItemClick are compared.
    val dirty = (if ((changed and 6) == 0) (if (composer.h(list)) 4 else 2) or changed else changed) or 0x30
    val resolvedModifier: i1.o_2?
    val flags = if ((changed and 0xc00) == 0) dirty or (if (composer.h(onItemClick)) 2048 else 1024) else dirty
    if ((flags and 0x413) == 1042 && composer.x()) {
        composer.L()
        resolvedModifier = modifier
    } else {
        resolvedModifier = i1.l_2.a
        val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
        composer.S(-825589178)
        val contentChanged = composer.h(list) or composer.h(onItemClick)
        var content = composer.G()
        if (contentChanged || content === w0.l_2.a) {
            // g1_2 variant 17 builds the row content from list and onItemClick, and is rebuilt
            // when either changes.
            content = androidx.compose.foundation.lazy.layout.g1_2(17, list, onItemClick)
            composer.b0(content)
        }
        val rowContent = content as Function1<*, *>
        composer.p(false)
        // defaults 254 leaves bit 0 clear, so m keeps the given fillMaxWidth modifier and uses
        // defaults for everything else.
        m(fillMaxWidth, null, null, false, null, null, null, false, rowContent, composer, 0, 254)
    }
    composer.r()?.d = h3.m_2(list, resolvedModifier, selectedIndex, onItemClick, onDismiss, changed)
}

/**
 * Task status icon: a warning for failed tasks, a progress ring while the task is not completed,
 * and for completed tasks an arrow when selected or a loaded icon otherwise.
 */
fun u(isSelected: Boolean, task: EnhanceVideoTask, composer: w0.o_2, changed: Int) {
    composer.T(845591670)
    val dirty = if ((changed and 6) == 0) {
        (if (composer.g(isSelected)) 4 else 2) or changed
    } else {
        changed
    }
    val flags = if ((changed and 0x30) == 0) dirty or (if (composer.f(task)) 32 else 16) else dirty
    if ((flags and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        composer.S(-2003853159)
        // A failed task gets the warning icon even if it also reports completed, because
        // isFailedAITask is checked first.
        val failed = task.isFailedAITask()
        val modifierCompanion = i1.l_2.a
        val icon: Int
        if (failed) {
            icon = R.drawable.ic_warning_red_32dp
        } else {
            if (!task.isCompleted()) {
                // Progress is divided by 100. Example: a progress of 45 draws the ring at 0.45f,
                // 32f in size with a 3f stroke.
                o0.f0_2.a(
                    task.progress.toFloat() / 100,
                    androidx.compose.foundation.layout.d_2.i(modifierCompanion, 32f),
                    AppColors.progress, 3f, IndicatorColors.track, 0, composer, 3504
                )
                // The early return closes the group opened by composer.S first and assigns restart
                // variant 1, so the progress path does not reach the shared ending.
                composer.p(false)
                composer.r()?.d = TaskStatusRestart(isSelected, task, changed, 1)
                return
            }
            // Completed tasks: isSelected picks the blue arrow, and otherwise the loaded icon is
            // shown.
            icon = if (isSelected) R.drawable.ic_circle_arrow_right_blue_32dp else R.drawable.ic_video_loaded_black_32dp
        }
        composer.p(false)
        b9.r_2.c(icon, "", androidx.compose.foundation.layout.d_2.i(modifierCompanion, 32f), null, null, composer, 432, 4088)
    }
    composer.r()?.d = TaskStatusRestart(isSelected, task, changed, 0)
}

/**
 * Task status text: a failure message, an in-progress message with the percentage, the countdown r
 * for a completed selected task, or "100%... " plus the finishing text.
 */
fun v(isSelected: Boolean, task: EnhanceVideoTask, composer: w0.o_2, changed: Int) {
    composer.T(-1257963138)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.g(isSelected)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(task)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.L()
    } else {
        val text: String
        // Failure is checked before completion, as in u, so a failed task never shows progress or
        // the countdown.
        if (task.isFailedAITask()) {
            composer.S(-1020313131)
            text = bc.n_2.A(R.string.process_failed_message, composer)
            composer.p(false)
        } else if (!task.isCompleted()) {
            composer.S(-1020313047)
            text = bc.n_2.B(R.string.video_enhancer_home_card_subtitle_inprogress, arrayOf<Any>(task.progress), composer)
            composer.p(false)
        } else {
            if (isSelected) {
                composer.S(-1020312938)
                // (dirty shr 3) and 0xe moves task's field from bits 4 to 6 into r's first field.
                // The group is closed and restart variant 3 is assigned before returning, because
                // r draws its own text.
                r(task, task.timeLeftToDownloadInMinute.toInt(), composer, (dirty shr 3) and 0xe)
                composer.p(false)
                composer.r()?.d = TaskStatusRestart(isSelected, task, changed, 3)
                return
            }
            composer.S(-1020312799)
            // A completed task that is not selected shows the fixed "100%... " prefix followed by
            // the localized finishing string.
            text = "100%... " + bc.n_2.A(R.string.popup_loading_finishing, composer)
            composer.p(false)
        }
        n4.b(
            text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (composer.k(v4_2.a) as u4_2).l, composer, 0, 0, 65534
        )
    }
    composer.r()?.d = TaskStatusRestart(isSelected, task, changed, 2)
}

/**
 * Attaches an existing controller to registry and lifecycle when the view model holds one under
 * the given tag and its c flag is false; otherwise nothing happens.
 */
fun w(viewModel: n1_2, registry: z7.e_2, lifecycle: s_2) {
    // The lookup key is the literal tag string, so a controller stored under any other key is not
    // found.
    val controller = viewModel.f("androidx.lifecycle.savedstate.vm.tag") as e1_2?
    if (controller != null && !controller.c) {
        controller.f(registry, lifecycle)
        g0(registry, lifecycle)
    }
}

/**
 * Decides whether rect1 beats rect2 as the next focus from source in the given direction; it does
 * only if rect1 overlaps source's beam and rect2 does not.
 */
fun x(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
    val firstInBeam = y(direction, source, rect1)
    val secondInBeam = y(direction, source, rect2)
    if (!secondInBeam && firstInBeam) {
        when (direction) {
            // If rect2 is not fully beyond source's leading edge, rect1 wins at once. Example:
            // left with source.left 100 and rect2.right 120 returns true.
            17 -> if (source.left < rect2.right) return true
            33 -> if (source.top < rect2.bottom) return true
            66 -> if (source.right > rect2.left) return true
            130 -> if (source.bottom > rect2.top) return true
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        // Left and right skip the distance test and return true; up and down compare rect1's gap
        // with the distance to rect2's far edge.
        if (direction != 17 && direction != 66) {
            val distance = U(direction, source, rect1)
            val far: Int
            val near: Int
            when (direction) {
                17 -> {
                    far = source.left
                    near = rect2.left
                }

                33 -> {
                    far = source.top
                    near = rect2.top
                }

                66 -> {
                    far = rect2.right
                    near = source.right
                }

                130 -> {
                    far = rect2.bottom
                    near = source.bottom
                }

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // Example for up: source.top 100, rect1 ending 10 above it, rect2 with top 0 outside
            // the beam. The distance is 10 and the bound is max(1, 100 - 0) = 100, so rect1 wins.
            return distance < Math.max(1, far - near)
        }
        // A horizontal direction with rect1 in the beam and rect2 beyond the edge always favors
        // rect1.
        return true
    }
    return false
}

/**
 * Tests whether rect1 overlaps rect's beam: the vertical span for left and right, the horizontal
 * span for up and down.
 */
fun y(direction: Int, rect: Rect, rect1: Rect): Boolean {
    return when (direction) {
        // Edges that touch count as overlapping. Example: rect top 0, bottom 50 and rect1 top 50,
        // bottom 80 give true, because 80 >= 0 and 50 <= 50.
        17, 66 -> rect1.bottom >= rect.top && rect1.top <= rect.bottom
        33, 130 -> rect1.right >= rect.left && rect1.left <= rect.right
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

// True when the nodes are spread more horizontally than vertically.
fun z(list: ArrayList<o2.n_2>): Boolean {
    // Fewer than two nodes count as horizontal, so a single selectable child is reported as one
    // row with one column.
    val size = list.size
    if (size < 2) {
        return true
    }
    val deltas: List<*>
    // For each adjacent pair, the absolute differences of the two components of e().b() are packed
    // into one o1.c_2 through an.s_2.a.
    if (list.size != 0 && list.size != 1) {
        val result = ArrayList<o1.c_2>()
        deltas = result
        var previous: Any? = list[0]
        val lastIndex = list.lastIndex
        var index = 0
        while (index < lastIndex) {
            index++
            val current: Any? = list[index]
            val node = current as o2.n_2
            val previousNode = previous as o2.n_2
            val delta = an.s_2.a(
                Math.abs(o1.c_2.d(previousNode.e().b()) - o1.c_2.d(node.e().b())),
                Math.abs(o1.c_2.e(previousNode.e().b()) - o1.c_2.e(node.e().b()))
            )
            result.add(o1.c_2(delta))
            previous = current
        }
    } else {
        deltas = emptyList()
    }
    val total: Long
    // The packed deltas are summed pairwise through o1.c_2.h. Example: three nodes at x 0, 100,
    // 200 on one line sum to a first component of 200 and a second of 0.
    if (deltas.size == 1) {
        total = (deltas.first() as o1.c_2).a
    } else {
        if (deltas.isEmpty()) {
            throw UnsupportedOperationException("Empty collection can't be reduced.")
        }
        var accumulator: Any? = deltas.first()
        val lastIndex = deltas.lastIndex
        if (1 <= lastIndex) {
            var index = 1
            while (true) {
                val next = (deltas[index] as o1.c_2).a
                val sum = o1.c_2.h((accumulator as o1.c_2).a, next)
                accumulator = o1.c_2(sum)
                if (index == lastIndex) {
                    break
                }
                index++
            }
        }
        total = (accumulator as o1.c_2).a
    }
    // Returns true only when the summed second component is strictly smaller than the first, so
    // equal spreads count as vertical.
    val dx = o1.c_2.d(total)
    return o1.c_2.e(total) < dx
}
