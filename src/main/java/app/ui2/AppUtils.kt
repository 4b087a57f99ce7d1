/*
 * Holds the Compose functions for a survey screen together with unrelated helpers: semantics-node
 * lookups, Koin lookups of Application and Context, recursive deletion through a file system
 * object, a constraints builder, a tracing check, Glide module loading, line-count checks and
 * billing log payloads. surveyScreen gets a SurveyViewModel from the current ViewModelStoreOwner
 * through Koin. It observes the view model's state and draws a background image, surveyContent and
 * a corner button. surveyContent lays out two titles and four optionRow entries, each optionRow
 * passes its styling to optionChip, and styledSurface wraps content in a similar way. The
 * composable functions use the Compose calling convention: each parameter has a 3-bit slot in
 * `changed`, set bits in `defaults` mark omitted arguments, and each function stores a restart
 * lambda with its original arguments in composer.r().
 */
package app.ui2

import android.app.Application
import android.content.Context
import android.os.Trace
import androidx.lifecycle.h1_2
import app.flow.k_2
import c0.d2_2
import c0.n0_2
import c0.r_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzhy
import com.google.android.gms.internal.play_billing.zzic
import com.google.android.gms.internal.play_billing.zzii
import gb.q_2
import h2.h0_2
import h2.t1_2
import i1.l_2
import i1.o_2
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.jvm.internal.c0_2
import n1.s_2
import o2.n_2
import p1.p0
import p1.u0_2
import p1.w0_2
import p1.w_2
import ixvelio.app.remove.R
import survey.SurveyUiState
import survey.SurveyViewModel
import survey.t_2
import survey.u_2
import survey.x_2
import survey.y_2
import t0.b0_2
import t0.e0_2
import t0.f0_2
import t0.g0_2
import t0.i3_2
import t0.n4
import t0.u4_2
import t0.v4_2
import t0.y2_2
import w0.p_2
import x.v_2

/**
 * Cached TRACE_TAG_APP value, read by reflection in isTraceEnabled. It is only meaningful after
 * traceIsEnabled has been set.
 */
var traceTag: Long = 0L

/**
 * While this is null, isTraceEnabled tries Trace.isEnabled first. Once it is set, every later call
 * goes straight to the reflective isTagEnabled handle.
 */
var traceIsEnabled: Method? = null

/**
 * The v_2 constructor takes the width first and a w0_2 built from the color second, the reverse of
 * this function's parameter order.
 */
fun solidBorder(color: Long, width: Float): v_2 = v_2(width, w0_2(color))

/**
 * Parameter slots in changed/dirty are modifier 0xe, shape 0x70, colors 0x380, elevation 0x1c00,
 * border 0xe000 and content 0x70000. For an unknown slot the composer comparison records 4
 * (differs) or 2 (same) shifted into that slot. For example, a changed shape adds 32 and an
 * unchanged one adds 16. The border slot is always marked with 0x6000 without any comparison. Bits
 * 1, 2 and 8 of defaults mean modifier, shape and elevation were omitted. The body is skipped only
 * when every slot's low flag is set, bit 0 is clear and composer.x() allows it. Otherwise it
 * builds the container color, the shadow elevation and the wrapped content, then calls i3_2.a,
 * repacking the modifier, shape and border slots into that call's layout.
 */
