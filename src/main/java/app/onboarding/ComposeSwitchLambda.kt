/*
 * Serves as one three-argument function object for eleven numbered cases plus a fallback, chosen
 * by `kind`, and each case casts `captured` to its own type. Most branches take a composer second
 * and an int third, and either emit content or return a built object; branch 3 measures a layout,
 * and the fallback reads a value from its second argument. Repeated objects are cached through the
 * composer: G is read, a new value is built only when f or h reports a changed input or G returned
 * `empty`, and b0 stores it. Branch 4 creates a kind-3 instance around its cached holder, so those
 * two branches work as a pair.
 */
package app.onboarding

import app.billing.PremiumPlan
import app.common.CallbackPairLambda
import app.content.ContentItem
import app.contentui.ContentItemViews
import app.listing.ListingItem
import app.listingui.ListingItemViews
import app.media.MediaImage
import app.picker.PickerClickLambda
import app.picker.PickerViews
import app.picker.ThumbnailSize
import app.ui.ThumbnailViews
import c0.a1_2
import c0.y1_2
import i2.p1_2
import app.editor.dispatch.f2_2
import app.editor.dispatch.j1_2
import app.editor.dispatch.s1_2
import kotlin.jvm.internal.Lambda
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.PickerController
import t0.i3_2
import t0.n4
import t0.u4_2
import t0.v4_2
import w0.n2_2
import w0.x0_2

/**
 * Each branch casts `captured` to a different type, so pairing a kind with the wrong captured
 * value compiles but throws ClassCastException only when invoked.
 */
