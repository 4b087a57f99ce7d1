/*
 * Routes every call of one three-argument function to one of several bodies, picked by the kind
 * value fixed at construction, with first and second holding that body's captured inputs. Kinds 0
 * to 7, 9, 10 and 11 take a composer as the second argument and an int of flag bits as the third.
 * The content-drawing kinds check those bits and composer.x() before drawing. Kinds 3, 6 and 10
 * instead return a modifier, and all of these kinds reuse objects read back with G() and stored
 * with b0. Kind 8 measures and places one child, and any kind outside 0 to 11 turns an accepted
 * pointer change into an offset sent to a channel owned by the node in first. Callers must pair
 * kind with first and second of the types its branch casts to, or a cast throws.
 */
package app.auth

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.lazy.layout.g1_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.editor.util.BitmapLayoutUtils
import app.erase.nav.EraseLocals
import app.events.EventDispatcher
import app.media.MediaSource
import app.media.ui2.MineBexViewModel
import app.picker.ui.PickerScreenKt
import app.picker.ui.UiState
import app.services.ServiceUiKt
import app.settings.SettingItem
import app.theme.AppColors
import app.ui.ItemsBuilderLambda
import app.util.Album
import app.util.CallbackAdapter
import app.util.ComposeLambda2
import app.util.Lazies
import c0.j1_2
import f2.l0_2
import f2.v0_2
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import t0.i3_2
import t0.n4
import t0.u4_2
import t0.v4_2
import w.h1_2
import w.l1_2
import w0.f1_2
import w0.n2_2
import w0.o2_2
import w0.s0_2
import w0.x0_2
import x.b1_2
import x.y0_2
import x.z0_2

/**
 * Three-argument lambda shared by several screens; [kind] selects which body runs.
 */