fun styledSurface(
    modifier: o_2?,
    shape: u0_2?,
    colors: b0_2,
    elevation: e0_2?,
    border: v_2?,
    content: e1.b_2,
    composer: w0.o_2,
    changed: Int,
    defaults: Int
) {
    composer.T(1179621553)
    val modifierDefault = defaults and 1
    var currentModifier = modifier
    var dirty: Int
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    var currentShape = shape
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if ((defaults and 2) == 0 && composer.f(shape)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(colors)) 256 else 128)
    }
    var currentElevation = elevation
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if ((defaults and 8) == 0 && composer.f(elevation)) 2048 else 1024)
    }
    dirty = dirty or 0x6000
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.h(content)) 131072 else 65536)
    }
    val currentBorder: v_2?
    if ((0x12493 and dirty) == 74898 && composer.x()) {
        composer.L()
        currentBorder = border
    } else {
        composer.N()
        // With bit 0 of changed set and composer.w() false, the passed values are kept and default
        // recomputation is skipped. Either way, the dirty slots of defaulted parameters are
        // cleared so no comparison result is forwarded for them.
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            currentBorder = border
        } else {
            if (modifierDefault != 0) {
                currentModifier = l_2.a
            }
            // The default shape and elevation are computed here and cleared from dirty, because
            // they were not compared against the caller's values.
            if ((defaults and 2) != 0) {
                currentShape = y2_2.a(v0.f_2.b, composer)
                dirty = dirty and 0x70.inv()
            }
            if ((defaults and 8) != 0) {
                currentElevation = on.a_2.l(0.0f, 63)
                dirty = dirty and 0x1c00.inv()
            }
            currentBorder = null
        }
        composer.q()
        val containerColor = colors.a
        // The non-null assertion requires an elevation, either passed in or defaulted through
        // defaults bit 8. The state returned by currentElevation.a holds a d3.e_2, and its field a
        // is used as the shadow elevation. (dirty shr 3) and 0x380 moves the elevation slot into
        // the position that call expects.
        val shadowElevation = (currentElevation!!.a(true, null, composer, ((dirty shr 3) and 0x380) or 0x36).value as d3.e_2).a
        val wrappedContent = e1.c_2.c(664103990, n0_2(content, 1), composer)
        // The packed flags keep the modifier and shape slots in place and shift the border slot
        // (0x6000) left by 6 into 0x180000 (within mask 0x380000). They also mark 0xc00000 as
        // static, and 16 is passed as that call's defaults mask.
        i3_2.a(
            currentModifier, currentShape, containerColor, colors.b, 0.0f, shadowElevation, currentBorder, wrappedContent, composer,
            (dirty and 0xe) or 0xc00000 or (dirty and 0x70) or ((dirty shl 6) and 0x380000),
            16
        )
    }
    // The restart lambda receives the resolved modifier, shape, elevation and border but the
    // caller's original changed and defaults, so a recomposition replays the call with the same
    // flags.
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.d = f0_2(currentModifier, currentShape, colors, currentElevation, currentBorder, content, changed, defaults)
    }
}

/**
 * Slots are onClick 0xe, modifier 0x70, enabled 0x380 (always marked static), shape 0x1c00, colors
 * 0xe000, elevation 0x70000 (always marked "same"), border 0x380000, interactionSource 0x1c00000
 * (always static) and content 0xe000000. After the skip check, the function resolves elevation and
 * the interaction source. It picks the enabled or disabled color pair and forwards everything to
 * i3_2.b. The elevation value is read with the resolved enabled flag and interaction source, so it
 * can differ by state.
 */
fun optionChip(
    onClick: Function0<Unit>,
    modifier: o_2?,
    enabled: Boolean,
    shape: u0_2,
    colors: b0_2,
    elevation: e0_2?,
    border: v_2?,
    interactionSource: k_2?,
    content: e1.b_2,
    composer: w0.o_2,
    changed: Int
) {
    composer.T(-2024281376)
    var currentEnabled = enabled
    var dirty = if ((changed and 6) == 0) (if (composer.h(onClick)) 4 else 2) or changed else changed
    dirty = (if ((changed and 0x30) == 0) dirty or (if (composer.f(modifier)) 32 else 16) else dirty) or 0x180
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(shape)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(colors)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or 0x10000
    }
    dirty = (if ((0x180000 and changed) == 0) dirty or (if (composer.f(border)) 1048576 else 524288) else dirty) or 0xc00000
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composer.h(content)) 67108864 else 33554432)
    }
    var currentElevation: e0_2?
    var currentInteractionSource: k_2?
    if ((0x2492493 and dirty) == 38347922 && composer.x()) {
        composer.L()
        currentElevation = elevation
        currentInteractionSource = interactionSource
    } else {
        composer.N()
        val updatedDirty: Int
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
            currentElevation = elevation
            currentInteractionSource = interactionSource
            // Both branches clear the elevation slot (0x70000) because elevation is not forwarded
            // through these flags.
            updatedDirty = dirty and 0x70000.inv()
        } else {
            currentElevation = on.a_2.l(0.0f, 63)
            currentInteractionSource = null
            updatedDirty = dirty and 0x70000.inv()
            currentEnabled = true
        }
        composer.q()
        // The S/p(false) pair brackets the remembered-slot read, so it sits in the same group on
        // every composition.
        composer.S(1976524431)
        // Falls back to a remembered interaction source when none was passed in
        val rememberedSource: k_2
        if (currentInteractionSource == null) {
            // G() returns the stored slot value, and w0.l_2.a marks an empty slot. On first
            // composition a new k_2 is created and stored with b0, so later compositions reuse
            // that same instance instead of building a new one.
            var cached = composer.G()
            if (cached === w0.l_2.a) {
                cached = k_2()
                composer.b0(cached)
            }
            rememberedSource = cached as k_2
        } else {
            rememberedSource = currentInteractionSource
        }
        composer.p(false)
        // Fields a/b are the container and content colors when enabled, and c/d are used when
        // disabled.
        val containerColor = if (currentEnabled) colors.a else colors.c
        val contentColor = if (currentEnabled) colors.b else colors.d
        // The mask 0x1ffe forwards the slots for onClick, modifier, enabled and shape unchanged.
        // Shifting left by 6 moves the border slot (0x380000) to 0xe000000, and 64 is passed as
        // that call's defaults mask.
        i3_2.b(
            (currentElevation!!.a(currentEnabled, rememberedSource, composer, (updatedDirty shr 6) and 0xe).value as d3.e_2).a,
            (updatedDirty and 0x1ffe) or ((updatedDirty shl 6) and 0xe000000),
            64,
            containerColor,
            contentColor,
            rememberedSource,
            e1.c_2.c(776921067, `as`.a_2(content, 8), composer),
            modifier,
            onClick,
            shape,
            composer,
            border,
            currentEnabled
        )
    }
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.d = g0_2(onClick, modifier, currentEnabled, shape, colors, currentElevation, border, currentInteractionSource, content, changed)
    }
}

