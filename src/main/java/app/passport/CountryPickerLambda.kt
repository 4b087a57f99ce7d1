/*
 * Renders six Compose UI fragments from one three-argument function object: a country chooser with
 * confirm and close actions, a template card filtered by country, a text-field modifier that draws
 * only when several checks pass, a pager screen with a bottom button, a web-view card with title,
 * description and button, and a body driven by a view model. The four constructor values are
 * stored untyped in firstArg to fourthArg and cast back inside invoke according to kind, so each
 * secondary constructor fixes both the slot order and the branch. The layout branches share one
 * pattern: each node is opened, given its measure policy, locals, hash and modifier, filled with
 * children, and closed with p(true). Each remembered value is read from the composer slot and
 * rebuilt only when the slot holds the empty marker or a checked input reports a change. Callers
 * must pass the argument types the chosen kind expects, and invoke returns Unit for every kind
 * except 2, which returns a modifier.
 */
package app.passport

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.lazy.layout.l0_2
import app.auth.k0_2
import c0.j1_2
import c0.o1_2
import c0.r1_2
import i2.h3_2
import i2.p1_2
import app.editor.dispatch.d1_2
import java.util.Locale
import app.picker.ui.a1_2
import kotlin.jvm.internal.Lambda
import o0.l1_2
import p1.p0
import p1.w0_2
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import t0.i3_2
import t0.n4
import t0.u4_2
import t0.v4_2
import w0.x0_2
import app.home.m0_2

/**
 * Several composable lambdas sharing one class; [kind] selects which body [invoke] runs.
 */