class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(3),
    kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds kind 1, which reads a ScreenState from the x0_2 in first and sends events to the
     * ResizeCoroutine in second; note that the parameter order puts second before first.
     */
    constructor(second: ResizeCoroutine, first: x0_2) : this(1, first, second)

    /**
     * Builds kind 8, the measure body: first is the predicate tested against the h1_2 value while
     * C() is true, and second is that h1_2.
     */
    constructor(first: kotlin.jvm.functions.Function1<*, *>, second: h1_2) : this(8, first, second)

    /**
     * Results differ by branch: content kinds return Unit, kinds 3, 6 and 10 return the modifier
     * they build, kind 8 returns what measureScope.y yields, and the last branch returns Unit. A
     * branch's casts throw ClassCastException when the arguments or captured fields do not match
     * its types.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Base modifier that the padding, size and alignment calls in the branches below extend.
        val modifier = i1.l_2.a
        // Sentinel compared by identity against each value G() returns; a match means nothing is
        // stored in that slot yet, so the branch builds the object and stores it with b0.
        val empty: s0_2 = w0.l_2.a
        when (this.kind) {
            0 -> {
                val paddingValues = arg1 as j1_2
                val composer = arg2 as w0.o_2
                val intValue = (arg3 as Number).toInt()
                // Skip when the padding is unchanged and the composer may skip.
                val dirty = if ((6 and intValue) == 0) intValue or (if (composer.f(paddingValues)) 4 else 2) else intValue
                // Worked example: with arg3 = 0 and f(paddingValues) false, dirty becomes 2, and 2
                // and 0x13 is 2, not 18, so the screen is drawn; with arg3 = 16 and f false, dirty
                // is 18, and the body is skipped only if composer.x() also returns true.
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // The context is read from a composition local with k, so the three actions
                    // below are rebuilt whenever it or e0 reports a change.
                    val context: Context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                    composer.S(215834125)
                    val e0: ResizeCoroutine = this.second as ResizeCoroutine
                    // Unlike ||, or evaluates both h calls on every pass, so each input is checked
                    // even when the first already reports a change.
                    val hasChanged: Boolean = composer.h(e0) or composer.h(context)
                    var rememberedValue: Any? = composer.G()
                    if (hasChanged || rememberedValue === empty) {
                        // The third argument, 0 here and 1 and 2 below, selects which action
                        // ContextActionLambda performs with the same e0 and context.
                        rememberedValue = ContextActionLambda(e0, context, 0)
                        composer.b0(rememberedValue)
                    }
                    val a = rememberedValue as () -> Unit
                    composer.p(false)
                    composer.S(215834246)
                    val hasChanged2: Boolean = composer.h(e0) or composer.h(context)
                    var rememberedValue2: Any? = composer.G()
                    if (hasChanged2 || rememberedValue2 === empty) {
                        rememberedValue2 = ContextActionLambda(e0, context, 1)
                        composer.b0(rememberedValue2)
                    }
                    val a2 = rememberedValue2 as () -> Unit
                    composer.p(false)
                    composer.S(215834364)
                    val hasChanged3: Boolean = composer.h(e0) or composer.h(context)
                    var rememberedValue3: Any? = composer.G()
                    if (hasChanged3 || rememberedValue3 === empty) {
                        rememberedValue3 = ContextActionLambda(e0, context, 2)
                        composer.b0(rememberedValue3)
                    }
                    val a3 = rememberedValue3 as () -> Unit
                    composer.p(false)
                    val paddedModifier = androidx.compose.foundation.layout.c_2.f(modifier, paddingValues)
                    // first is passed through untouched as the screen's leading callback, and the
                    // three cached actions follow in order 0, 1, 2; the padding from arg1 is
                    // applied to the base modifier.
                    BitmapLayoutUtils.Screen(first as () -> Unit, a, a2, a3, paddedModifier, composer, 0)
                }
                return Unit
            }

            1 -> {
                val paddingValues2 = arg1 as j1_2
                val composer2 = arg2 as w0.o_2
                val intValue = (arg3 as Number).toInt()
                val dirty = if ((6 and intValue) == 0) intValue or (if (composer2.f(paddingValues2)) 4 else 2) else intValue
                if ((dirty and 0x13) == 18 && composer2.x()) {
                    composer2.L()
                } else {
                    // The ScreenState is read from value on every run, so a new value in the x0_2
                    // from first is picked up on the next pass through this branch.
                    val state = (this.first as x0_2).value as ScreenState
                    composer2.S(604245243)
                    val e0: ResizeCoroutine = this.second as ResizeCoroutine
                    val hasChanged: Boolean = composer2.h(e0)
                    var rememberedValue: Any? = composer2.G()
                    if (hasChanged || rememberedValue === empty) {
                        // CallbackAdapter with code 8 wraps e0 as the event sink; it is rebuilt
                        // only when h(e0) reports a change, so Content otherwise receives the same
                        // instance.
                        rememberedValue = CallbackAdapter(e0, 8)
                        composer2.b0(rememberedValue)
                    }
                    val onEvent = rememberedValue as (Any?) -> Unit
                    composer2.p(false)
                    MineBexViewModel.Content(
                        state,
                        onEvent,
                        androidx.compose.foundation.layout.c_2.f(modifier, paddingValues2),
                        composer2,
                        0
                    )
                }
                return Unit
            }

            2 -> {
                arg1 as androidx.compose.foundation.lazy.a_2
                val composer3 = arg2 as w0.o_2
                val intValue = (arg3 as Number).toInt()
                // Only bits 0 and 4 are tested: a value of 16 has bit 4 alone set, and if x() also
                // holds the body is skipped; values such as 0 or 17 draw it.
                if ((intValue and 0x11) == 16 && composer3.x()) {
                    composer3.L()
                } else {
                    val label = bc.n_2.A(R.string.anime_category_all, composer3)
                    // A null or whitespace-only selectedCategory, such as "  ", marks the
                    // all-categories entry as selected; any other string leaves it unselected, and
                    // the lambda in second goes to the same call.
                    val selectedCategory = first as String?
                    com.bumptech.glide.e_2.r(
                        label,
                        selectedCategory.isNullOrBlank(),
                        second as (Any?) -> Unit,
                        composer3,
                        0
                    )
                    // Follows the entry with a second call that takes the base modifier adjusted
                    // by c_2.k, using 8f and three zero values.
                    com.bumptech.glide.c_2.c(
                        androidx.compose.foundation.layout.c_2.k(i1.l_2.a, 8f, 0.0f, 0.0f, 0.0f, 14),
                        composer3
                    )
                }
                return Unit
            }

            3 -> {
                arg1 as i1.o_2
                // The int in arg3 is converted but never used in this branch, so kinds 3, 6 and 10
                // always build their modifier with no skip check.
                val composer4 = arg2 as w0.o_2
                (arg3 as Number).toInt()
                ixvelio.app.remove.R(-102778667)
                // The scope holder is created only while the slot is empty, so later passes reuse
                // the same ContextScope from its a field.
                var rememberedValue4: Any? = composer4.G()
                if (rememberedValue4 === empty) {
                    val scope: kotlinx.coroutines.internal.ContextScope = w0.p_2.B(composer4)
                    val holder = w0.w_2(scope)
                    composer4.b0(holder)
                    rememberedValue4 = holder
                }
                val coroutineScope: kotlinx.coroutines.internal.ContextScope = (rememberedValue4 as w0.w_2).a
                var rememberedValue5: Any? = composer4.G()
                if (rememberedValue5 === empty) {
                    // mutableState2 is likewise created once, starting at null, and both the g1_2
                    // handler and ComposeLambda2 receive this same instance.
                    rememberedValue5 = w0.p_2.N(null, s0_2.e)
                    composer4.b0(rememberedValue5)
                }
                val mutableState2 = rememberedValue5 as x0_2
                // Q wraps the current first on every pass; ComposeLambda2 receives this wrapper
                // rather than first itself and is rebuilt when f(updatedState) reports a change.
                val updatedState: x0_2 = w0.p_2.Q(first as (Any?) -> Any?, composer4)
                val interactionSource = second as b0.k_2
                val hasChanged6: Boolean = composer4.f(interactionSource)
                var rememberedValue6: Any? = composer4.G()
                if (hasChanged6 || rememberedValue6 === empty) {
                    // g1_2 with code 27 pairs mutableState2 with the interaction source and is
                    // replaced whenever f(interactionSource) reports a change. It is then handed
                    // to d together with that source.
                    rememberedValue6 = g1_2(27, mutableState2, interactionSource)
                    composer4.b0(rememberedValue6)
                }
                w0.p_2.d(interactionSource, rememberedValue6 as (Any?) -> Any?, composer4)
                val hasChanged7: Boolean =
                    composer4.h(coroutineScope) or composer4.f(interactionSource) or composer4.f(updatedState)
                var rememberedValue7: Any? = composer4.G()
                if (hasChanged7 || rememberedValue7 === empty) {
                    rememberedValue7 = ComposeLambda2(coroutineScope, mutableState2, second as b0.k_2, updatedState, null)
                    composer4.b0(rememberedValue7)
                }
                // The result chains ComposeLambda2 onto the base modifier along with the
                // interaction source.
                val result: i1.o_2 = b2.c0_2.b(modifier, interactionSource, rememberedValue7 as (Any?, Any?) -> Any?)
                composer4.p(false)
                return result
            }

            4 -> {
                arg1 as c0.b0_2
                val composer5 = arg2 as w0.o_2
                val intValue = (arg3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer5.x()) {
                    composer5.L()
                } else {
                    val album = first as Album
                    val album2: Album = second as Album
                    // Equality uses Album.equals, so a separate but equal Album in first still
                    // selects v2.z_2.d; otherwise v2.z_2.b is used for the title of second.
                    val fontWeight = if (album == album2) v2.z_2.d else v2.z_2.b
                    val title = album2.title
                    // Style m is read from the u4_2 held by composition local v4_2.a; 12f and 10f
                    // go to c_2.h, and the trailing ints are passed through unchanged.
                    val style: q2.j0_2 = (composer5.k(v4_2.a) as u4_2).m
                    n4.b(
                        title, androidx.compose.foundation.layout.c_2.h(modifier, 12f, 10f), 0L, 0L, null, fontWeight,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer5, 48, 0, 65500
                    )
                }
                return Unit
            }

            5 -> {
                arg1 as e0.j
                val composer6 = arg2 as w0.o_2
                val intValue = (arg3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer6.x()) {
                    composer6.L()
                } else {
                    val uiState = first as UiState
                    // AlbumList gets the selection and the full list from the same UiState, plus
                    // the dispatcher in second, so both values come from one snapshot on each
                    // pass.
                    PickerScreenKt.AlbumList(
                        uiState.selectedAlbum,
                        uiState.albums,
                        second as EventDispatcher,
                        null,
                        composer6,
                        0
                    )
                }
                return Unit
            }

            6 -> {
                arg1 as i1.o_2
                val composer7 = arg2 as w0.o_2
                (arg3 as Number).toInt()
                ixvelio.app.remove.R(759876635)
                var rememberedValue7: Any? = composer7.G()
                if (rememberedValue7 === empty) {
                    // F is applied to first only while the slot is empty, which is on the first
                    // pass.
                    rememberedValue7 = w0.p_2.F(first as () -> Any?)
                    composer7.b0(rememberedValue7)
                }
                val targetState = rememberedValue7 as n2_2
                var rememberedValue8: Any? = composer7.G()
                if (rememberedValue8 === empty) {
                    // The initial offset copies the packed value held by targetState when the slot
                    // is filled; n0.e0_2.c and n0.e0_2.b supply the threshold and the spec.
                    val initialPacked = (targetState.value as o1.c_2).a
                    val initialOffset = o1.c_2(initialPacked)
                    val thresholdPacked = n0.e0_2.c
                    val visibilityThreshold = o1.c_2(thresholdPacked)
                    val spec: l1_2 = n0.e0_2.b
                    rememberedValue8 = w.c_2(initialOffset, spec, visibilityThreshold, 8)
                    composer7.b0(rememberedValue8)
                }
                val animatable = rememberedValue8 as w.c_2
                val hasChanged10: Boolean = composer7.h(animatable)
                var rememberedValue9: Any? = composer7.G()
                if (hasChanged10 || rememberedValue9 === empty) {
                    // n0.d0_2 links targetState to the animatable and is handed to g with the key
                    // Unit; it is rebuilt only when h(animatable) reports a change.
                    rememberedValue9 = n0.d0_2(targetState, animatable, null)
                    composer7.b0(rememberedValue9)
                }
                w0.p_2.g(Unit, rememberedValue9 as (Any?, Any?) -> Any?, composer7)
                val animationState: w.n_2 = animatable.c
                val hasChanged11: Boolean = composer7.f(animationState)
                var rememberedValue10: Any? = composer7.G()
                if (hasChanged11 || rememberedValue10 === empty) {
                    // second receives this provider, a function over animatable.c, rather than a
                    // fixed value, and the modifier it returns is what this branch returns.
                    rememberedValue10 = n0.a0_2(0, animationState)
                    composer7.b0(rememberedValue10)
                }
                val valueProvider = rememberedValue10 as () -> Any?
                val modifier4 = (second as (Any?) -> Any?).invoke(valueProvider) as i1.o_2
                composer7.p(false)
                return modifier4
            }

            7 -> {
                arg1 as c0.b0_2
                val composer8 = arg2 as w0.o_2
                val intValue = (arg3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer8.x()) {
                    composer8.L()
                } else {
                    val modifier5: FillElement = androidx.compose.foundation.layout.d_2.a
                    // Column node
                    val columnPolicy: c0.a0_2 = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer8, 0)
                    val hash = composer8.P
                    val locals: f1_2 = composer8.m()
                    val concreteModifier: i1.o_2 = com.bumptech.glide.c_2.w(modifier5, composer8)
                    val factory: h2.j = h2.k_2.b
                    composer8.V()
                    if (composer8.O) {
                        composer8.l(factory)
                    } else {
                        composer8.e0()
                    }
                    val setMeasurePolicy: h2.i_2 = h2.k_2.f
                    w0.p_2.U(columnPolicy, setMeasurePolicy, composer8)
                    val setLocals: h2.i_2 = h2.k_2.e
                    w0.p_2.U(locals, setLocals, composer8)
                    val setKeyHash: h2.i_2 = h2.k_2.g
                    // The key hash is written only when O is true or the value from G() differs
                    // from hash, so an unchanged hash skips the write.
                    if (composer8.O || composer8.G() != hash) {
                        r9.a_2.n(hash, composer8, hash, setKeyHash)
                    }
                    val setModifier: h2.i_2 = h2.k_2.d
                    w0.p_2.U(concreteModifier, setModifier, composer8)
                    // Box node holding the image and its overlay
                    val boxPolicy: f2.j0_2 = c0.r_2.e(i1.b_2.a, false)
                    val hash2 = composer8.P
                    val locals2: f1_2 = composer8.m()
                    val concreteModifier2: i1.o_2 = com.bumptech.glide.c_2.w(modifier5, composer8)
                    // The box repeats the column's sequence with its own hash and locals, but it
                    // reuses factory and the setter values taken for the column.
                    composer8.V()
                    if (composer8.O) {
                        composer8.l(factory)
                    } else {
                        composer8.e0()
                    }
                    w0.p_2.U(boxPolicy, setMeasurePolicy, composer8)
                    w0.p_2.U(locals2, setLocals, composer8)
                    if (composer8.O || composer8.G() != hash2) {
                        r9.a_2.n(hash2, composer8, hash2, setKeyHash)
                    }
                    w0.p_2.U(concreteModifier2, setModifier, composer8)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val painter: u1.b_2 = xb.c_2.y(R.drawable.super_erase_onboarding_dialog, composer8, 6)
                    val spacing = 8f
                    // The image draws the drawable with no description text, using 8f from c_2.g
                    // on the base modifier.
                    tq.f_2.a(
                        painter, null, androidx.compose.foundation.layout.c_2.g(modifier, spacing), null, null, 0.0f,
                        null, composer8, 432, 120
                    )
                    val overlayColor = p1.w_2.b(p1.w_2.b, 0.4f, 14)
                    val overlayShape: i0.d_2 = i0.e_2.a
                    // The overlay is aligned with b_2.c inside the box scope and uses a color from
                    // p1.w_2.b at 0.4f and the shape from i0.e_2.a. The MediaSource in second goes
                    // to the same call.
                    val alignedModifier: i1.o_2 = boxScope.a(modifier, i1.b_2.c)
                    i3_2.b(
                        0.0f, 24576, 996, overlayColor, 0L, null, EraseLocals.indicatorContent, alignedModifier,
                        second as MediaSource, overlayShape, composer8, null, false
                    )
                    // This p(true) closes the box, so only the image and overlay sit inside it;
                    // the spacing, both texts and the button that follow go into the column, which
                    // the last p(true) closes.
                    composer8.p(true)
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer8)
                    val text = bc.n_2.A(R.string.popup_new_feature_super_erase_title, composer8)
                    val typography: o2_2 = v4_2.a
                    val style: q2.j0_2 = (composer8.k(typography) as u4_2).g
                    val textColor = AppColors.text
                    val horizontalPadding = 16f
                    // The title and body share the 16f horizontal padding from c_2.i, the
                    // modifier5 fill and AppColors.text; they differ only in string and in
                    // typography styles g and k.
                    n4.b(
                        text,
                        androidx.compose.foundation.layout.c_2.i(modifier, horizontalPadding, 0.0f, 2).j(modifier5),
                        textColor, 0L, null, null, null, 0L, null, b3.i_2(3), 0L, 0, false, 0, 0, null, style,
                        composer8, 48, 0, 65016
                    )
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer8)
                    val text2 = bc.n_2.A(R.string.popup_new_feature_super_erase_body, composer8)
                    val style2: q2.j0_2 = (composer8.k(typography) as u4_2).k
                    n4.b(
                        text2,
                        androidx.compose.foundation.layout.c_2.i(modifier, horizontalPadding, 0.0f, 2).j(modifier5),
                        textColor, 0L, null, null, null, 0L, null, b3.i_2(3), 0L, 0, false, 0, 0, null, style2,
                        composer8, 48, 0, 65016
                    )
                    // The button spans modifier5, gets 16f from c_2.g and 56f from d_2.c, and uses
                    // AppColors.accent with the value 30 given to i0.e_2.a; first is its leading
                    // argument.
                    val buttonModifier: i1.o_2 = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.c_2.g(modifier, horizontalPadding).j(modifier5),
                        56f
                    )
                    val buttonColors: t0.t_2 = t0.u_2.a(AppColors.accent, 0L, composer8, 14)
                    val buttonShape: i0.d_2 = i0.e_2.a(30)
                    val buttonContent: e1.b_2 = EraseLocals.buttonContent
                    ka.a_2.b(
                        first as () -> Unit, buttonModifier, false, buttonShape, buttonColors, null, null, null, null,
                        buttonContent, composer8, 805306416, 484
                    )
                    composer8.p(true)
                }
                return Unit
            }

            8 -> {
                val measureScope = arg1 as l0_2
                // The child is measured once using the a field of the d3.a_2 in arg3, and the same
                // placeable is placed in every case, even when a zero size is reported.
                val placeable: v0_2 = (arg2 as f2.i0_2).K((arg3 as d3.a_2).a)
                // While looking ahead, a hidden element reports a zero size.
                val size: Long = if (measureScope.C()) {
                    val currentValue = (second as h1_2).d.value
                    if (!((first as (Any?) -> Boolean).invoke(currentValue))) {
                        0L
                    } else {
                        xb.c_2.a(placeable.a, placeable.b)
                    }
                } else {
                    xb.c_2.a(placeable.a, placeable.b)
                }
                // The packed Long holds the width in its high 32 bits and the height in its low
                // 32, so a size of 0L gives a 0 by 0 layout.
                val width = (size shr 32).toInt()
                val height = (size and 0xffffffffL).toInt()
                val placement = c0.l_2(placeable, 6)
                return measureScope.y(width, height, Lazies.empty, placement)
            }

            9 -> {
                arg1 as c0.b0_2
                val composer9 = arg2 as w0.o_2
                val intValue = (arg3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer9.x()) {
                    composer9.L()
                } else {
                    // The label comes from a string resource and the value from the SettingItem in
                    // first; the EventDispatcher in second is passed as the third argument.
                    ServiceUiKt.SettingRow(
                        bc.n_2.A(R.string.setting_label_super_erase, composer9),
                        (first as SettingItem).value,
                        second as EventDispatcher,
                        null,
                        composer9,
                        0
                    )
                }
                return Unit
            }

            10 -> {
                arg1 as i1.o_2
                val composer10 = arg2 as w0.o_2
                (arg3 as Number).toInt()
                ixvelio.app.remove.R(-353972293)
                // first builds the indication instance for the interaction source in second, and
                // b1_2 wraps it; the wrapper is rebuilt only when f(indicationInstance) reports a
                // change.
                val indicationInstance: z0_2 = (first as y0_2).b(second as b0.k_2, composer10)
                val changed = composer10.f(indicationInstance)
                var rememberedValue11: Any? = composer10.G()
                if (changed || rememberedValue11 === empty) {
                    rememberedValue11 = b1_2(indicationInstance)
                    composer10.b0(rememberedValue11)
                }
                val indicationModifier = rememberedValue11 as b1_2
                composer10.p(false)
                return indicationModifier
            }

            11 -> {
                arg1 as c0.b0_2
                val composer11 = arg2 as w0.o_2
                if (((arg3 as Number).toInt() and 0x11) == 16 && composer11.x()) {
                    composer11.L()
                } else {
                    var rememberedValue12: Any? = composer11.G()
                    if (rememberedValue12 === empty) {
                        // The builder is made once and kept across passes instead of being
                        // recreated each time.
                        rememberedValue12 = y.h_2()
                        composer11.b0(rememberedValue12)
                    }
                    val builder = rememberedValue12 as y.h_2
                    // The builder is reused, so earlier entries are dropped before rebuilding.
                    builder.a.clear()
                    (first as ItemsBuilderLambda).invoke(builder)
                    // first must fill the builder before this call, because a(...) receives the
                    // entries as they stand at that point, together with the y.b_2 from second.
                    builder.a(second as y.b_2, composer11, 0)
                }
                return Unit
            }

            else -> {
                // Any kind other than 0 to 11 lands here: arg1 is the change being tested, arg2 is
                // the down change, and arg3 is the over-slop offset.
                val change = arg1 as b2.s_2
                val downChange = arg2 as b2.s_2
                val overSlop = (arg3 as o1.c_2).a
                val node = first as z.l0_2
                // Nothing happens unless node.q accepts the change; the channel and its consumer
                // are then set up on first use.
                if ((node.q as (Any?) -> Boolean).invoke(change)) {
                    if (!node.v) {
                        if (node.t == null) {
                            // A capacity of Int.MAX_VALUE is the kotlinx unlimited channel, so
                            // trySend below is never refused for lack of room.
                            node.t = Channel(Int.MAX_VALUE)
                        }
                        // v is set before the launch, so while it stays true, later accepted
                        // changes skip the launch and only send.
                        node.v = true
                        node.t0().launch(block = z.k0_2(node, null) as suspend CoroutineScope.() -> Unit)
                    }
                    hr.d_2.y(second as c2.d_2, change)
                    // The start offset combines the down change's c with overSlop through o1.c_2.g
                    // and is sent wrapped in z.t_2; if t is null, the safe call skips the send.
                    val startOffset = o1.c_2.g(downChange.c, overSlop)
                    val channel: Channel<Any?>? = node.t
                    channel?.trySend(z.t_2(startOffset))
                }
                return Unit
            }
        }
    }
}