/**
 * Both arguments are 1.0f, and a new instance is built on each call.
 */
fun unitDensity(): d3.c_2 = d3.c_2(1.0f, 1.0f)

/** Builds a semantics node from the first semantics modifier node of the layout node. */
fun semanticsNodeOf(layoutNode: h0_2, mergingEnabled: Boolean): n_2 {
    // Walks the modifier node chain from layoutNode.w_3.f through the f links. In that chain, d is
    // the combined kind mask of a node and those after it, and c is the node's own mask; bit 8
    // selects the nodes searched for. A delegating h2.o_2 node has its delegates (starting at o)
    // scanned. With exactly one match the loop continues into it directly. With several matches,
    // current and every matching child are pushed onto a stack of initial capacity 16, and
    // h2.g_2.c(stack) supplies the next node. The walk stops at the first t1_2 found.
    val first = layoutNode.w_3.f as i1.n_2
    var head: i1.n_2? = first
    var found: i1.n_2? = null
    // If the head's combined mask lacks bit 8, nothing in the chain can match, found stays null
    // and found!! below throws. Callers must pass a layout node that has such a node.
    if ((first.d and 8) != 0) {
        outer@ while (head != null) {
            if ((head.c and 8) != 0) {
                var current: i1.n_2? = head
                var stack: y0.d_2? = null
                while (current != null) {
                    if (current is t1_2) {
                        found = current
                        break@outer
                    }
                    if ((current.c and 8) != 0 && current is h2.o_2) {
                        var child: i1.n_2? = current.o
                        var matchCount = 0
                        while (child != null) {
                            if ((child.c and 8) != 0) {
                                matchCount++
                                if (matchCount == 1) {
                                    current = child
                                } else {
                                    if (stack == null) {
                                        stack = y0.d_2(arrayOfNulls<i1.n_2>(16))
                                    }
                                    if (current != null) {
                                        stack.b(current)
                                        current = null
                                    }
                                    stack.b(child)
                                }
                            }
                            child = child.f
                        }
                        if (matchCount == 1) {
                            continue
                        }
                    }
                    current = h2.g_2.c(stack)
                }
            }
            // Once the combined mask of the rest of the chain lacks bit 8, no later head can
            // match, so the walk ends early.
            if ((head.d and 8) == 0) {
                break
            }
            head = head.f
        }
    }
    val root = found!!.a
    // layoutNode.o() must also be non-null. The new n_2 is built from the found node's a, the
    // merging flag, the layout node and this configuration.
    val config = layoutNode.o()!!
    return n_2(root, mergingEnabled, layoutNode, config)
}

/**
 * Slots are uiState 0xe (compared with f), onSelectService 0x70 (compared with h) and modifier
 * 0x380 (always marked static). The body emits one layout node, containing two titles, spacers and
 * four option rows. The restart lambda is given l_2.a as the modifier.
 */
