/*
 * Bundles thirty behaviours into a single Function1, chosen by kind; each branch casts target to
 * the receiver it needs and p to its argument. The branches include toString helpers that guard
 * against self-reference, completion and cancellation handlers, focus and click forwarding,
 * sending an email sign-in link and handling an incoming sign-in link, and three drag handlers
 * that turn a scroll amount into consumed distance. Callers must pair each kind with a target of
 * the matching type, because the branches cast without checking and a mismatch makes a cast throw.
 * Branches with nothing to return yield Unit.
 */
package an

import android.net.Uri
import android.view.View
import androidx.compose.foundation.lazy.layout.g1_2
import androidx.compose.foundation.lazy.layout.s0_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import f0.o0_2
import f2.u0_2
import h2.f1_2
import i2.q1_2
import i2.u2_2
import kotlin.jvm.internal.Lambda
import app.auth.LoginUiState
import app.auth.LoginViewModel
import ixvelio.app.remove.screen.login.LoginActivity
import z.u1_2
import java.util.concurrent.CancellationException

class a_2 : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Chooses the branch of invoke; values outside 0 to 28 fall through to the last branch.
     */
    val kind: Int
    /**
     * Receiver for the chosen branch, cast to the type that branch needs on every call.
     */
    val target: Any?

    constructor(pagerScope: o0_2, scope: u1_2) : super(1) {
        kind = 23
        target = pagerScope
    }

    constructor(target: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Kind 0 renders one element of the b_2 collection, printing a placeholder when the
            // element is the collection itself, so the collection is not rendered again inside its
            // own text.
            0 -> if (p === (target as b_2)) "(this Collection)" else p.toString()

            1 -> {
                // Kind 1 applies the same guard to a map entry, checking key and value separately;
                // an entry whose value is the map prints as key=(this Map).
                val entry = p as Map.Entry<*, *>
                val map = target as h_2
                StringBuilder().apply {
                    val key = entry.key
                    append(if (key === map) "(this Map)" else key.toString())
                    append('=')
                    val value = entry.value
                    append(if (value !== map) value.toString() else "(this Map)")
                }.toString()
            }

            2 -> {
                // Kinds 2 and 3 use p only for its cast and build b_2 around the target, with flag
                // 0 or 2.
                p as w0.h0_2
                androidx.compose.foundation.lazy.layout.b0_2(
                    target as androidx.compose.foundation.lazy.layout.d0_2, 0
                )
            }

            3 -> {
                p as w0.h0_2
                androidx.compose.foundation.lazy.layout.b0_2(target as s0_2, 2)
            }

            4 -> {
                // Kind 4 handles completion: a null error means normal completion, which requires
                // work.a to be done already. A cancellation cancels work.a with true, and any
                // other error is passed on as its cause when it has one.
                val error = p as Throwable?
                val work = target as androidx.work.n_2
                if (error == null) {
                    if (!work.a.isDone) throw IllegalArgumentException("Failed requirement.")
                } else if (error is CancellationException) {
                    work.a.cancel(true)
                } else {
                    work.a.k(error.cause ?: error)
                }
                Unit
            }

            5 -> {
                // Kind 5 cancels the target with false on every outcome, whatever the error is.
                p as Throwable?
                (target as nf.o_2).cancel(false)
                Unit
            }

            6 -> {
                // Kind 6 reads the link from a pending result that may be absent at either step,
                // and hands it to the view model only when eq.h_2.Q accepts it against the sign-in
                // URL.
                val pendingDynamicLink = p as sg.b_2?
                if (pendingDynamicLink != null) {
                    val link = pendingDynamicLink.a?.b?.let { Uri.parse(it) }
                    if (link != null) {
                        val linkString = link.toString()
                        if (linkString != null && eq.h_2.Q(linkString, "https://app.example/SignIn", false)) {
                            (target as LoginActivity).loginViewModel().handleSignInLink(linkString)
                        }
                    }
                }
                Unit
            }

            7 -> {
                val focusState = p as n1.r_2
                // Kind 7 calls b() on the target only when b() on the focus state returns true; a
                // null target is skipped.
                if (focusState.b()) {
                    val keyboard = target as u2_2?
                    if (keyboard != null) {
                        (keyboard as q1_2).b()
                    }
                }
                Unit
            }

            8 -> {
                // Kind 8 starts an email-link sign-in. It first swaps the ui state for a copy
                // built with flags false, false, false, true, false, a null value and 55, retrying
                // until j succeeds against the value it read, so a concurrent update is not lost.
                val email = p as String
                val vm = target as LoginViewModel

                // cập nhật trạng thái giao diện bằng compare-and-set
                do {
                    val stateFlow = vm.uiState
                    val current = stateFlow.value
                } while (!stateFlow.j(
                        current,
                        LoginUiState.copyWith(current as LoginUiState, false, false, false, true, false, null, 55)
                    )
                )

                val builder = zf.a_2()
                // This is the same URL that kind 6 matches incoming links against.
                builder.a = "https://app.example/SignIn"
                builder.e = true
                builder.b = "com.example.ios"
                builder.c = "com.example.android"
                builder.d = true
                val actionCodeSettings = ActionCodeSettings(builder)

                // Khởi tạo đối tượng FirebaseAuth với app Firebase "sign_in_firebase"
                val auth = FirebaseAuth.getInstance(qf.g_2.e("sign_in_firebase"))

                // Gửi một liên kết đăng nhập đến email của người dùng
                Preconditions.checkNotEmpty(email)
                // An empty email or a missing settings object throws before any request is sent;
                // settings without the in-app flag are rejected with IllegalArgumentException.
                Preconditions.checkNotNull(actionCodeSettings)
                if (!actionCodeSettings.g) {
                    throw IllegalArgumentException("You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.")
                }
                // The request goes out through zf.p_2 using the auth instance's i and k fields,
                // and its completion is handed to a6.e_2 along with the email and the view model.
                zf.p_2(auth, email, actionCodeSettings).J0(auth, auth.i, auth.k)
                    .addOnCompleteListener(a6.e_2(2, email, vm))
                Unit
            }

            9 -> {
                val cause = p as Throwable?
                val owner = target as b2.h0_2
                // Kind 9 passes the cause to the pending c and then clears it, so a later call
                // finds null and does nothing.
                owner.c?.l(cause)
                owner.c = null
                Unit
            }

            10 -> {
                val classifier = p as co.b_2
                val result: Boolean
                // Kind 10 is a predicate: only classifiers of kind 1 can match, and they match
                // when the name that ep.d_2.g derives from d_4() is a key of bo.d_2.j. Every other
                // classifier gives false.
                if (classifier.kind == 1) {
                    target as bo.p_2
                    val mutable = classifier.d_4() as co.e_2
                    val fqName = ep.d_2.g(mutable)
                    result = bo.d_2.j.containsKey(fqName)
                } else {
                    result = false
                }
                result
            }

            11 -> {
                val list = p as List<*>
                (target as bx.b_2).k(list)
                Unit
            }

            12 -> {
                p as u0_2
                val vector = target as y0.d_2
                // Kind 12 calls b() on the first c slots of vector.a. The size check stops the
                // do-while from reading slot 0 of an empty vector.
                val size = vector.c
                if (size > 0) {
                    val content = vector.a
                    var i = 0
                    do {
                        (content[i] as f2.k0_2).b()
                    } while (++i < size)
                }
                Unit
            }

            13 -> {
                // Kinds 13, 16 and 17 ignore the Boolean and always invoke their target with true,
                // while kind 14 invokes its target only on true.
                p as Boolean
                (target as g1_2).invoke(true)
                Unit
            }

            14 -> {
                if (p as Boolean) {
                    (target as cu.b_2).invoke()
                }
                Unit
            }

            15 -> {
                // Kind 15 negates the incoming value into delta. A direction the state cannot
                // scroll in (d() for negative, b() for positive) consumes nothing.
                var delta = -(p as Number).toFloat()
                val state = target as d0.c0_2
                if (delta < 0f && !state.d() || delta > 0f && !state.b()) {
                    delta = 0f
                } else {
                    // The pending amount h must be within 0.5 of zero before a new drag adds to
                    // it.
                    check(Math.abs(state.h) <= 0.5f) {
                        "entered drag with non-zero pending scroll: ${state.h}"
                    }
                    state.h += delta
                    // Only a pending amount beyond 0.5 is acted on; a smaller amount stays in h
                    // for the next call.
                    if (Math.abs(state.h) > 0.5f) {
                        val layoutInfo = state.f.value as d0.s_2
                        val scrollToBe = state.h
                        val roundedScrollToBe = Math.round(scrollToBe)
                        val prefetchLayoutInfo = state.c
                        // The layout must accept the rounded amount, and if a prefetch layout
                        // exists it must accept it too. Otherwise the else branch calls k?.k() and
                        // passes h() to i.
                        val canConsume = layoutInfo.d(roundedScrollToBe, !state.b)
                        // the delta fits the current layout: shift it instead of remeasuring
                        if (if (canConsume && prefetchLayoutInfo != null) prefetchLayoutInfo.d(roundedScrollToBe, true) else canConsume) {
                            state.g(layoutInfo, state.b, true)
                            androidx.compose.foundation.lazy.layout.v_2.l(state.v)
                            state.i(scrollToBe - state.h, layoutInfo)
                        } else {
                            state.k?.k()
                            state.i(scrollToBe - state.h, state.h())
                        }
                    }
                    // Whatever h still holds was not consumed, so it is taken off delta and
                    // cleared. For example, p = 10 gives delta -10; if h is still -3, delta
                    // becomes -7 and 7 is returned as consumed.
                    if (!(Math.abs(state.h) <= 0.5f)) {
                        delta -= state.h
                        state.h = 0f
                    }
                }
                -delta
            }

            16 -> {
                p as Boolean
                (target as uw.j).invoke(true)
                Unit
            }

            17 -> {
                p as Boolean
                (target as qt.d_2).invoke(true)
                Unit
            }

            18 -> {
                val view = p as View
                val childClickListener = (target as dw.m_2).j
                childClickListener?.onClick(view)
                Unit
            }

            19 -> {
                // Kind 19 follows kind 15 for e0.z_2, using e as the pending amount and its own
                // shift test instead of a layout method.
                var delta = -(p as Number).toFloat()
                val state = target as e0.z_2
                if (delta < 0f && !state.d() || delta > 0f && !state.b()) {
                    delta = 0f
                } else {
                    check(Math.abs(state.e) <= 0.5f) {
                        "entered drag with non-zero pending scroll: ${state.e}"
                    }
                    state.e += delta
                    if (Math.abs(state.e) > 0.5f) {
                        val layoutInfo = state.c.value as e0.p_2
                        val scrollToBe = state.e
                        val roundedScrollToBe = on.a_2.F(scrollToBe)
                        var shiftedInPlace = false
                        // the delta fits the current layout: shift the items instead of remeasuring
                        if (!layoutInfo.e) {
                            val items = layoutInfo.g as List<*>
                            if (items.isNotEmpty()) {
                                val measureResult = layoutInfo.a
                                if (measureResult != null) {
                                    // Shifting needs the first offset b minus the amount to stay
                                    // in the half-open range from 0 to measureResult.g.
                                    val newOffset = layoutInfo.b - roundedScrollToBe
                                    if (newOffset >= 0 && newOffset < measureResult.g) {
                                        val firstItem = r_2.k1(items) as e0.q_2
                                        val lastItem = r_2.v1(items) as e0.q_2
                                        val orientation = layoutInfo.k
                                        val afterEnd = layoutInfo.i
                                        val beforeStart = layoutInfo.h
                                        // For a backward amount, both the first and the last item
                                        // must reach past their edge (h or i) by more than the
                                        // amount; a rounded -5 needs both sums above 5. A forward
                                        // amount compares the space before each edge instead.
                                        val canShift = if (roundedScrollToBe < 0) {
                                            Math.min(
                                                android.support.v4.media.session.b_2.H(firstItem, orientation) + firstItem.m - beforeStart,
                                                android.support.v4.media.session.b_2.H(lastItem, orientation) + lastItem.m - afterEnd
                                            ) > -roundedScrollToBe
                                        } else {
                                            Math.min(
                                                beforeStart - android.support.v4.media.session.b_2.H(firstItem, orientation),
                                                afterEnd - android.support.v4.media.session.b_2.H(lastItem, orientation)
                                            ) > roundedScrollToBe
                                        }
                                        if (canShift) {
                                            layoutInfo.b -= roundedScrollToBe
                                            val size = items.size
                                            for (index in 0 until size) {
                                                val item = items[index] as e0.q_2
                                                val offset = item.p
                                                // Item positions are packed into a Long: the high 32
                                                // bits are kept and the amount is added to the low
                                                // 32 bits before v8.f_2.a rebuilds the value.
                                                item.p = v8.f_2.a(
                                                    (offset shr 32).toInt(),
                                                    (offset and 0xffffffffL).toInt() + roundedScrollToBe
                                                )
                                                // Each placeable of the item is registered again
                                                // through item.i with the item key b.
                                                val placeableCount = item.f.size
                                                for (placeableIndex in 0 until placeableCount) {
                                                    val key = item.b
                                                    item.i.a(placeableIndex, key)
                                                }
                                            }
                                            layoutInfo.d = roundedScrollToBe
                                            // This branch only ever turns c on, after a forward
                                            // shift, and never clears it.
                                            if (!layoutInfo.c && roundedScrollToBe > 0) {
                                                layoutInfo.c = true
                                            }
                                            state.f(layoutInfo, true)
                                            androidx.compose.foundation.lazy.layout.v_2.l(state.p)
                                            // Reports the consumed part as scrollToBe minus the
                                            // current e, together with the shifted layout.
                                            state.h(scrollToBe - state.e, layoutInfo)
                                            shiftedInPlace = true
                                        }
                                    }
                                }
                            }
                        }
                        // When no shift was possible, h?.k() is called and the layout from g() is
                        // passed to h instead.
                        if (!shiftedInPlace) {
                            state.h?.k()
                            state.h(scrollToBe - state.e, state.g())
                        }
                    }
                    if (!(Math.abs(state.e) <= 0.5f)) {
                        delta -= state.e
                        state.e = 0f
                    }
                }
                -delta
            }

            20 -> {
                (p as co.w_2).c().h((target as zn.h_2).t())
            }

            21 -> {
                (target as bq.h_2).add(p)
                Unit
            }

            22 -> {
                // Kind 22 works in Long distances: base is page index j() times page size n(),
                // plus the offset fraction scaled to that size.
                var floatValue = (p as Number).toFloat()
                val pager = target as f0.g0_2
                val currentOffset = pager.j().toLong() * pager.n()
                val scrollPosition = pager.c
                val base = on.a_2.G(scrollPosition.c.l() * pager.n()) + currentOffset
                val dragAmount = pager.h + floatValue
                val roundedDrag = on.a_2.G(dragAmount)
                // h keeps the part that on.a_2.G dropped, so small drags add up across calls
                // instead of being lost.
                pager.h = dragAmount - roundedDrag
                // A value smaller than 0.0001 in size is returned unchanged and the layout is left
                // alone.
                if (!(Math.abs(floatValue) < 0.0001f)) {
                    val requested = roundedDrag + base
                    // jg.e1_2.o limits the requested position using g and f, and consumed is the
                    // distance left after that limit. F and G record the direction only when
                    // something moved.
                    val coerced = jg.e1_2.o(requested, pager.g, pager.f)
                    val wasCoerced = requested != coerced
                    val consumed = coerced - base
                    val consumedDelta = consumed.toFloat()
                    pager.i = consumedDelta
                    if (Math.abs(consumed) != 0L) {
                        pager.F.value = consumedDelta > 0f
                        pager.G.value = consumedDelta < 0f
                    }
                    val layoutInfo = pager.o.value as f0.y_2
                    val delta = consumed.toInt()
                    val scrollDelta = -delta
                    val pageSizeWithSpacing = layoutInfo.b + layoutInfo.c
                    var shiftedInPlace = false
                    // the delta fits the current layout: shift the pages instead of remeasuring
                    if (!layoutInfo.p) {
                        val pages = layoutInfo.a as List<*>
                        if (pages.isNotEmpty() && layoutInfo.j != null) {
                            val newOffset = layoutInfo.m - scrollDelta
                            // After the move, the offset m must stay within one page plus spacing.
                            if (newOffset >= 0 && newOffset < pageSizeWithSpacing) {
                                // fraction converts scrollDelta into page units. For example,
                                // scrollDelta 50 with page size plus spacing 200 gives 0.25, and
                                // the shift goes ahead only if l minus 0.25 stays strictly between
                                // -0.5 and 0.5.
                                val fraction = if (pageSizeWithSpacing != 0) {
                                    scrollDelta.toFloat() / pageSizeWithSpacing
                                } else {
                                    0f
                                }
                                val newFraction = layoutInfo.l - fraction
                                if (layoutInfo.k != null && !(newFraction >= 0.5f) && !(newFraction <= -0.5f)) {
                                    val firstPage = r_2.k1(pages) as f0.k_2
                                    val lastPage = r_2.v1(pages) as f0.k_2
                                    val afterEnd = layoutInfo.g
                                    val beforeStart = layoutInfo.f
                                    // This is the same edge test as the other drag handlers, using
                                    // each page's m plus page size and spacing against f and g.
                                    val canShift = if (scrollDelta < 0) {
                                        Math.min(
                                            firstPage.m + pageSizeWithSpacing - beforeStart,
                                            lastPage.m + pageSizeWithSpacing - afterEnd
                                        ) > -scrollDelta
                                    } else {
                                        Math.min(beforeStart - firstPage.m, afterEnd - lastPage.m) > scrollDelta
                                    }
                                    if (canShift) {
                                        layoutInfo.l -= fraction
                                        layoutInfo.m -= scrollDelta
                                        val size = pages.size
                                        // The main pages and the extra lists q and r all move by
                                        // the same amount, so their positions stay consistent with
                                        // each other.
                                        for (index in 0 until size) {
                                            (pages[index] as f0.k_2).a(scrollDelta)
                                        }
                                        val extraBefore = layoutInfo.q
                                        val sizeBefore = extraBefore.size
                                        for (index in 0 until sizeBefore) {
                                            (extraBefore[index] as f0.k_2).a(scrollDelta)
                                        }
                                        val extraAfter = layoutInfo.r
                                        val sizeAfter = extraAfter.size
                                        for (index in 0 until sizeAfter) {
                                            (extraAfter[index] as f0.k_2).a(scrollDelta)
                                        }
                                        if (!layoutInfo.n && scrollDelta > 0) {
                                            layoutInfo.n = true
                                        }
                                        pager.h(layoutInfo, true)
                                        androidx.compose.foundation.lazy.layout.v_2.l(pager.B)
                                        shiftedInPlace = true
                                    }
                                }
                            }
                        }
                    }
                    // Fallback: the consumed delta, divided by the owner's n() (0 when n() is
                    // zero), is added to the offset fraction, and k() is called on the value in
                    // x_3 if there is one.
                    if (!shiftedInPlace) {
                        val owner = scrollPosition.a
                        val fraction = if (owner.n() == 0) 0f else delta.toFloat() / owner.n()
                        val offsetFraction: ParcelableSnapshotMutableFloatState = scrollPosition.c
                        offsetFraction.m(offsetFraction.l() + fraction)
                        (pager.x_3.value as h2.h0_2?)?.k()
                    }
                    // A limited drag reports only what was consumed; an unlimited one reports the
                    // full input, even though h may keep a remainder.
                    floatValue = if (wasCoerced) consumed.toFloat() else floatValue
                }
                floatValue
            }

            23 -> {
                // Kind 23 turns a leftover distance into whole pages with on.a_2.F, offsets the
                // current page j() by that count, maps the result with i and stores it through
                // r.m. A zero page size makes the count come from 0f.
                val residual = (p as Number).toFloat()
                val op = target as o0_2
                val pageSize = op.b.n()
                val pager = op.b
                val pages = on.a_2.F(if (pageSize != 0) residual / pager.n() else 0f)
                val page = pager.i(pager.j() + pages)
                pager.r.m(page)
                Unit
            }

            24 -> {
                val entry = p as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value as f2.e1_2
                val state = target as f2.f0_2
                // Kind 24 is an entry predicate: an entry whose key's index in m is between 0 and
                // e is kept and gives false. Any other entry has its value disposed and gives
                // true.
                val index = state.m.j(key)
                val disposed: Boolean
                if (index >= 0 && index < state.e) {
                    disposed = false
                } else {
                    value.dispose()
                    disposed = true
                }
                disposed
            }

            25 -> {
                val result = p as ou.h_2
                val activity: FragmentActivity? = (target as ft.t_2).activity
                // The result reaches the activity only when it is a ft.s_2; a null or different
                // activity drops it.
                val host = activity as? ft.s_2
                host?.u(result)
                Unit
            }

            26 -> {
                val density = p as d3.b_2
                (target as h2.h0_2).W(density)
                Unit
            }

            27 -> {
                val fqName = p as bp.c_2
                val provider = target as go.d0_2
                // Kind 27 requires provider.f to be a go.h0_2 and throws ClassCastException
                // otherwise, then builds go.a0_2 for the name with storage manager c.
                provider.f as go.h0_2
                val storageManager = provider.c
                go.a0_2(provider, fqName, storageManager)
            }

            28 -> {
                (p as co.w_2).c().p(target as zn.j)
            }

            else -> {
                // Default branch: for an owner where m() holds, it first calls l() when a().b is
                // set, then adds each entry of a().i to lines relative to w().
                val owner = p as h2.b_2
                if (owner.m()) {
                    if (owner.a().b) {
                        owner.l()
                    }
                    val iterator = owner.a().i.entries.iterator()
                    val lines = target as h2.a_2
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        h2.a_2.a(lines, entry.key as f2.o_2, (entry.value as Number).toInt(), owner.w())
                    }
                    // It then walks up the n chain from the parent of w() until it reaches the w()
                    // of lines.a, adding each coordinator's lines; the !! throws if the chain ends
                    // first.
                    var coordinator: f1_2 = owner.w().n!!
                    while (coordinator != (lines.a as h2.b_2).w()) {
                        for (line in lines.c(coordinator).keys as Set<f2.o_2>) {
                            h2.a_2.a(lines, line, lines.d(coordinator, line), coordinator)
                        }
                        coordinator = coordinator.n!!
                    }
                }
                Unit
            }
        }
    }
}