class ComposeSwitchLambda(
    val captured: Any?,
    val kind: Int,
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {
    /**
     * Branches 1, 2, 3, 4 and 9 return a built object, and the others return Unit; branch 3 and
     * the fallback take no composer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        // This is the sentinel that every cache check below compares G's result against by
        // identity.
        val empty = w0.l_2.a
        when (kind) {
            0 -> {
                // Cast only as a type check; the value is unused, as is the third argument here.
                first as v.y_2
                val composer = second as w0.o_2
                (third as Number).toInt()
                val alignment = i1.b_2.n
                // Each S or R call in a branch is later matched by p(false), and each V by
                // p(true); keep these pairs balanced when adding or removing steps.
                composer.S(-1335436172)
                val visibleState = captured as x0_2
                val changed = composer.f(visibleState)
                var remembered = composer.G()
                // The click handler is rebuilt only when f reports a new visibleState or G
                // returned `empty`, so an unchanged state keeps the same handler instance.
                if (changed || remembered === empty) {
                    remembered = androidx.compose.foundation.lazy.layout.l0_2(visibleState, 1)
                    composer.b0(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.p(false)
                val clickable = androidx.compose.foundation.a_2.e(i1.l_2.a, false, null, onClick, 7)
                val measurePolicy = c0.y_2.a(c0.k_2.c, alignment, composer, 48)
                // Emits the column node holding the tooltip bubble and its arrow.
                val keyHash = composer.P
                val localMap = composer.m()
                val materialized = com.bumptech.glide.c_2.w(clickable, composer)
                val factory = h2.k_2.b
                composer.V()
                // When O is true the node is created from `factory`, otherwise e0 is called; the U
                // writes below run on both paths.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                w0.p_2.U(measurePolicy, h2.k_2.f, composer)
                w0.p_2.U(localMap, h2.k_2.e, composer)
                val setKeyHash = h2.k_2.g
                // Writes the key hash only when O is true or the value read by G differs from it,
                // which skips redundant writes.
                if (composer.O || composer.G() != keyHash) {
                    r9.a_2.n(keyHash, composer, keyHash, setKeyHash)
                }
                w0.p_2.U(materialized, h2.k_2.d, composer)
                // The bubble body comes from OnboardingComposables.tooltipContent; the arrow image
                // is emitted after it inside the same node.
                i3_2.a(
                    null,
                    i0.e_2.a(16),
                    p1.w_2.d,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    OnboardingComposables.tooltipContent,
                    composer,
                    12583296,
                    121,
                )
                tq.f_2.a(
                    xb.c_2.y(R.drawable.onboarding_tooltip_arrow, composer, 6),
                    null,
                    null,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    48,
                    124,
                )
                // Pairs with V at the start of the node, once both children have been emitted.
                composer.p(true)
                return Unit
            }

            1 -> {
                first as i1.o_2
                val composer = second as w0.o_2
                (third as Number).toInt()
                ixvelio.app.remove.R(-1608161351)
                val callback = captured as (Any?) -> Any?
                val changed = composer.f(callback)
                var remembered = composer.G()
                if (changed || remembered === empty) {
                    // Rebuilt only when f sees a different callback; the cached c0_2 itself is the
                    // branch's return value.
                    remembered = c0.c0_2(callback)
                    composer.b0(remembered)
                }
                val result = remembered as c0.c0_2
                composer.p(false)
                return result
            }

            2 -> {
                first as i1.o_2
                val composer = second as w0.o_2
                (third as Number).toInt()
                ixvelio.app.remove.R(-1415685722)
                val source = captured as y1_2
                val changed = composer.f(source)
                var remembered = composer.G()
                if (changed || remembered === empty) {
                    // Follows the same pattern as branch 1, with a y1_2 source wrapped in a1_2.
                    remembered = a1_2(source)
                    composer.b0(remembered)
                }
                val result = remembered as a1_2
                composer.p(false)
                return result
            }

            3 -> {
                val scope = first as f2.l0_2
                val measurable = second as f2.i0_2
                val constraints = (third as d3.a_2).a
                // captured is the f2_2 holder built in branch 4, and its `f` is refreshed there;
                // this branch reads it each time it runs. With 200 in the upper 32 bits and 50 in
                // the lower, and bounds j..h = 0..150 and i..g = 0..100, the new values become 150
                // and 50.
                val minSize = (captured as f2_2).f
                // Raises the minimum constraints to the remembered size, clamped to the incoming bounds.
                val placeable = measurable.K(
                    d3.a_2.a(
                        constraints,
                        (minSize shr 32).toInt().coerceIn(
                            d3.a_2.j(constraints),
                            d3.a_2.h(constraints),
                        ),
                        0,
                        (minSize and 0xffffffffL).toInt().coerceIn(
                            d3.a_2.i(constraints),
                            d3.a_2.g(constraints),
                        ),
                        0,
                        10,
                    ),
                )
                // The layout's width and height come from the placeable, and its placement is left
                // to the c0.l_2 block built around it.
                val width = placeable.a
                val height = placeable.b
                val block = c0.l_2(placeable, 4)
                return scope.y(
                    width,
                    height,
                    emptyMap(),
                    block,
                )
            }

            4 -> {
                first as i1.o_2
                val composer = second as w0.o_2
                (third as Number).toInt()
                ixvelio.app.remove.R(1582736677)
                // Density, font resolver and layout direction are read with k on every run; only
                // changes in them trigger the rebuilds below.
                val density = composer.k(p1_2.f) as d3.b_2
                val fontResolver = composer.k(p1_2.i) as v2.n_2
                val layoutDirection = composer.k(p1_2.l) as d3.k_2
                val style = captured as q2.j0_2
                // B0 rebuilds the resolved style only when f reports a changed style or layout
                // direction.
                val styleChanged = composer.f(style) or composer.f(layoutDirection)
                var resolved = composer.G()
                if (styleChanged || resolved === empty) {
                    resolved = an.s_2.B0(style, layoutDirection)
                    composer.b0(resolved)
                }
                val resolvedStyle = resolved as q2.j0_2
                val fontChanged = composer.f(fontResolver) or composer.f(resolvedStyle)
                var typefaceState = composer.G()
                // A null weight, style or synthesis falls back to v2.z_2.g, 0 or 1 before the
                // resolver's b call; the result is resolved again only when the resolver or the
                // resolved style changes.
                if (fontChanged || typefaceState === empty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    val fontWeight = spanStyle.c ?: v2.z_2.g
                    val fontStyle = spanStyle.d?.a ?: 0
                    val fontSynthesis = spanStyle.e?.a ?: 1
                    typefaceState = (fontResolver as v2.p_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                    composer.b0(typefaceState)
                }
                val typeface = typefaceState as n2_2
                var cached = composer.G()
                // Created only once, with no change key; on this first run, d holds the raw
                // `style` rather than resolvedStyle.
                if (cached === empty) {
                    val initialValue = typeface.value
                    val created = f2_2()
                    cached = created
                    created.a = layoutDirection
                    created.b = density
                    created.c = fontResolver
                    created.d = style
                    created.e = initialValue
                    created.f = s1_2.b(style, density, fontResolver)
                    composer.b0(cached)
                }
                val holder = cached as f2_2
                val value = typeface.value
                // Layout direction is compared by identity and the rest by equals. Any difference,
                // including d still holding the raw style from creation, rewrites all five inputs
                // and recomputes f with s1_2.b.
                if (layoutDirection !== holder.a || density != holder.b || fontResolver != holder.c ||
                    resolvedStyle != holder.d || value != holder.e
                ) {
                    holder.a = layoutDirection
                    holder.b = density
                    holder.c = fontResolver
                    holder.d = resolvedStyle
                    holder.e = value
                    holder.f = s1_2.b(resolvedStyle, density, fontResolver)
                }
                // Because the holder is updated in place, the kind-3 lambda keeps reading current
                // values; it is rebuilt only when h reports a change or G returned `empty`.
                val holderChanged = composer.h(holder)
                var measure = composer.G()
                if (holderChanged || measure === empty) {
                    measure = ComposeSwitchLambda(holder, 3)
                    composer.b0(measure)
                }
                // Returns the layout object built from i1.l_2.a and the kind-3 measure lambda;
                // `first` is only type-checked.
                val result = androidx.compose.ui.layout.b_2.a(
                    i1.l_2.a,
                    measure as Function3<Any?, Any?, Any?, Any>,
                )
                composer.p(false)
                return result
            }

            5 -> {
                first as v.y_2
                val composer = second as w0.o_2
                (third as Number).toInt()
                // The LARGE size is fixed for every captured MediaImage; the painter is passed on
                // with contentScale f2.j.c.
                val size = ThumbnailSize.LARGE
                val painter = ThumbnailViews.rememberThumbnailPainter(
                    captured as MediaImage,
                    size,
                    composer,
                )
                val contentScale = f2.j.c
                tq.f_2.a(
                    painter,
                    "",
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.c,
                        p1.w_2.d,
                        p1.p0.a,
                    ),
                    null,
                    contentScale,
                    0.0f,
                    null,
                    composer,
                    25008,
                    104,
                )
                return Unit
            }

            6 -> {
                first as e0.j
                val composer = second as w0.o_2
                val changedFlags = (third as Number).toInt()
                // For the skip test, changedFlags 16 (0x10) masks to 16, so if x() is true, L()
                // runs and nothing is emitted; 17 (0x11) masks to 17 and 0 masks to 0, and in both
                // cases the card is emitted.
                if ((changedFlags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    ContentItemViews.ContentItemCard(
                        captured as ContentItem,
                        null,
                        composer,
                        0,
                    )
                }
                return Unit
            }

            7 -> {
                first as e0.j
                val composer = second as w0.o_2
                val changedFlags = (third as Number).toInt()
                // Uses the same skip test as branch 6; branches 8 and 10 repeat it.
                if ((changedFlags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.S(463963964)
                    val controller = captured as PickerController
                    // Uses h rather than f to detect a different controller; the PickerClickLambda
                    // wrapping it is rebuilt only then.
                    val changed = composer.h(controller)
                    var remembered = composer.G()
                    if (changed || remembered === empty) {
                        remembered = PickerClickLambda(controller, 0)
                        composer.b0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    PickerViews.PickerFooter(
                        48,
                        androidx.compose.foundation.layout.c_2.k(
                            i1.l_2.a,
                            0.0f,
                            100f,
                            0.0f,
                            0.0f,
                            13,
                        ),
                        onClick,
                        composer,
                    )
                }
                return Unit
            }

            8 -> {
                first as c0.w0_2
                val composer = second as w0.o_2
                val changedFlags = (third as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.S(2114183000)
                    val plan = captured as PremiumPlan
                    // The title is read between S and p(false). Both texts below take colour o
                    // from localColors; the title uses typography h and the label uses o.
                    val title = plan.title()
                    composer.p(false)
                    val localTypography = v4_2.a
                    val titleStyle = (composer.k(localTypography) as u4_2).h
                    val localColors = t0.j0_2.a
                    n4.b(
                        title,
                        null,
                        (composer.k(localColors) as t0.h0_2).o,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    // Plans without a saving emit only the title; the badge node and its V/p(true)
                    // pair exist only inside this branch.
                    if (plan.hasSaving()) {
                        // Save badge next to the plan title.
                        val modifier = i1.l_2.a
                        // This value is reused as the badge's leading c_2.k offset, as the
                        // argument of its i0.e_2.a shape and as the label's first c_2.h argument,
                        // so changing it moves all three.
                        val spacing = 4f
                        val badgeModifier = androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.k(
                                modifier,
                                spacing,
                                0.0f,
                                0.0f,
                                0.0f,
                                14,
                            ),
                            p1.p0.d(4294909376L),
                            i0.e_2.a(spacing),
                        )
                        val measurePolicy = c0.r_2.e(i1.b_2.e, false)
                        val keyHash = composer.P
                        val localMap = composer.m()
                        val materialized = com.bumptech.glide.c_2.w(badgeModifier, composer)
                        val factory = h2.k_2.b
                        composer.V()
                        if (composer.O) {
                            composer.l(factory)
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
                        // Formats premium_plan_save_label with savingAmount() as its single
                        // argument.
                        val saveLabel = bc.n_2.B(
                            R.string.premium_plan_save_label,
                            arrayOf<Any?>(plan.savingAmount()),
                            composer,
                        )
                        val labelStyle = (composer.k(localTypography) as u4_2).o
                        val labelColor = (composer.k(localColors) as t0.h0_2).o
                        n4.b(
                            saveLabel,
                            androidx.compose.foundation.layout.c_2.h(
                                modifier,
                                spacing,
                                2,
                            ),
                            labelColor,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            labelStyle,
                            composer,
                            0,
                            0,
                            65528,
                        )
                        composer.p(true)
                    }
                }
                return Unit
            }

            9 -> {
                val modifier = first as i1.o_2
                val composer = second as w0.o_2
                (third as Number).toInt()
                ixvelio.app.remove.R(1980580247)
                val density = composer.k(p1_2.f) as d3.b_2
                // Created once with no change key, so it outlives changes to density and manager;
                // both callbacks below are built around this same object.
                var sizeState = composer.G()
                if (sizeState === empty) {
                    sizeState = w0.p_2.N(d3.j(0L), w0.s0_2.e)
                    composer.b0(sizeState)
                }
                val size = sizeState as x0_2
                val manager = captured as n0.l0_2
                val managerChanged = composer.h(manager)
                var remembered = composer.G()
                if (managerChanged || remembered === empty) {
                    // Rebuilt when h reports a different manager; the density-based callback below
                    // is keyed separately on f, so each one refreshes on its own input.
                    remembered = j0.h_2(13, manager, size)
                    composer.b0(remembered)
                }
                val sourceCenter = remembered as () -> Any?
                val densityChanged = composer.f(density)
                var rememberedSize = composer.G()
                if (densityChanged || rememberedSize === empty) {
                    rememberedSize = n0.q0(density, size, 1)
                    composer.b0(rememberedSize)
                }
                val onSizeChanged = rememberedSize as (Any?) -> Any?
                val style = n0.e0_2.a
                // Unlike branches 1, 2 and 4, this branch passes the incoming `first` on,
                // combining it with the two callbacks through c_2.k.
                val result = com.bumptech.glide.c_2.k(
                    modifier,
                    CallbackPairLambda(6, sourceCenter, onSizeChanged),
                )
                composer.p(false)
                return result
            }

            10 -> {
                first as androidx.compose.foundation.lazy.a_2
                val composer = second as w0.o_2
                val changedFlags = (third as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    ListingItemViews.ListingItemRow(
                        captured as ListingItem,
                        null,
                        composer,
                        0,
                    )
                }
                return Unit
            }

            else -> {
                // Serves as the fallback for every kind above 10 and hands the second argument's
                // `c` to `e.b` on the captured j1_2. The first and third arguments are only cast,
                // and a wrong type there throws ClassCastException.
                first as b2.s_2
                val change = second as b2.s_2
                (third as o1.c_2).a
                val position = change.c
                (captured as j1_2).e.b(position)
                return Unit
            }
        }
    }
}