fun surveyContent(uiState: SurveyUiState, onSelectService: y_2, modifier: o_2?, composer: w0.o_2, changed: Int) {
    composer.T(-1138878040)
    var dirty = if ((changed and 6) == 0) changed or (if (composer.f(uiState)) 4 else 2) else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onSelectService)) 32 else 16)
    }
    dirty = dirty or 0x180
    val currentModifier: o_2?
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.L()
        currentModifier = modifier
    } else {
        val base = l_2.a
        val columnModifier = androidx.compose.foundation.layout.c_2.i(
            com.bumptech.glide.c_2.k(androidx.compose.foundation.layout.d_2.c, d2_2(3, 1)),
            16f,
            0.0f,
            2
        )
        // The node emission pattern, repeated in surveyScreen, runs in this order: V() opens the
        // node, then l(factory) creates a node when composer.O (inserting) is true, otherwise e0()
        // reuses the existing node. Next U applies the measure policy, the local map and the
        // modifier. The composite key hash is written only when inserting or when the stored value
        // differs. The node is closed by composer.p(true) at the end of the branch.
        val measurePolicy = c0.y_2.a(c0.k_2.d, i1.b_2.m, composer, 6)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materializedModifier = com.bumptech.glide.c_2.w(columnModifier, composer)
        val nodeFactory = h2.k_2.b
        composer.V()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.e0()
        }
        p_2.U(measurePolicy, h2.k_2.f, composer)
        p_2.U(localMap, h2.k_2.e, composer)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        p_2.U(materializedModifier, h2.k_2.d, composer)
        val welcomeTitle = bc.n_2.A(R.string.onboarding_survey_title_welcome, composer)
        val typographyLocal = v4_2.a
        val welcomeStyle = (composer.k(typographyLocal) as u4_2).h
        val fontWeight = v2.z_2.j
        n4.b(
            welcomeTitle, null, p0.d(4287401372L), 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            welcomeStyle, composer, 196992, 0, 65498
        )
        val spacing = 12f
        com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(base, spacing), composer)
        val questionTitle = bc.n_2.A(R.string.onboarding_survey_title_question, composer)
        val questionStyle = (composer.k(typographyLocal) as u4_2).d
        n4.b(
            questionTitle, null, bu.a_2.c, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            questionStyle, composer, 196992, 0, 65498
        )
        com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(base, 40f), composer)

        val enhanceLabel = bc.n_2.A(R.string.onboarding_survey_answer_enhance, composer)
        // uiState.a holds the selected service key. Each row is selected by comparing it with a
        // fixed string, so an unknown or null key leaves all four rows unselected.
        val selectedService = uiState.a
        val enhanceSelected = selectedService == "enhance_image"
        composer.S(928526078)
        // Each click lambda is t_2 with a per-row index (0 to 3) and is rebuilt only when
        // onSelectService differs or the slot is empty. Otherwise the stored instance is reused,
        // so optionRow sees a stable onClick.
        val enhanceChanged = composer.h(onSelectService)
        var enhanceClick = composer.G()
        val empty = w0.l_2.a
        if (enhanceChanged || enhanceClick === empty) {
            enhanceClick = t_2(onSelectService, 0)
            composer.b0(enhanceClick)
        }
        composer.p(false)
        // The first row passes defaults 16, so optionRow falls back to l_2.a for its modifier, and
        // changed 384 (0x180) marks the isTonal slot static. The later rows pass 24960 (0x6180),
        // which also marks the modifier slot static, along with a spacing modifier.
        optionRow(enhanceLabel, enhanceSelected, false, enhanceClick as Function0<Unit>, null, composer, 384, 16)

        val removeBackgroundLabel = bc.n_2.A(R.string.onboarding_survey_answer_remove_bg, composer)
        val removeBackgroundSelected = selectedService == "remove_background"
        composer.S(928526366)
        val removeBackgroundChanged = composer.h(onSelectService)
        var removeBackgroundClick = composer.G()
        if (removeBackgroundChanged || removeBackgroundClick === empty) {
            removeBackgroundClick = t_2(onSelectService, 1)
            composer.b0(removeBackgroundClick)
        }
        composer.p(false)
        optionRow(
            removeBackgroundLabel, removeBackgroundSelected, false, removeBackgroundClick as Function0<Unit>,
            androidx.compose.foundation.layout.c_2.k(base, 0.0f, spacing, 0.0f, 0.0f, 13), composer, 24960, 0
        )

        val animeLabel = bc.n_2.A(R.string.onboarding_survey_answer_anime, composer)
        val animeSelected = selectedService == "anime"
        composer.S(928526696)
        val animeChanged = composer.h(onSelectService)
        var animeClick = composer.G()
        if (animeChanged || animeClick === empty) {
            animeClick = t_2(onSelectService, 2)
            composer.b0(animeClick)
        }
        composer.p(false)
        optionRow(
            animeLabel, animeSelected, false, animeClick as Function0<Unit>,
            androidx.compose.foundation.layout.c_2.k(base, 0.0f, spacing, 0.0f, 0.0f, 13), composer, 24960, 0
        )

        val removeObjectsLabel = bc.n_2.A(R.string.onboarding_survey_answer_remove_objects, composer)
        val removeObjectsSelected = selectedService == "remove_object"
        composer.S(928527030)
        val removeObjectsChanged = composer.h(onSelectService)
        var removeObjectsClick = composer.G()
        if (removeObjectsChanged || removeObjectsClick === empty) {
            removeObjectsClick = t_2(onSelectService, 3)
            composer.b0(removeObjectsClick)
        }
        composer.p(false)
        // Only this last row passes true for isTonal.
        optionRow(
            removeObjectsLabel, removeObjectsSelected, true, removeObjectsClick as Function0<Unit>,
            androidx.compose.foundation.layout.c_2.k(base, 0.0f, spacing, 0.0f, 0.0f, 13), composer, 24960, 0
        )

        com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(base, 48f), composer)
        composer.p(true)
        currentModifier = base
    }
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.d = u_2(uiState, onSelectService, currentModifier, changed, 0)
    }
}