class CountryPickerLambda(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 3: onResult goes to firstArg, pagerState to secondArg, state to thirdArg and onBack to
     * fourthArg. The kind-3 branch of invoke casts the slots back in exactly this order, so
     * reordering these arguments makes those casts throw.
     */
    constructor(
        pagerState: f0.e_2,
        onBack: Function0<*>,
        onResult: Function1<*, *>,
        state: o7.b_2,
    ) : this(onResult, pagerState, state, onBack, 3)

    /**
     * Kind 1: onTemplateClick goes to firstArg, country to secondArg, templates to thirdArg and
     * onSeeAll to fourthArg. The branch compares secondArg against each template's country, so the
     * country string must hold the same form as PassportTemplate.country.
     */
    constructor(
        templates: List<*>,
        onTemplateClick: Function1<*, *>,
        onSeeAll: Function0<*>,
        country: String,
    ) : this(onTemplateClick, country, templates, onSeeAll, 1)

    /**
     * Kind 4: onClick goes to firstArg, item to secondArg, webState to thirdArg and indicatorState
     * to fourthArg, matching the casts in the kind-4 branch.
     */
    constructor(
        item: rv.g_2,
        onClick: Function1<*, *>,
        webState: q5.o_2,
        indicatorState: ft.p_2,
    ) : this(onClick, item, webState, indicatorState, 4)

    /**
     * Kind 5 has no case of its own in invoke and falls to the else branch. Any kind outside 0 to
     * 4 ends up there too and needs these slot types: viewModel, listState, uiState, context.
     */
    constructor(
        viewModel: m0_2,
        listState: d0.c0_2,
        context: Context,
        uiState: x0_2<*>,
    ) : this(viewModel, listState, uiState, context, 5)

    /**
     * Arguments depend on kind. For kinds 0, 1 and 4, arg1 is a c0.b0_2 scope, arg2 the composer
     * and arg3 an Int of change flags. Kind 2 takes a receiver modifier as arg1 and returns a
     * modifier. Kind 3 takes j1_2 paddings, and the else branch takes a v.y_2. A value of the
     * wrong type makes the matching cast throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Used only by kinds 0 and 4, through boxScope.a(modifier, i1.b_2.c), to place a child
        // inside the enclosing box rather than in the normal flow.
        val boxScope = androidx.compose.foundation.layout.b_2.a
        // Base modifier that every branch chains from. Only kind 2 reassigns it, and kind 2
        // returns it. When any of kind 2's checks fails, the result is this base value, not the
        // receiver.
        var modifier: i1.o_2 = i1.l_2.a
        // Compared by identity with what composer.G() yields. A match means the slot holds nothing
        // yet, so the value is created and stored with b0 before use.
        val empty = w0.l_2.a
        when (kind) {
            0 -> {
                val scope = arg1 as c0.b0_2
                val composer = arg2 as w0.o_2
                val changed = (arg3 as Number).toInt()
                // The masked value equals 16 only when bit 0x10 is set and bit 0x01 is clear. For
                // example, changed = 0x12 gives 0x10, so composer.x() is consulted and L() may run
                // instead of the body. changed = 0x11 gives 0x11, so the body always runs.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Reused as the outer box modifier. It is also chained into the column, field
                    // row and confirm-list modifiers, so changing it affects all four.
                    val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
                    val boxModifier = com.facebook.appevents.g_2.s(fillMaxWidth)
                    val boxPolicy = c0.r_2.e(i1.b_2.a, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = com.bumptech.glide.c_2.w(boxModifier, composer)
                    // Node sequence shared by every layout below. V() is called, then
                    // l(nodeConstructor) creates a node when composer.O is true, otherwise e0() is
                    // called. Next, U applies the policy, locals, hash and materialized modifier
                    // in that order. Every node opened this way must later be closed by
                    // composer.p(true) in reverse order.
                    val nodeConstructor = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = h2.k_2.f
                    w0.p_2.U(boxPolicy, setMeasurePolicy, composer)
                    val setLocals = h2.k_2.e
                    w0.p_2.U(boxLocals, setLocals, composer)
                    val setHash = h2.k_2.g
                    // The hash is written only on the O path or when the slot value differs from
                    // boxHash, so an unchanged recomposition skips the write.
                    if (composer.O || composer.G() != boxHash) {
                        r9.a_2.n(boxHash, composer, boxHash, setHash)
                    }
                    val setModifier = h2.k_2.d
                    w0.p_2.U(boxMaterialized, setModifier, composer)
                    val padding = 16f
                    val columnModifier =
                        androidx.compose.foundation.layout.c_2.i(modifier, padding, 0.0f, 2).j(fillMaxWidth)
                    val columnPolicy = c0.y_2.a(c0.k_2.c, i1.b_2.n, composer, 48)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = com.bumptech.glide.c_2.w(columnModifier, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(columnPolicy, setMeasurePolicy, composer)
                    w0.p_2.U(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnHash) {
                        r9.a_2.n(columnHash, composer, columnHash, setHash)
                    }
                    w0.p_2.U(columnMaterialized, setModifier, composer)
                    val spacing = 8f
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer)
                    // The text is uppercased with Locale.ROOT, so the result does not depend on
                    // the device locale's case rules (for example, the Turkish dotted and dotless
                    // i).
                    val title = bc.n_2.A(R.string.choose_country, composer).uppercase(Locale.ROOT)
                    val typographyLocal = v4_2.a
                    val titleStyle = (composer.k(typographyLocal) as u4_2).f
                    l1_2.b(
                        title, null, 0L, 0L, null, v2.z_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 0, 65502,
                    )
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer)
                    val description = bc.n_2.A(R.string.country_des, composer)
                    val descriptionStyle = (composer.k(typographyLocal) as u4_2).k
                    val descriptionModifier = androidx.compose.foundation.layout.c_2.i(modifier, padding, 0.0f, 2)
                    val black = p1.w_2.b
                    l1_2.b(
                        description, descriptionModifier, p1.w_2.b(black, 0.64f, 14), 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 432, 0, 65528,
                    )
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, 24f), composer)
                    val fieldBackground =
                        androidx.compose.foundation.a_2.b(modifier, p1.w_2.b(black, 0.05f, 14), i0.e_2.a(12f))
                    val innerPadding = 2f
                    val fieldModifier = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.c_2.j(
                            fieldBackground, padding, innerPadding, innerPadding, innerPadding,
                        ).j(fillMaxWidth),
                        48f,
                    )
                    // centerVertically and rowArrangement are shared by the field row and the
                    // selector row, so both rows align their children the same way.
                    val centerVertically = i1.b_2.k
                    val rowArrangement = c0.k_2.a
                    val fieldPolicy = o1_2.b(rowArrangement, centerVertically, composer, 48)
                    val fieldHash = composer.P
                    val fieldLocals = composer.m()
                    val fieldMaterialized = com.bumptech.glide.c_2.w(fieldModifier, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(fieldPolicy, setMeasurePolicy, composer)
                    w0.p_2.U(fieldLocals, setLocals, composer)
                    if (composer.O || composer.G() != fieldHash) {
                        r9.a_2.n(fieldHash, composer, fieldHash, setHash)
                    }
                    w0.p_2.U(fieldMaterialized, setModifier, composer)
                    val label = bc.n_2.A(R.string.country, composer)
                    val labelStyle = (composer.k(typographyLocal) as u4_2).h
                    l1_2.b(
                        label, androidx.compose.foundation.layout.c_2.i(modifier, padding, 0.0f, 2), 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 48, 0, 65532,
                    )
                    val gap = 40f
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.m(modifier, gap), composer)
                    val selectorBackground = androidx.compose.foundation.a_2.b(modifier, p1.w_2.d, i0.e_2.a(10f))
                        .j(androidx.compose.foundation.layout.d_2.c)
                    // Group 638729210 wraps only the remembered picker opener. It is closed with
                    // p(false) before openPicker is used, which keeps the group structure the same
                    // whether or not the value is rebuilt.
                    composer.S(638729210)
                    val pickerState = fourthArg as x0_2<*>
                    val pickerChanged = composer.f(pickerState)
                    var openPicker = composer.G()
                    // The opener is rebuilt when composer.f(pickerState) reports a change or the
                    // slot is empty. Otherwise the stored instance is reused, so the clickable
                    // receives the same lambda across recompositions.
                    if (pickerChanged || openPicker === empty) {
                        openPicker = l0_2(pickerState, 4)
                        composer.b0(openPicker)
                    }
                    composer.p(false)
                    // The selector row becomes clickable with openPicker. Because this modifier is
                    // materialized into the row, the whole row, including the country text and
                    // arrow, triggers it.
                    val selectorModifier = androidx.compose.foundation.a_2.e(
                        selectorBackground, false, null, openPicker as Function0<Unit>, 7,
                    )
                    val selectorPolicy = o1_2.b(rowArrangement, centerVertically, composer, 48)
                    val selectorHash = composer.P
                    val selectorLocals = composer.m()
                    val selectorMaterialized = com.bumptech.glide.c_2.w(selectorModifier, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(selectorPolicy, setMeasurePolicy, composer)
                    w0.p_2.U(selectorLocals, setLocals, composer)
                    if (composer.O || composer.G() != selectorHash) {
                        r9.a_2.n(selectorHash, composer, selectorHash, setHash)
                    }
                    w0.p_2.U(selectorMaterialized, setModifier, composer)
                    // Spacers built from r1_2.a(modifier) sit before the country text and before
                    // the arrow, with a fixed d_2.m(modifier, 16) spacer after the arrow.
                    com.bumptech.glide.c_2.c(r1_2.a(modifier), composer)
                    val countryState = thirdArg as x0_2<*>
                    // Built as tt.d_2.e(value), two spaces, then the raw value. For a value "X",
                    // the result is tt.d_2.e("X") + "  " + "X". Both casts to String throw if
                    // countryState holds null or a non-String.
                    val countryText = h2.e0_2.l(
                        tt.d_2.e(countryState.value as String), "  ", countryState.value as String,
                    )
                    val countryStyle = (composer.k(typographyLocal) as u4_2).j
                    l1_2.b(
                        countryText, androidx.compose.foundation.layout.c_2.i(modifier, 0.0f, spacing, 1), 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, countryStyle, composer, 48, 0,
                        65532,
                    )
                    com.bumptech.glide.c_2.c(r1_2.a(modifier), composer)
                    val arrowPainter = xb.c_2.y(R.drawable.ic_arrow_down_black_8dp, composer, 6)
                    val tint = bu.a_2.a
                    // Blend-mode color filters exist only from API 29; older versions use PorterDuff.
                    val filter: ColorFilter
                    if (Build.VERSION.SDK_INT >= 29) {
                        filter = p1.o_2.a.a(tint, 5)
                    } else {
                        val argb = p0.x(tint)
                        val mode = p0.z(5)
                        filter = PorterDuffColorFilter(argb, mode)
                    }
                    // The same tint and mode 5 used to build filter are passed to p1.n_2 together
                    // with it. This keeps the icon's filter consistent with the branch chosen for
                    // the API level.
                    tq.f_2.a(arrowPainter, "", null, null, null, 0.0f, p1.n_2(tint, 5, filter), composer, 1572912, 60)
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.m(modifier, padding), composer)
                    // The two closes end the selector row and then the field row, in reverse of
                    // the order they were opened. Dropping one would leave the later children
                    // inside the row.
                    composer.p(true)
                    composer.p(true)
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, 20f), composer)
                    val listModifier = androidx.compose.foundation.layout.d_2.c(fillMaxWidth, 60f)
                    // Group 638730594 holds the confirm lambda. Kotlin's `or` does not
                    // short-circuit, so composer.f(countryState) and composer.h(onCountrySelected)
                    // are both evaluated on every pass.
                    composer.S(638730594)
                    val countryChanged = composer.f(countryState)
                    val onCountrySelected = firstArg as Function1<Any?, Unit>
                    val confirmInvalid = countryChanged or composer.h(onCountrySelected)
                    var confirm = composer.G()
                    if (confirmInvalid || confirm === empty) {
                        // The lambda is built from onCountrySelected and countryState, the live
                        // chosen-country state in thirdArg.
                        confirm = k0_2(1, onCountrySelected, countryState)
                        composer.b0(confirm)
                    }
                    composer.p(false)
                    // The list uses a 60-high full-width modifier and receives the confirm lambda.
                    // It is emitted inside the column, before the final gap spacer.
                    z1.c_2.f(6, listModifier, confirm as Function0<Unit>, composer)
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, gap), composer)
                    // Closes the column. The close button below is therefore emitted as a direct
                    // child of the outer box, not as part of the column flow.
                    composer.p(true)
                    composer.S(638730878)
                    val callbackChanged = composer.h(onCountrySelected)
                    val initialCountry = secondArg as String
                    val closeInvalid = callbackChanged or composer.f(initialCountry)
                    var onClose = composer.G()
                    if (closeInvalid || onClose === empty) {
                        // Unlike confirm, onClose is built from initialCountry, the plain string
                        // in secondArg, together with the same callback. It is rebuilt when either
                        // of those reports a change.
                        onClose = m_2(1, initialCountry, onCountrySelected)
                        composer.b0(onClose)
                    }
                    composer.p(false)
                    // Aligned through boxScope.a with i1.b_2.c and extra c_2.k padding, so the
                    // button overlays the box instead of taking a place in the column.
                    o0.w_2.a(
                        onClose as Function0<Unit>,
                        androidx.compose.foundation.layout.c_2.k(
                            boxScope.a(modifier, i1.b_2.c), 0.0f, 0.0f, spacing, 0.0f, 11,
                        ),
                        false, null, c_2.a, composer, 24576, 12,
                    )
                    // Closes the outer box, the last node opened in this branch.
                    composer.p(true)
                }
                return Unit
            }

            1 -> {
                val scope = arg1 as c0.b0_2
                val composer = arg2 as w0.o_2
                val changed = (arg3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifierCompanion = i1.l_2.a
                    // Card root: a column whose background uses colour p1.w_2.d and shape p0.a. It
                    // contains the header row, the template list and a trailing 16 spacer.
                    val cardBackground = androidx.compose.foundation.a_2.b(modifierCompanion, p1.w_2.d, p0.a)
                    val columnPolicy = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = com.bumptech.glide.c_2.w(cardBackground, composer)
                    val nodeConstructor = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = h2.k_2.f
                    w0.p_2.U(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = h2.k_2.e
                    w0.p_2.U(columnLocals, setLocals, composer)
                    val setHash = h2.k_2.g
                    if (composer.O || composer.G() != columnHash) {
                        r9.a_2.n(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = h2.k_2.d
                    w0.p_2.U(columnMaterialized, setModifier, composer)
                    val headerModifier = androidx.compose.foundation.layout.c_2.i(modifierCompanion, 0.0f, 12f, 1)
                    val headerPolicy = o1_2.b(c0.k_2.a, i1.b_2.j, composer, 0)
                    val headerHash = composer.P
                    val headerLocals = composer.m()
                    val headerMaterialized = com.bumptech.glide.c_2.w(headerModifier, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(headerPolicy, setMeasurePolicy, composer)
                    w0.p_2.U(headerLocals, setLocals, composer)
                    if (composer.O || composer.G() != headerHash) {
                        r9.a_2.n(headerHash, composer, headerHash, setHash)
                    }
                    w0.p_2.U(headerMaterialized, setModifier, composer)
                    val padding = 16f
                    val titleModifier = r1_2.a(
                        androidx.compose.foundation.layout.c_2.k(modifierCompanion, padding, 0.0f, 0.0f, 0.0f, 14),
                    )
                    val title = bc.n_2.A(R.string.select_document, composer)
                    val black = p1.w_2.b
                    val typographyLocal = v4_2.a
                    l1_2.b(
                        title, titleModifier, black, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typographyLocal) as u4_2).h, composer, 384, 0, 65528,
                    )
                    val seeAllModifier =
                        androidx.compose.foundation.layout.c_2.k(modifierCompanion, 0.0f, 0.0f, padding, 0.0f, 11)
                    // Group -825590386 remembers the see-all click wrapper b0_2(onSeeAll, 1). It
                    // is rebuilt only when composer.h(onSeeAll) reports a change or the slot is
                    // empty.
                    composer.S(-825590386)
                    val onSeeAll = fourthArg as Function0<Unit>
                    val seeAllChanged = composer.h(onSeeAll)
                    var onSeeAllClick = composer.G()
                    if (seeAllChanged || onSeeAllClick === empty) {
                        onSeeAllClick = b0_2(onSeeAll, 1)
                        composer.b0(onSeeAllClick)
                    }
                    composer.p(false)
                    val seeAllClickable = androidx.compose.foundation.a_2.e(
                        seeAllModifier, false, null, onSeeAllClick as Function0<Unit>, 7,
                    )
                    l1_2.b(
                        bc.n_2.A(R.string.common_see_all, composer), seeAllClickable, bu.a_2.a, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, (composer.k(typographyLocal) as u4_2).i, composer,
                        384, 0, 65528,
                    )
                    // Closes the header row, so the template list and trailing spacer belong to
                    // the card column.
                    composer.p(true)
                    // Keeps templates whose country equals secondArg, in list order. Every element
                    // is cast to PassportTemplate, so any other type throws. An empty list gives
                    // an empty match list.
                    val templates = thirdArg as List<*>
                    val matching = ArrayList<Any?>()
                    for (template in templates) {
                        if ((template as PassportTemplate).country == secondArg as String) {
                            matching.add(template)
                        }
                    }
                    // At most five matches are passed, but the count given is templates.size, the
                    // unfiltered total. For example, 8 templates with 6 matching shows the first 5
                    // matches and passes 8. onSeeAll is passed directly here as well as through
                    // the header wrapper.
                    com.bumptech.glide.f_2.t(
                        matching.take(5), null, templates.size, firstArg as Function1<Any?, Unit>, onSeeAll,
                        composer, 0,
                    )
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifierCompanion, padding), composer)
                    // Closes the card column opened at the top of this branch.
                    composer.p(true)
                }
                return Unit
            }

            2 -> {
                // arg1 is the modifier this branch extends. The outer group -84507373 opened below
                // is closed at the end, and each inner path opens and closes exactly one group, so
                // the structure stays balanced on every path.
                val receiver = arg1 as i1.o_2
                val composer = arg2 as w0.o_2
                (arg3 as Number).toInt()
                composer.S(-84507373)
                // Remembered with no inputs, so the same l0.m_2 instance is kept for the life of
                // this slot and shared by the effect and the draw block.
                var rememberedSource = composer.G()
                if (rememberedSource === empty) {
                    rememberedSource = l0.m_2()
                    composer.b0(rememberedSource)
                }
                val interactionSource = rememberedSource as l0.m_2
                val brush = firstArg as p1.q_2
                // A solid brush with the unspecified color (value 16) draws nothing.
                val hasBrush = !(brush is w0_2 && brush.a == 16L)
                // Drawing needs four things: the local read from p1_2.r reports a(), the text
                // field state reports b(), the selection passes q2.i0_2.b, and hasBrush is true.
                // If any check fails, the group keyed 809534830 is opened and closed empty instead
                // of 808320157.
                if ((composer.k(p1_2.r) as h3_2).a()) {
                    val textFieldState = secondArg as d1_2
                    if (textFieldState.b()) {
                        val value = thirdArg as w2.z_2
                        val selection = value.b
                        // For example, with a solid w0_2 brush whose a is 16, hasBrush is false.
                        // The else path is then taken even when every other check passes.
                        if (q2.i0_2.b(selection) && hasBrush) {
                            composer.S(808320157)
                            val range = q2.i0_2(selection)
                            val sourceChanged = composer.h(interactionSource)
                            var effect = composer.G()
                            if (sourceChanged || effect === empty) {
                                effect = j0.q1_2(interactionSource, null)
                                composer.b0(effect)
                            }
                            // The effect is rebuilt only when composer.h(interactionSource)
                            // reports a change. It is passed together with value.a and the range
                            // built from the selection.
                            w0.p_2.f(value.a, range, effect as Function2<Any?, Any?, Any?>, composer)
                            val sourceChangedAgain = composer.h(interactionSource)
                            val offsetMapping = fourthArg as w2.t_2
                            // Every input of the draw block is checked with non-short-circuit
                            // `or`, so all checks run. A change in the interaction source, offset
                            // mapping, value, text field state or brush rebuilds it.
                            val inputsChanged = sourceChangedAgain or composer.h(offsetMapping) or
                                composer.f(value) or composer.h(textFieldState)
                            val drawInvalid = composer.f(brush) or inputsChanged
                            var drawBlock = composer.G()
                            if (drawInvalid || drawBlock === empty) {
                                // firstArg is read again here, so the block captures the current
                                // brush object in this slot.
                                val currentBrush = firstArg as p1.q_2
                                drawBlock = h3.g_2(interactionSource, offsetMapping, value, textFieldState, currentBrush, 1)
                                composer.b0(drawBlock)
                            }
                            // This is the only assignment to modifier in the method. It chains the
                            // draw block onto the receiver, and the result is returned at the end
                            // of the branch.
                            modifier = androidx.compose.ui.draw.a_2.c(receiver, drawBlock as Function1<Any?, Unit>)
                            composer.p(false)
                        } else {
                            composer.S(809534830)
                            composer.p(false)
                        }
                    } else {
                        composer.S(809534830)
                        composer.p(false)
                    }
                } else {
                    composer.S(809534830)
                    composer.p(false)
                }
                composer.p(false)
                return modifier
            }

            3 -> {
                val innerPaddings = arg1 as j1_2
                val composer = arg2 as w0.o_2
                val changed = (arg3 as Number).toInt()
                // If neither bit of 6 is set in changed, bit 4 is added when
                // composer.f(innerPaddings) is true, otherwise bit 2. For example, changed = 0
                // with f false gives dirty = 2. changed = 0x10 with f false gives 0x12.
                val dirty = if ((6 and changed) == 0) changed or (if (composer.f(innerPaddings)) 4 else 2) else changed
                // The masked value equals 18 only when bits 0x10 and 0x02 are set and 0x01 is
                // clear. dirty = 0x12 gives 18, so skipping depends on composer.x(). dirty = 0x14
                // gives 0x10, so the body runs.
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // The column starts from the scaffold's innerPaddings and then fills the size,
                    // so content avoids whatever space those paddings reserve.
                    val paddedModifier = androidx.compose.foundation.layout.c_2.f(modifier, innerPaddings)
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                    val columnModifier = paddedModifier.j(fillMaxSize)
                    val columnPolicy = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = com.bumptech.glide.c_2.w(columnModifier, composer)
                    val nodeConstructor = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(columnPolicy, h2.k_2.f, composer)
                    w0.p_2.U(columnLocals, h2.k_2.e, composer)
                    val setHash = h2.k_2.g
                    if (composer.O || composer.G() != columnHash) {
                        r9.a_2.n(columnHash, composer, columnHash, setHash)
                    }
                    w0.p_2.U(columnMaterialized, h2.k_2.d, composer)
                    val pagerModifier = c0.b0_2.c(fillMaxSize)
                    val state = thirdArg as o7.b_2
                    val pagerState = secondArg as f0.e_2
                    // Page content is a composable lambda keyed -1009445950. It captures state and
                    // pagerState, so each page can read the screen state.
                    com.bumptech.glide.e_2.c(
                        pagerState, pagerModifier, null, null, 0, 0.0f, null, null, false, false, null, null, null,
                        e1.c_2.b(-1009445950, av.m_2(3, state, pagerState), composer), composer, 0, 3072, 8188,
                    )
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, 8f), composer)
                    // The button click depends on state, pagerState, onBack and onResult. All four
                    // are checked every pass, and any change rebuilds the bw.f_2 lambda.
                    composer.S(-2047369880)
                    val stateChanged = composer.h(state) or composer.f(pagerState)
                    val onBack = fourthArg as Function0<Unit>
                    val backChanged = stateChanged or composer.h(onBack)
                    val onResult = firstArg as Function1<Any?, Unit>
                    val clickInvalid = backChanged or composer.h(onResult)
                    var onClick = composer.G()
                    if (clickInvalid || onClick === empty) {
                        onClick = bw.f_2(pagerState, onBack, onResult, state)
                        composer.b0(onClick)
                    }
                    composer.p(false)
                    val padding = 16f
                    val buttonModifier = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.c_2.i(modifier, padding, 0.0f, 2)
                            .j(androidx.compose.foundation.layout.d_2.a),
                        48f,
                    )
                    // Button is 48 high and fills the width. Colours come from t0.u_2.a with
                    // ot.a_2.b and bu.a_2.b, and the label content comes from a1_2.b.
                    ka.a_2.b(
                        onClick as Function0<Unit>, buttonModifier, false, null,
                        t0.u_2.a(ot.a_2.b, bu.a_2.b, composer, 12), null, null, null, null, a1_2.b, composer,
                        805306416, 492,
                    )
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, padding), composer)
                    // Closes the column that holds the pager, spacers and button.
                    composer.p(true)
                }
                return Unit
            }

            4 -> {
                val scope = arg1 as c0.b0_2
                val composer = arg2 as w0.o_2
                val changed = (arg3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
                    val columnPolicy = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    // The outer column and the inner box both use fillMaxWidth, so the web view,
                    // indicator and text all share the full width.
                    val columnMaterialized = com.bumptech.glide.c_2.w(fillMaxWidth, composer)
                    val nodeConstructor = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = h2.k_2.f
                    w0.p_2.U(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = h2.k_2.e
                    w0.p_2.U(columnLocals, setLocals, composer)
                    val setHash = h2.k_2.g
                    if (composer.O || composer.G() != columnHash) {
                        r9.a_2.n(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = h2.k_2.d
                    w0.p_2.U(columnMaterialized, setModifier, composer)
                    val boxPolicy = c0.r_2.e(i1.b_2.a, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = com.bumptech.glide.c_2.w(fillMaxWidth, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(boxPolicy, setMeasurePolicy, composer)
                    w0.p_2.U(boxLocals, setLocals, composer)
                    if (composer.O || composer.G() != boxHash) {
                        r9.a_2.n(boxHash, composer, boxHash, setHash)
                    }
                    w0.p_2.U(boxMaterialized, setModifier, composer)
                    // Group -201445088 remembers the view factory jv.e_2(webState, 1). It is
                    // rebuilt only when composer.h(webState) reports a change, so the interop view
                    // keeps one factory instance while the state is unchanged.
                    composer.S(-201445088)
                    val webState = thirdArg as q5.o_2
                    val webStateChanged = composer.h(webState)
                    var factory = composer.G()
                    if (webStateChanged || factory === empty) {
                        factory = jv.e_2(webState, 1)
                        composer.b0(factory)
                    }
                    composer.p(false)
                    androidx.compose.ui.viewinterop.a_2.b(
                        factory as Function1<Any?, Any?>, androidx.compose.foundation.layout.a_2.a(fillMaxWidth), null,
                        composer, 48, 4,
                    )
                    val indicatorColor = p1.w_2.b(p1.w_2.b, 0.4f, 14)
                    val indicatorShape = i0.e_2.a
                    // Placed in the box with i1.b_2.c through boxScope, so it draws over the web
                    // view. It is driven by the ft.p_2 state taken from fourthArg.
                    val indicatorModifier = boxScope.a(modifier, i1.b_2.c)
                    i3_2.b(
                        0.0f, 24576, 996, indicatorColor, 0L, null, rv.d_2.a, indicatorModifier, fourthArg as ft.p_2,
                        indicatorShape, composer, null, false,
                    )
                    // Closes the box. The spacer, texts and button that follow are laid out in the
                    // column below the web view area.
                    composer.p(true)
                    val padding = 16f
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, padding), composer)
                    val item = secondArg as rv.g_2
                    // item.b and item.c are resource ids resolved through bc.n_2.A, so the item
                    // supplies text references, not literal strings.
                    val title = bc.n_2.A(item.b, composer)
                    val typographyLocal = v4_2.a
                    val titleStyle = (composer.k(typographyLocal) as u4_2).g
                    val textColor = ot.a_2.c
                    n4.b(
                        title, androidx.compose.foundation.layout.c_2.i(modifier, padding, 0.0f, 2).j(fillMaxWidth),
                        textColor, 0L, null, null, null, 0L, null, b3.i_2(3), 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 48, 0, 65016,
                    )
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, 8f), composer)
                    val description = bc.n_2.A(item.c, composer)
                    val descriptionStyle = (composer.k(typographyLocal) as u4_2).k
                    n4.b(
                        description,
                        androidx.compose.foundation.layout.c_2.i(modifier, padding, 0.0f, 2).j(fillMaxWidth),
                        textColor, 0L, null, null, null, 0L, null, b3.i_2(3), 0L, 0, false, 0, 0, null,
                        descriptionStyle, composer, 48, 0, 65016,
                    )
                    val buttonModifier = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.c_2.g(modifier, padding).j(fillMaxWidth), 56f,
                    )
                    // Button colours come from ot.a_2.a, and shape i0.e_2.a(30f) applies to a
                    // 56-high full-width button padded on all sides by 16.
                    val buttonColors = t0.u_2.a(ot.a_2.a, 0L, composer, 14)
                    val buttonShape = i0.e_2.a(30f)
                    composer.S(-201443002)
                    val onItemClick = firstArg as Function1<Any?, Unit>
                    // The click lambda is rebuilt when the callback or the item reports a change.
                    // It captures both, so clicking reports the item shown in this composition.
                    val clickInvalid = composer.h(onItemClick) or composer.f(item)
                    var onClick = composer.G()
                    if (clickInvalid || onClick === empty) {
                        onClick = rv.p_2(2, onItemClick, item)
                        composer.b0(onClick)
                    }
                    composer.p(false)
                    ka.a_2.b(
                        onClick as Function0<Unit>, buttonModifier, false, buttonShape, buttonColors, null, null,
                        null, null, rv.d_2.b, composer, 805306416, 484,
                    )
                    // Closes the outer column opened at the start of this branch.
                    composer.p(true)
                }
                return Unit
            }

            else -> {
                // Handles kind 5 and any other kind outside 0 to 4. arg1 is cast to v.y_2 but not
                // otherwise used.
                val scope = arg1 as v.y_2
                val composer = arg2 as w0.o_2
                (arg3 as Number).toInt()
                // The scope is created by w0.p_2.B and wrapped in w0.w_2 only when the slot is
                // empty. Later passes reuse the stored holder, so the same coroutine scope lasts
                // across recompositions.
                var scopeHolder = composer.G()
                if (scopeHolder === empty) {
                    val newScope = w0.p_2.B(composer)
                    val holder = w0.w_2(newScope)
                    composer.b0(holder)
                    scopeHolder = holder
                }
                val coroutineScope = (scopeHolder as w0.w_2).a
                // uiState's value is cast to xu.b0_2 and its j field is passed as content. A
                // different value type throws here.
                val uiContent = ((thirdArg as x0_2<*>).value as xu.b0_2).j
                composer.S(1343351360)
                val viewModel = firstArg as m0_2
                // onAction captures viewModel, coroutineScope and listState. All three are
                // checked, and any change rebuilds it.
                val viewModelChanged = composer.h(viewModel) or composer.h(coroutineScope)
                val listState = secondArg as d0.c0_2
                val actionInvalid = viewModelChanged or composer.f(listState)
                var onAction = composer.G()
                if (actionInvalid || onAction === empty) {
                    onAction = d0.m_2(viewModel, coroutineScope, listState)
                    composer.b0(onAction)
                }
                composer.p(false)
                composer.S(1343351613)
                val context = fourthArg as Context
                val contextChanged = composer.h(context)
                var onContextAction = composer.G()
                if (contextChanged || onContextAction === empty) {
                    // onContextAction captures only context and is rebuilt only when
                    // composer.h(context) reports a change.
                    onContextAction = aw.n_2(context, 17)
                    composer.b0(onContextAction)
                }
                composer.p(false)
                te.g_2.c(
                    uiContent, onAction as Function0<Unit>, onContextAction as Function0<Unit>, null, composer, 0,
                )
                return Unit
            }
        }
    }
}
