/*
 * Composes one item or destination for lists, pagers and navigation. The receiver, index, composer
 * and changed-flag arguments arrive untyped, and each caseIndex casts them, along with the
 * captured source and callback, to the types it needs. Branch 0 shows the login screen, branches 1
 * and 2 a PassportTemplate card, branch 3 a MediaItem from a holder, branch 4 a padded media tile
 * with a click action, and the else branch a premium carousel page. Click lambdas are stored in
 * the composer and rebuilt only when composer.h, d or f returns true, or when the stored value
 * equals w0.l_2.a.
 */
package app.auth

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import callbacks.ItemAction
import com.bumptech.glide.c_2
import app.picker.ui.c1_2
import login.LoginScreens
import media.MediaItem
import media.MediaType
import p1.p0
import pager.PageClickAction
import picker.MediaPicker
import premium.PremiumComposables
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import t0.e1_2
import templates.TemplateComposables
import w0.f1_2
import java.util.ArrayList

/**
 * Item content shared by several lists, pagers and navigation destinations;
 * [caseIndex] selects which content is composed.
 */
class PassportPageContent(
    @JvmField val caseIndex: Int,
    @JvmField val source: Any?,
    @JvmField val callback: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(receiver: Any?, index: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // changedArg is only cast to Number and dropped. Branch 0 has no composer.L()
                // path, so the login screen is composed on every call.
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                composer.S(-144452381)
                val template = source as j7.k0_2
                val changed = composer.h(template)
                var value = composer.G()
                // A new NavigationClickHandler is built and passed to composer.b0 only when
                // composer.h(template) is true or the stored value equals w0.l_2.a. Otherwise the
                // earlier instance is reused as LoginScreen's onClick.
                if (changed || value == w0.l_2.a) {
                    value = NavigationClickHandler(template, 1)
                    composer.b0(value)
                }
                val onClick = value as () -> Unit
                composer.p(false)
                LoginScreens.LoginScreen(onClick, callback as LoginViewModel, null, composer, 0)
            }

            1 -> {
                val scope = receiver as e0.j
                val position = (index as Number).toInt()
                val composer = composerArg as w0.o_2
                val changedFlags = (changedArg as Number).toInt()
                // Bits 2 and 4 come from composer.f(scope) only when the caller set neither, and
                // bits 16 and 32 come from composer.d(position) on the same terms. Bits the caller
                // supplied are kept as given.
                val flags = if ((changedFlags and 6) == 0) {
                    (if (composer.f(scope)) 4 else 2) or changedFlags
                } else {
                    changedFlags
                }
                val allFlags = if ((changedFlags and 0x30) == 0) {
                    flags or (if (composer.d(position)) 32 else 16)
                } else {
                    flags
                }
                // The card is skipped only when the flags masked with 0x93 equal 146 and
                // composer.x() is true. Example: changedFlags 128 with f and d both false gives
                // 128|2|16 = 146, which may skip. If f had been true, 148 masks to 144 and the
                // card is composed.
                if ((allFlags and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    // source must be an ArrayList holding PassportTemplate items. A position
                    // outside it throws IndexOutOfBoundsException rather than leaving an empty
                    // slot.
                    val template = (source as ArrayList<*>)[position] as PassportTemplate
                    // Each card gets a 6f-padded modifier, and callback is cast to a
                    // PassportTemplate handler.
                    TemplateComposables.TemplateCard(
                        androidx.compose.foundation.layout.c_2.g(i1.l_2.a, 6f),
                        template, false, callback as Function1<PassportTemplate, Unit>,
                        composer, 390, 0,
                    )
                }
            }

            2 -> {
                val scope = receiver as androidx.compose.foundation.lazy.a_2
                val position = (index as Number).toInt()
                val composer = composerArg as w0.o_2
                val changedFlags = (changedArg as Number).toInt()
                val flags = if ((changedFlags and 6) == 0) {
                    (if (composer.f(scope)) 4 else 2) or changedFlags
                } else {
                    changedFlags
                }
                val allFlags = if ((changedFlags and 0x30) == 0) {
                    flags or (if (composer.d(position)) 32 else 16)
                } else {
                    flags
                }
                // Same flag test as branch 1. Here source only needs to be a List.
                if ((allFlags and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    val template = (source as List<*>)[position] as PassportTemplate
                    val modifier = i1.l_2.a
                    // The card's modifier is built from d_2.m with 136f and then d_2.c with 210f.
                    TemplateComposables.TemplateCard(
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.d_2.m(modifier, 136f),
                            210f,
                        ),
                        template, false, callback as Function1<PassportTemplate, Unit>,
                        composer, 6, 4,
                    )
                    // Composed after every card, with its own 12f modifier.
                    c_2.c(androidx.compose.foundation.layout.d_2.m(modifier, 12f), composer)
                }
            }

            3 -> {
                val position = (index as Number).toInt()
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                // This branch ignores the receiver and never checks flags, so it has no
                // composer.L() path. holder.b.b(position) runs before the entry is read from
                // holder.c.
                val holder = source as o7.b_2
                holder.b.b(position)
                val entry = (holder.c.getValue() as n7.j0_2).get(position) as MediaItem?
                if (entry != null) {
                    // Composed only for a non-null entry. The second argument is true only when
                    // callback's o() equals this position.
                    com.bumptech.glide.f_2.a(
                        entry,
                        (callback as f0.e_2).o() == position,
                        androidx.compose.foundation.layout.d_2.c,
                        composer,
                        384,
                    )
                }
            }

            4 -> {
                val position = (index as Number).toInt()
                val composer = composerArg as w0.o_2
                val changedFlags = (changedArg as Number).toInt()
                // Only the position bits are merged here, and the skip test masks with 0x91 and
                // needs 144. Example: changedFlags 128 with composer.d false gives 144, which may
                // skip when composer.x() is true. 129 gives 145, which always composes.
                val allFlags = if ((changedFlags and 0x30) == 0) {
                    changedFlags or (if (composer.d(position)) 32 else 16)
                } else {
                    changedFlags
                }
                if ((allFlags and 0x91) == 144 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = i1.l_2.a
                    val boxModifier = androidx.compose.foundation.layout.d_2.i(modifier, 56f)
                    val measurePolicy = c0.r_2.e(i1.b_2.a, false)
                    val compositeKeyHash = composer.P
                    val localMap: f1_2 = composer.m()
                    val materialized = c_2.w(boxModifier, composer)
                    val constructor = h2.k_2.b
                    // composer.V() here and composer.p(true) at the end of the branch bracket
                    // everything composed inside the 56f box. Between them, composer.O chooses
                    // composer.l(constructor) or composer.e0().
                    composer.V()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.e0()
                    }
                    // The measure policy, local map and materialized modifier each go through
                    // w0.p_2.U, paired with h2.k_2.f, e and d respectively.
                    w0.p_2.U(measurePolicy, h2.k_2.f, composer)
                    w0.p_2.U(localMap, h2.k_2.e, composer)
                    val setKeyHash = h2.k_2.g
                    // r9.a_2.n runs only when composer.O is true or the stored value differs from
                    // compositeKeyHash.
                    if (composer.O || composer.G() != compositeKeyHash) {
                        r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    w0.p_2.U(materialized, h2.k_2.d, composer)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val padding = 4f
                    val paddedModifier = androidx.compose.foundation.layout.c_2.g(modifier, padding)
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    c0.r_2.a(androidx.compose.foundation.a_2.b(paddedModifier.j(fill), ot.a_2.h, p0.a), composer, 0)
                    // getOrNull may return null. In that case only the padded background box is composed,
                    // with no image or button.
                    val item = (source as List<*>).getOrNull(position) as MediaItem?
                    composer.S(2112388776)
                    if (item != null) {
                        val photo = MediaType.PHOTO
                        val contentScale = f2.j.a
                        val type = item.type
                        val uri = item.uri
                        // A PHOTO item passes its uri straight to b9.r_2.c. Any other type first
                        // builds an l9.i_2 request from the current Context, with c set to the uri
                        // and g to c9.i0_2(), and passes request.a() instead.
                        if (type == photo) {
                            composer.S(308494873)
                            b9.r_2.c(uri, null, androidx.compose.foundation.layout.c_2.g(modifier, padding).j(fill), contentScale, null, composer, 1573296, 4024)
                            composer.p(false)
                        } else {
                            composer.S(308495307)
                            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                            val request = l9.i_2(context)
                            request.c = uri
                            request.g = c9.i0_2()
                            b9.r_2.c(request.a(), null, androidx.compose.foundation.layout.c_2.g(modifier, padding).j(fill), contentScale, null, composer, 1573296, 4024)
                            composer.p(false)
                        }
                        composer.S(463972712)
                        val picker = callback as MediaPicker
                        val changed = composer.h(picker) or composer.h(item)
                        var value = composer.G()
                        // ItemAction(7, picker, item) is rebuilt only when composer.h returns true
                        // for picker or item, or when the stored value equals w0.l_2.a.
                        if (changed || value == w0.l_2.a) {
                            value = ItemAction(7, picker, item)
                            composer.b0(value)
                        }
                        val onClick = value as () -> Unit
                        composer.p(false)
                        // Created only for a non-null item. It is placed through boxScope.a with
                        // i1.b_2.c and a 12f value, and shows c1_2.g.
                        e1_2.d(
                            onClick,
                            androidx.compose.foundation.layout.d_2.i(boxScope.a(modifier, i1.b_2.c), 12f),
                            false, null, null,
                            c1_2.g,
                            composer, 196608, 28,
                        )
                    }
                    // Pairs with composer.S(2112388776) made before the null check, so it must run
                    // for a null item too.
                    composer.p(false)
                    composer.p(true)
                }
            }

            else -> {
                val position = (index as Number).toInt()
                val composer = composerArg as w0.o_2
                (changedArg as Number).toInt()
                // position % 5 picks one of five raw resources: 0 super eraser, 1 remove bg, 2
                // enhance, 3 fairyai, and anything else more. Example: position 7 gives 2, so
                // premium_carousel_enhance. A negative position gives a negative remainder and
                // falls to premium_carousel_more.
                val i = position % 5
                val resId = if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) R.raw.premium_carousel_more
                            else R.raw.premium_carousel_fairyai
                        } else R.raw.premium_carousel_enhance
                    } else R.raw.premium_carousel_remove_bg
                } else R.raw.premium_carousel_super_eraser
                val pagerState = source as f0.e_2
                val isSelected = pagerState.o() == position
                composer.S(478667207)
                val scope = callback as kotlinx.coroutines.internal.ContextScope
                // PageClickAction is rebuilt when any of these checks returns true, including
                // those on the constants 1000 and 500, or when the stored value equals w0.l_2.a.
                val changed = composer.h(scope) or composer.d(position) or composer.d(1000) or composer.f(pagerState) or composer.d(500)
                var value = composer.G()
                if (changed || value == w0.l_2.a) {
                    value = PageClickAction(pagerState, scope, position)
                    composer.b0(value)
                }
                val onClick = value as () -> Unit
                composer.p(false)
                PremiumComposables.CarouselPage(resId, isSelected, onClick, null, false, composer, 0, 24)
            }
        }
        return Unit
    }
}