/**
 * Builds the chip styling from isSelected. The shape comes from i0.e_2.a(20). The 1f-wide border
 * is bu.a_2.b when selected, or else w_2.b derived with 0.08f. The chip colors use p0.c of a fixed
 * value when selected, or else w_2.d. The title text goes into a content lambda that also captures
 * isTonal and isSelected. The skip check compares with 9362 (0x2492), the low flags of all five
 * slots.
 */
fun optionRow(
    title: String,
    isSelected: Boolean,
    isTonal: Boolean,
    onClick: Function0<Unit>,
    modifier: o_2?,
    composer: w0.o_2,
    changed: Int,
    defaults: Int
) {
    composer.T(-1972130311)
    var dirty = if ((changed and 6) == 0) (if (composer.f(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(isSelected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.g(isTonal)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 2048 else 1024)
    }
    val modifierDefault = defaults and 0x10
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer.x()) {
        composer.L()
    } else {
        if (modifierDefault != 0) {
            currentModifier = l_2.a
        }
        val shape = i0.e_2.a(20)
        val border = solidBorder(if (isSelected) bu.a_2.b else w_2.b(w_2.b, 0.08f, 14), 1f)
        val colors = on.a_2.k(if (isSelected) p0.c(436237823) else w_2.d, composer, 0)
        val content = e1.c_2.b(1103776740, survey.v_2(title, isTonal, isSelected), composer)
        // Shifting right by 9 moves the onClick slot (0x1c00) to 0xe and the modifier slot
        // (0xe000) to 0x70, which are optionChip's first two slots. 0x6000000 marks the content
        // slot static.
        val shifted = dirty shr 9
        optionChip(
            onClick, currentModifier, false, shape, colors, null, border, null, content, composer,
            (shifted and 0xe) or 0x6000000 or (shifted and 0x70)
        )
    }
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.d = survey.w_2(title, isSelected, isTonal, onClick, currentModifier, changed, defaults)
    }
}

/**
 * Resolves the view model unless one is kept from a forced recomposition with composer.w() false.
 * It then reads its state, registers an effect on the finished flag and draws a full-size box.
 * That box holds a background image, surveyContent and a corner button. If the onNext slot is
 * unknown, dirty gets 0xb0, which marks the modifier static and the view model slot "same";
 * otherwise it gets 0x30.
 */
fun surveyScreen(onNext: Function1<Any?, Unit>, modifier: o_2?, viewModel: SurveyViewModel?, composer: w0.o_2, changed: Int) {
    composer.T(28323636)
    var dirty = if ((changed and 6) == 0) (if (composer.h(onNext)) 4 else 2) or changed else changed
    dirty = if ((changed and 0x180) == 0) dirty or 0xb0 else dirty or 0x30
    var currentModifier: o_2?
    var currentViewModel: SurveyViewModel?
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.L()
        currentModifier = modifier
        currentViewModel = viewModel
    } else {
        composer.N()
        val base = l_2.a
        if ((changed and 1) != 0 && !composer.w()) {
            composer.L()
            currentModifier = modifier
            currentViewModel = viewModel
        } else {
            composer.S(-1072256281)
            // Resolution fails with IllegalStateException when no ViewModelStoreOwner is available
            // or when Koin has not been started. If the owner is a j7.o_2 with arguments, extras
            // built from those arguments replace the default extras. The instance is then obtained
            // from the owner's viewModelStore with the Koin scope.
            val owner = e5.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val defaultExtras = ka.a_2.j(owner, composer)
            val koinApplication = js.a_2.b ?: throw IllegalStateException("KoinApplication has not been started")
            val koinScope = (koinApplication.b as rs.a_2).b
            val backStackEntry = if (owner is j7.o_2) owner else null
            val arguments = backStackEntry?.a()
            val argumentExtras = if (arguments != null) com.bumptech.glide.e_2.e0(arguments, owner) else null
            val viewModelClass = c0_2.a.b(SurveyViewModel::class.java)
            val viewModelStore = owner.viewModelStore
            val resolved = fj.m_2.s(
                viewModelClass, viewModelStore, null, argumentExtras ?: defaultExtras, null, koinScope, null
            )
            composer.p(false)
            currentViewModel = resolved as SurveyViewModel
            currentModifier = base
        }
        composer.q()
        val activeViewModel = currentViewModel!!
        val uiState = com.facebook.appevents.n_2.i(activeViewModel.o, composer)
        // Field b of the current state is the finished flag that keys the effect below.
        val finished = (uiState.value as SurveyUiState).b
        composer.S(928523922)
        // The effect lambda x_2 is rebuilt when finished, the view model, onNext or the state
        // holder changes. It is then passed together with finished to p_2.g.
        val effectInvalid = composer.g(finished) or composer.h(activeViewModel) or composer.h(onNext) or composer.f(uiState)
        var effect = composer.G()
        val empty = w0.l_2.a
        if (effectInvalid || effect === empty) {
            effect = x_2(finished, activeViewModel, onNext, uiState, null)
            composer.b0(effect)
        }
        composer.p(false)
        p_2.g(finished, effect as Function2<Any?, Any?, Unit>, composer)
        val fillElement = androidx.compose.foundation.layout.d_2.c
        val boxModifier = com.facebook.appevents.g_2.D(currentModifier!!.j(fillElement))
        val measurePolicy = r_2.e(i1.b_2.a, false)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materializedModifier = com.bumptech.glide.c_2.w(boxModifier, composer)
        val nodeFactory = h2.k_2.b
        composer.V()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.e0()
        }
        p_2.U(measurePolicy, h2.k_2.f, composer)
        p_2.U(localMap, h2.k_2.e, composer)
        val setCompositeKeyHash = h2.k_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            r9.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        p_2.U(materializedModifier, h2.k_2.d, composer)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        b9.r_2.c("file:///android_asset/images/home_bg.webp", null, fillElement, f2.j.a, null, composer, 1573302, 4024)
        // A new bound reference to selectService is built on every composition rather than
        // remembered, so surveyContent's comparison of that slot via h can differ each time.
        surveyContent(
            uiState.value as SurveyUiState,
            y_2(1, activeViewModel, SurveyViewModel::class.java, "selectService", "selectService(Ljava/lang/String;)V", 0, 0),
            null,
            composer,
            0
        )
        composer.S(928524558)
        // The corner button's click h1_2(activeViewModel, 5) is remembered and rebuilt only when
        // the view model instance changes.
        val viewModelChanged = composer.h(activeViewModel)
        var cornerButtonClick = composer.G()
        if (viewModelChanged || cornerButtonClick === empty) {
            cornerButtonClick = h1_2(activeViewModel, 5)
            composer.b0(cornerButtonClick)
        }
        composer.p(false)
        // The button is aligned within the box by i1.b_2.c and offset by edge (12f) on two sides.
        val alignedModifier = boxScope.a(base, i1.b_2.c)
        val edge = 12f
        ka.a_2.e(
            cornerButtonClick as Function0<Unit>,
            androidx.compose.foundation.layout.c_2.k(alignedModifier, 0.0f, edge, edge, 0.0f, 9),
            false, null, null, null, null, null, null, survey.n_2.a, composer, 805306368, 508
        )
        composer.p(true)
    }
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.d = u_2(onNext, currentModifier, currentViewModel, changed)
    }
}

fun resolveApplication(scope: ss.b_2): Application {
    // Any exception from the Koin scope lookup is replaced by i3_2's exception with a setup hint;
    // the original exception is not attached.
    try {
        return scope.a(null, null, c0_2.a.b(Application::class.java)) as Application
    } catch (e: Exception) {
        throw i3.b_2("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.", 3)
    }
}

fun resolveContext(scope: ss.b_2): Context {
    try {
        // Same lookup as resolveApplication but for Context, with the same conversion of failures.
        return scope.a(null, null, c0_2.a.b(Context::class.java)) as Context
    } catch (e: Exception) {
        throw i3.b_2("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.", 3)
    }
}

/** Deletes the children of [directory] depth first, rethrowing the first failure after trying them all. */
fun deleteRecursively(fileSystem: nr.n_2, directory: nr.z_2) {
    // A directory that does not exist yields FileNotFoundException here and is treated as nothing
    // to delete. The directory itself is never removed, only its contents.
    val children = try {
        fileSystem.d(directory)
    } catch (e: FileNotFoundException) {
        return
    }
    var firstError: IOException? = null
    for (child in children) {
        try {
            // When the c flag of the child's metadata is set, the child is emptied recursively
            // before fileSystem.a removes it. A failure in either step only skips that child.
            if (fileSystem.e(child).c) {
                deleteRecursively(fileSystem, child)
            }
            fileSystem.a(child)
        } catch (e: IOException) {
            if (firstError == null) {
                firstError = e
            }
        }
    }
    // Only the first IOException is rethrown, and later failures are dropped.
    if (firstError != null) {
        throw firstError
    }
}

fun computeConstraints(nextCap: Long, shouldLimit: Boolean, maxOffset: Int, maxOffsetPx: Float): Long {
    val unbounded = Int.MAX_VALUE
    var maxWidth: Int
    // The maximum width is unbounded when neither shouldLimit nor d_2.n(maxOffset, 2) holds, or
    // when d3.a_2.d(nextCap) is false. Otherwise it is taken from d3.a_2.h(nextCap).
    if (!shouldLimit && !com.bumptech.glide.d_2.n(maxOffset, 2) || !d3.a_2.d(nextCap)) {
        maxWidth = Int.MAX_VALUE
    } else {
        maxWidth = d3.a_2.h(nextCap)
    }
    // When the width bounds of nextCap differ, maxOffsetPx is rounded by v8.f_2.e and passed with
    // both bounds to coerceIn.
    if (d3.a_2.j(nextCap) != maxWidth) {
        maxWidth = v8.f_2.e(maxOffsetPx).coerceIn(d3.a_2.j(nextCap), maxWidth)
    }
    val maxHeight = d3.a_2.g(nextCap)
    // minWidth is always 0, and widths are capped at 262142 unless unbounded. For example,
    // maxWidth 500 gives cappedWidth 500, and heightLimit comes from on.a_2.g(500). With an
    // unbounded width, heightLimit comes from on.a_2.g(0) instead.
    val minWidth = Math.min(0, 262142)
    val cappedWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
    val heightLimit = on.a_2.g(if (cappedWidth == Int.MAX_VALUE) minWidth else cappedWidth)
    // An unbounded maximum height in nextCap stays unbounded; otherwise it is the smaller of
    // heightLimit and that maximum.
    val cappedHeight = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else unbounded
    return on.a_2.c(minWidth, cappedWidth, Math.min(heightLimit, 0), cappedHeight)
}

/** Finds the first semantics modifier node for which s0() holds. */
fun findSemanticsModifierNode(layoutNode: h0_2): t1_2? {
    // This uses the same chain walk as semanticsNodeOf, with two differences. A t1_2 node is
    // accepted only when s0() is true, and its delegates are not searched. The function returns
    // null instead of throwing when no node qualifies.
    val first = layoutNode.w_3.f as i1.n_2
    var head: i1.n_2? = first
    var found: i1.n_2? = null
    if ((first.d and 8) != 0) {
        outer@ while (head != null) {
            if ((head.c and 8) != 0) {
                var current: i1.n_2? = head
                var stack: y0.d_2? = null
                while (current != null) {
                    if (current is t1_2) {
                        if (current.s0()) {
                            found = current
                            break@outer
                        }
                    } else if ((current.c and 8) != 0 && current is h2.o_2) {
                        var child: i1.n_2? = current.o
                        var matchCount = 0
                        while (child != null) {
                            if ((child.c and 8) != 0) {
                                matchCount++
                                if (matchCount == 1) {
                                    current = child
                                } else {
                                    if (stack == null) {
                                        stack = y0.d_2(arrayOfNulls<i1.n_2>(16))
                                    }
                                    if (current != null) {
                                        stack.b(current)
                                        current = null
                                    }
                                    stack.b(child)
                                }
                            }
                            child = child.f
                        }
                        if (matchCount == 1) {
                            continue
                        }
                    }
                    current = h2.g_2.c(stack)
                }
            }
            if ((head.d and 8) == 0) {
                break
            }
            head = head.f
        }
    }
    return found as t1_2?
}

/**
 * Requires the owner returned by h2.g_2.n(target) to be an i2.w_2 whose focusOwner is
 * androidx.compose.ui.focus.b_2, and otherwise a ClassCastException is thrown. It then adds target
 * to that focus owner's g via b(g.c, target).
 */
fun requestFocusFor(target: s_2) {
    val invalidations = ((h2.g_2.n(target) as i2.w_2).focusOwner as androidx.compose.ui.focus.b_2).g
    invalidations.b(invalidations.c, target)
}

/** Uses Trace.isEnabled where available, else looks up Trace.isTagEnabled by reflection. */
fun isTraceEnabled(): Boolean {
    // Trace.isEnabled is tried only while no reflective handle is cached. Where that method or
    // class is missing, the error is caught and the reflective path runs.
    try {
        if (traceIsEnabled == null) {
            return Trace.isEnabled()
        }
    } catch (e: NoSuchMethodError) {
    } catch (e: NoClassDefFoundError) {
    }
    var enabled: Boolean
    try {
        if (traceIsEnabled == null) {
            // The reflective lookups run once, and both results are stored in the top-level fields
            // for later calls.
            traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            traceIsEnabled = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
        }
        enabled = traceIsEnabled!!.invoke(null, traceTag) as Boolean
    } catch (e: Exception) {
        // An exception thrown inside isTagEnabled is unwrapped. A RuntimeException is rethrown as
        // it is, and any other cause is wrapped in RuntimeException. Any other reflection failure
        // makes this call report false.
        if (e is InvocationTargetException) {
            val cause = e.cause
            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }
        enabled = false
    }
    return enabled
}

/**
 * Loads the class by name with Class.forName and creates it through its no-argument constructor. A
 * missing class becomes IllegalArgumentException, while instantiation, access, missing-constructor
 * or constructor failures become RuntimeException via throwInstantiationFailure. An instance that
 * is not a GlideModule also yields RuntimeException.
 */
fun parseGlideModule(className: String): com.bumptech.glide.module.GlideModule {
    val moduleClass: Class<*>
    try {
        moduleClass = Class.forName(className)
    } catch (e: ClassNotFoundException) {
        throw IllegalArgumentException("Unable to find GlideModule implementation", e)
    }
    val instance: Any
    try {
        instance = moduleClass.getDeclaredConstructor().newInstance()
    } catch (e: InstantiationException) {
        throwInstantiationFailure(moduleClass, e)
    } catch (e: IllegalAccessException) {
        throwInstantiationFailure(moduleClass, e)
    } catch (e: NoSuchMethodException) {
        throwInstantiationFailure(moduleClass, e)
    } catch (e: InvocationTargetException) {
        throwInstantiationFailure(moduleClass, e)
    }
    return instance as? com.bumptech.glide.module.GlideModule
        ?: throw RuntimeException("Expected instanceof GlideModule, but found: $instance")
}

/**
 * Takes the same cast path as requestFocusFor and returns the focus owner's h.
 */
fun focusOwnerHandle(target: s_2): q_2 =
    ((h2.g_2.n(target) as i2.w_2).focusOwner as androidx.compose.ui.focus.b_2).h

/**
 * The Nothing return type lets parseGlideModule treat instance as assigned after each catch.
 */
fun throwInstantiationFailure(moduleClass: Class<*>, e: ReflectiveOperationException): Nothing {
    throw RuntimeException("Unable to instantiate GlideModule implementation for $moduleClass", e)
}

/** Converts a long read as unsigned to a double. */
fun unsignedToDouble(value: Long): Double = (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)

/**
 * For example, (0, 3) fails the first check, (3, 2) fails the second, and (2, 2) passes. The
 * message text is built by h2.e0_2 from the two values and the fixed fragments.
 */
fun validateMinMaxLines(minLines: Int, maxLines: Int) {
    if (minLines <= 0 || maxLines <= 0) {
        val message = h2.e0_2.h(minLines, maxLines, "both minLines ", " and maxLines ", " must be greater than zero")
        throw IllegalArgumentException(message.toString())
    }
    if (minLines > maxLines) {
        val message = h2.e0_2.g(minLines, maxLines, "minLines ", " must be less than or equal to maxLines ")
        throw IllegalArgumentException(message.toString())
    }
}

/**
 * Builds a zzii with billingResult.a, billingResult.b and reason, nests it in a zzhy together with
 * operationType, and returns the built message. Any exception during building is logged under the
 * BillingLogger tag and results in null, so callers must handle a null payload.
 */
fun createLogPayload(reason: Int, operationType: Int, billingResult: com.android.billingclient.api.e_2): zzhy? {
    return try {
        val payloadBuilder = zzhy.zzv()
        val resultBuilder = zzii.zzv()
        resultBuilder.zzk(billingResult.a)
        resultBuilder.zzj(billingResult.b)
        resultBuilder.zzl(reason)
        payloadBuilder.zzi(resultBuilder)
        payloadBuilder.zzk(operationType)
        payloadBuilder.zzc() as zzhy
    } catch (e: Exception) {
        zzb.zzl("BillingLogger", "Unable to create logging payload", e)
        null
    }
}

/**
 * Builds a zzic holding only switchCode. A failure is logged under the same tag and message as
 * createLogPayload and yields null.
 */
fun createResponseLog(switchCode: Int): zzic? {
    return try {
        val builder = zzic.zzv()
        builder.zzj(switchCode)
        builder.zzc() as zzic
    } catch (e: Exception) {
        zzb.zzl("BillingLogger", "Unable to create logging payload", e)
        null
    }
}
