/*
 * Builds three-argument lambdas whose work is chosen by kind, reusing the four Any? slots and
 * includeNation for unrelated values per kind. Kind 0 opens nested blocks with composer.V() and
 * closes them with composer.p(true): an outer block holds an image block with optional flag and
 * badge children, followed by document type and size text. Kind 1 maps two offsets and, when the
 * selection differs and fits the text, passes a new value to the stored state. Kind 2 emits
 * services, banner and toggle rows. Any other kind resolves a label and forwards it with the
 * stored arguments.
 */
package app.passport

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.FillElement
import bu.ThemeColors
import app.remove.enhance.TemplateCardContent
import app.editor.dispatch.d1_2
import java.util.Locale
import kotlin.jvm.internal.Lambda
import n0.l0_2
import o0.l1_2
import p1.w0_2
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import t0.u4_2
import t0.v4_2
import app.home.util.HomeBanners
import app.services.HomeToggles
import app.work.util.HomeSections
import w0.n2_2
import w0.o2_2
import w0.s0_2
import w0.x0_2
import app.home.CollapseToggleLauncher
import app.home.HomeController
import app.home.HomeLocals
import app.home.HomeUiState
import app.auth.ImageStateCallback

/**
 * Three-argument composable lambdas, selected by [kind]:
 * 0 draws a passport template card, 1 maps and applies a text selection change,
 * 2 draws the home screen header item, anything else draws a labelled item.
 */
class PassportCardContent private constructor(
    @JvmField val kind: Int,
    @JvmField val includeNation: Boolean,
    @JvmField val item: Any?,
    @JvmField val onItemClick: Any?,
    @JvmField val isLoadingImage: Any?,
    @JvmField val isSelected: Any?,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 3 constructor, where the field names do not match: labelProvider goes to item, modifier
     * to onItemClick, content to isLoadingImage, onClick to isSelected and enabled to
     * includeNation. The else branch casts them back in that order.
     */
    constructor(
        labelProvider: LabelProvider,
        enabled: Boolean,
        modifier: i1.o_2,
        content: Function3<*, *, *, *>,
        onClick: Function0<*>,
    ) : this(3, enabled, labelProvider, modifier, content, onClick)

    /**
     * Constructor for kinds 0 and 2, with kind supplied by the caller. Kind 0 expects a
     * PassportTemplate item plus x0_2 loading and selected states. Kind 2 expects a HomeUiState
     * item, a Function0 in isLoadingImage for the banner and a d0.c0_2 in isSelected, with
     * includeNation used as the expanded flag.
     */
    constructor(
        item: Any?,
        onItemClick: Function1<*, *>,
        isLoadingImage: Any?,
        includeNation: Boolean,
        isSelected: Any?,
        kind: Int,
    ) : this(kind, includeNation, item, onItemClick, isLoadingImage, isSelected)

    /**
     * Kind 1 constructor: offsetMapping is stored in item, value in onItemClick, manager in
     * isLoadingImage, state in isSelected and enabled in includeNation.
     */
    constructor(
        offsetMapping: w2.t_2,
        enabled: Boolean,
        value: w2.z_2,
        manager: l0_2,
        state: d1_2,
    ) : this(1, enabled, offsetMapping, value, manager, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Sentinel compared by identity with composer.G() results. A slot equal to it holds no
        // cached value yet, so a new one is built and stored with composer.b0.
        val emptyMarker: s0_2 = w0.l_2.a
        when (kind) {
            0 -> {
                first as c0.b0_2
                val composer = second as w0.o_2
                val changed = (third as Number).toInt()
                // When the changed bits under mask 0x11 equal 16 and composer.x() returns true,
                // only composer.L() runs and nothing is emitted. For example, changed 16 gives 16
                // and can take this path, while changed 17 gives 17 and always emits.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = i1.l_2.a
                    // The policy, hash and locals are captured before composer.V() and then
                    // applied through the h2.k_2 setters in the order policy, locals, hash,
                    // modifier. The same sequence repeats for each nested block below.
                    val columnPolicy = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = com.bumptech.glide.c_2.w(modifier, composer)
                    val nodeFactory = h2.k_2.b
                    composer.V()
                    // composer.O selects between composer.l(nodeFactory) and composer.e0(). Every
                    // block in this file uses this pair before its setters run.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    val setPolicy = h2.k_2.f
                    w0.p_2.U(columnPolicy, setPolicy, composer)
                    val setLocals = h2.k_2.e
                    w0.p_2.U(columnLocals, setLocals, composer)
                    val setHash = h2.k_2.g
                    // The hash setter only runs when composer.O is true or the value from
                    // composer.G() differs from the captured hash, so an unchanged hash skips the
                    // call.
                    if (composer.O || composer.G() != columnHash) {
                        r9.a_2.n(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = h2.k_2.d
                    w0.p_2.U(columnModifier, setModifier, composer)

                    // The image block holds the thumbnail card or sample image, the loading
                    // indicator and the optional flag and badge blocks. All of these are emitted
                    // before it is closed by composer.p(true) further down.
                    val imageBoxBase = androidx.compose.foundation.layout.a_2.a(androidx.compose.foundation.layout.d_2.a)
                    val center = i1.b_2.e
                    val imageBoxPolicy = c0.r_2.e(center, false)
                    val imageBoxHash = composer.P
                    val imageBoxLocals = composer.m()
                    val imageBoxModifier = com.bumptech.glide.c_2.w(imageBoxBase, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(imageBoxPolicy, setPolicy, composer)
                    w0.p_2.U(imageBoxLocals, setLocals, composer)
                    if (composer.O || composer.G() != imageBoxHash) {
                        r9.a_2.n(imageBoxHash, composer, imageBoxHash, setHash)
                    }
                    w0.p_2.U(imageBoxModifier, setModifier, composer)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val documentTemplate = item as PassportTemplate
                    val thumbnail = documentTemplate.thumbnail
                    val loadingState = isLoadingImage as x0_2
                    // A non-blank thumbnail takes the card path. A null, empty or whitespace-only
                    // thumbnail falls through to the sample image chosen from documentType.
                    if (!thumbnail.isNullOrBlank()) {
                        // Each composer.S call in these branches is paired with a
                        // composer.p(false) at the end of its branch, so both branches leave the
                        // pairs balanced.
                        composer.S(-550725115)
                        val imageModifier = androidx.compose.foundation.layout.d_2.p(modifier, center, 2)
                        val selectedState: n2_2 = isSelected as x0_2
                        // The padding is 12 when selectedState.value is true and 0 otherwise. The
                        // same flag picks 4 or 0 for the on.a_2.l argument below, so both follow
                        // one value.
                        val paddedModifier = androidx.compose.foundation.layout.c_2.g(
                            imageModifier,
                            if (selectedState.value as Boolean) 12f else 0f,
                        )
                        composer.S(1180331024)
                        val onClick = onItemClick as Function1<Any?, Any?>
                        // The click lambda is rebuilt when composer.h(onClick) or
                        // composer.f(documentTemplate) returns true, or when the slot is empty.
                        // Otherwise the TemplateClickAction cached on an earlier pass is reused.
                        val clickInvalid = composer.h(onClick) or composer.f(documentTemplate)
                        var clickAction = composer.G()
                        if (clickInvalid || clickAction === emptyMarker) {
                            clickAction = TemplateClickAction(onClick, documentTemplate, 1)
                            composer.b0(clickAction)
                        }
                        val onCardClick = clickAction as Function0<Any?>
                        composer.p(false)
                        // The card content is an e1.c_2.b wrapper around TemplateCardContent,
                        // which receives the template together with the loading and selected
                        // states.
                        qf.b_2.b(
                            androidx.compose.foundation.a_2.e(paddedModifier, false, null, onCardClick, 7),
                            i0.e_2.a(8f),
                            on.a_2.k(p1.w_2.d, composer, 6),
                            on.a_2.l(if (selectedState.value as Boolean) 4 else 0, 62),
                            null,
                            e1.c_2.b(
                                1797077899,
                                TemplateCardContent(documentTemplate, loadingState, selectedState, 1),
                                composer,
                            ),
                            composer,
                            196608,
                            16,
                        )
                        composer.p(false)
                    } else {
                        composer.S(-550723640)
                        // Sample image chosen from the words in the document type
                        val sampleImage = when {
                            // Checks run top to bottom and the first match wins, so "student visa"
                            // gives im_student because student is tested before visa. The student,
                            // resume, recruitment, license and profile tests are case-sensitive,
                            // while the rest ignore case. For example, "Student ID Card" misses
                            // student but matches id card and gives im_profile.
                            documentTemplate.documentType.contains("student") -> R.drawable.im_student
                            documentTemplate.documentType.contains("resume") ||
                                documentTemplate.documentType.contains("recruitment") -> R.drawable.im_resume
                            documentTemplate.documentType.contains("license") -> R.drawable.im_lisence
                            documentTemplate.documentType.contains("profile") ||
                                documentTemplate.documentType.contains("id card", ignoreCase = true) ||
                                documentTemplate.documentType.contains("residence", ignoreCase = true) -> R.drawable.im_profile
                            documentTemplate.documentType.contains("visa", ignoreCase = true) ||
                                documentTemplate.documentType.contains("passport", ignoreCase = true) ||
                                documentTemplate.documentType.contains("card", ignoreCase = true) ||
                                documentTemplate.documentType.contains("work permit", ignoreCase = true) ||
                                documentTemplate.documentType.contains("dni", ignoreCase = true) ||
                                documentTemplate.documentType.contains("certificate", ignoreCase = true) ||
                                documentTemplate.documentType.contains("nationality", ignoreCase = true) ||
                                documentTemplate.documentType.contains("citizenship", ignoreCase = true) -> R.drawable.im_passport
                            else -> R.drawable.pm_sample_img_place_holder
                        }
                        val fillModifier: FillElement = androidx.compose.foundation.layout.d_2.c
                        // The painter always uses the generic placeholder drawable, whichever
                        // sample image was chosen as the model.
                        val placeholderPainter = xb.c_2.y(R.drawable.pm_sample_img_place_holder, composer, 6)
                        val model: Int = sampleImage
                        composer.S(1180332585)
                        // Three callbacks share loadingState and differ only by the
                        // ImageStateCallback kind 6, 7 or 8. Each is rebuilt when
                        // composer.f(loadingState) returns true or its slot is empty, and each has
                        // its own composer.S key.
                        val loadStartInvalid = composer.f(loadingState)
                        var loadStart = composer.G()
                        if (loadStartInvalid || loadStart === emptyMarker) {
                            loadStart = ImageStateCallback(loadingState, 6)
                            composer.b0(loadStart)
                        }
                        val onLoadStart = loadStart as Function1<Any?, Any?>
                        composer.p(false)
                        composer.S(1180332700)
                        val loadSuccessInvalid = composer.f(loadingState)
                        var loadSuccess = composer.G()
                        if (loadSuccessInvalid || loadSuccess === emptyMarker) {
                            loadSuccess = ImageStateCallback(loadingState, 7)
                            composer.b0(loadSuccess)
                        }
                        val onLoadSuccess = loadSuccess as Function1<Any?, Any?>
                        composer.p(false)
                        composer.S(1180332641)
                        val loadErrorInvalid = composer.f(loadingState)
                        var loadError = composer.G()
                        if (loadErrorInvalid || loadError === emptyMarker) {
                            loadError = ImageStateCallback(loadingState, 8)
                            composer.b0(loadError)
                        }
                        val onLoadError = loadError as Function1<Any?, Any?>
                        composer.p(false)
                        // The sample image is passed with an empty string second argument,
                        // fillModifier, the placeholder painter, and the callbacks in the order
                        // onLoadStart, onLoadSuccess, onLoadError.
                        b9.r_2.b(
                            model, "", fillModifier, null, placeholderPainter,
                            onLoadStart, onLoadSuccess, onLoadError, null, composer, 0, 65064,
                        )
                        composer.p(false)
                    }
                    composer.S(-550723120)
                    // The indicator is emitted in the same image block after either image path,
                    // and only while loadingState.value is true.
                    if (loadingState.value as Boolean) {
                        o0.f0_2.b(
                            androidx.compose.foundation.layout.d_2.i(boxScope.a(modifier, center), 20f),
                            p1.w_2.c, 2f, 0L, 0, composer, 432,
                        )
                    }
                    composer.p(false)
                    composer.S(-550722778)
                    val topStart = i1.b_2.a
                    // The flag block exists only when includeNation is true. It opens its own
                    // block inside the image block and is closed by composer.p(true) before the
                    // surrounding composer.p(false).
                    if (includeNation) {
                        val flagBase = androidx.compose.foundation.layout.c_2.g(
                            androidx.compose.foundation.layout.d_2.i(modifier, 36f), 8f,
                        )
                        val flagBackgroundColor = p1.w_2.d
                        val flagShape = i0.e_2.a
                        val flagBackground = androidx.compose.foundation.a_2.b(flagBase, flagBackgroundColor, flagShape)
                        val borderColor = p1.w_2.b(p1.w_2.b, 0.04f, 14)
                        val borderBrush = w0_2(borderColor)
                        val flagBoxBase = boxScope.a(
                            flagBackground.j(BorderModifierNodeElement(1f, borderBrush, flagShape)),
                            i1.b_2.c,
                        )
                        val flagBoxPolicy = c0.r_2.e(topStart, false)
                        val flagBoxHash = composer.P
                        val flagBoxLocals = composer.m()
                        val flagBoxModifier = com.bumptech.glide.c_2.w(flagBoxBase, composer)
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.e0()
                        }
                        w0.p_2.U(flagBoxPolicy, setPolicy, composer)
                        w0.p_2.U(flagBoxLocals, setLocals, composer)
                        if (composer.O || composer.G() != flagBoxHash) {
                            r9.a_2.n(flagBoxHash, composer, flagBoxHash, setHash)
                        }
                        w0.p_2.U(flagBoxModifier, setModifier, composer)
                        // nationFlag is passed as text with the o style of the u4_2 value read
                        // through composer.k(v4_2.a).
                        val nationFlag = documentTemplate.nationFlag
                        val flagStyle = (composer.k(v4_2.a) as u4_2).o
                        l1_2.b(
                            nationFlag,
                            androidx.compose.foundation.layout.c_2.k(boxScope.a(modifier, center), 0f, 0f, 0f, 2f, 7),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            flagStyle, composer, 0, 0, 65532,
                        )
                        composer.p(true)
                    }
                    composer.p(false)
                    val badge = documentTemplate.badge
                    composer.S(-1620406607)
                    // The badge block is emitted only when badge is non-null, so an empty string
                    // still produces an empty badge block.
                    if (badge != null) {
                        val badgeBase = boxScope.a(
                            androidx.compose.foundation.layout.c_2.k(modifier, 8f, 0f, 0f, 0f, 14),
                            i1.b_2.g,
                        )
                        val badgeColor = ThemeColors.accent
                        val badgeCorner = 6f
                        val badgeBoxBase = androidx.compose.foundation.a_2.b(
                            badgeBase, badgeColor, i0.e_2.b(badgeCorner, badgeCorner),
                        )
                        val badgeBoxPolicy = c0.r_2.e(topStart, false)
                        val badgeBoxHash = composer.P
                        val badgeBoxLocals = composer.m()
                        val badgeBoxModifier = com.bumptech.glide.c_2.w(badgeBoxBase, composer)
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.e0()
                        }
                        w0.p_2.U(badgeBoxPolicy, setPolicy, composer)
                        w0.p_2.U(badgeBoxLocals, setLocals, composer)
                        if (composer.O || composer.G() != badgeBoxHash) {
                            r9.a_2.n(badgeBoxHash, composer, badgeBoxHash, setHash)
                        }
                        w0.p_2.U(badgeBoxModifier, setModifier, composer)
                        // Locale.ROOT keeps the uppercasing independent of the device locale; for
                        // example, "info" becomes "INFO" even under a Turkish locale.
                        val badgeText = badge.uppercase(Locale.ROOT)
                        val badgeStyle = (composer.k(v4_2.a) as u4_2).o
                        val badgeTextColor = p1.w_2.d
                        l1_2.b(
                            badgeText,
                            androidx.compose.foundation.layout.c_2.i(modifier, 4f, 0f, 2),
                            badgeTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            badgeStyle, composer, 432, 0, 65528,
                        )
                        composer.p(true)
                    }
                    composer.p(false)
                    // Closes the image block opened near the top. The outer block stays open for
                    // the two text lines.
                    composer.p(true)
                    // com.bumptech.glide.c_2.c is called with 12 here and with 16 after the size
                    // text, bracketing the two text lines.
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, 12f), composer)
                    val textPadding = 8f
                    val typeModifier = androidx.compose.foundation.layout.c_2.i(modifier, textPadding, 0f, 2)
                    val documentType = documentTemplate.documentType
                    val typographyLocal: o2_2 = v4_2.a
                    val typeStyle = (composer.k(typographyLocal) as u4_2).h
                    val textColor = p1.w_2.b
                    // documentType and sizeText share textPadding and the same trailing arguments.
                    // sizeText passes textColor through p1.w_2.b with 0.4f and uses the l style
                    // instead of h.
                    l1_2.b(
                        documentType, typeModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 2,
                        false, 1, 0, null, typeStyle, composer, 432, 3120, 55288,
                    )
                    val sizeText = documentTemplate.sizeText
                    val sizeModifier = androidx.compose.foundation.layout.c_2.i(modifier, textPadding, 0f, 2)
                    val sizeStyle = (composer.k(typographyLocal) as u4_2).l
                    l1_2.b(
                        sizeText, sizeModifier, p1.w_2.b(textColor, 0.4f, 14), 0L, null, null, null, 0L, null,
                        null, 0L, 2, false, 1, 0, null, sizeStyle, composer, 432, 3120, 55288,
                    )
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, 16f), composer)
                    // Closes the outer block opened at the start of this branch.
                    composer.p(true)
                }
                return Unit
            }
            1 -> {
                // Kind 1 takes start and end offsets as the first two arguments and a flag as the
                // third. When the flag is false, each offset is first passed through mapping.a.
                var start = (first as Number).toInt()
                var end = (second as Number).toInt()
                val isTransformedOffset = third as Boolean
                val mapping = item as w2.t_2
                if (!isTransformedOffset) {
                    start = mapping.a(start)
                }
                if (!isTransformedOffset) {
                    end = mapping.a(end)
                }
                var handled = false
                // With includeNation false, nothing is checked and the lambda returns false.
                if (includeNation) {
                    val value = onItemClick as w2.z_2
                    // value.b packs the current selection into one Long, with start in the high 32
                    // bits and end in the low 32. For example, (3L shl 32) or 7 unpacks to start 3
                    // and end 7.
                    val selection = value.b
                    // Only react when the selection actually changes
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        // The range is accepted only when min is at least 0 and max is at most the
                        // text length. For text of length 5, offsets 2 and 5 pass, while 2 and 6
                        // or -1 and 3 take the rejection path.
                        val min = Math.min(start, end)
                        val manager = isLoadingImage as l0_2
                        val noHandle = j0.s0_2.None
                        if (min >= 0) {
                            val max = Math.max(start, end)
                            val text = value.a
                            if (max <= text.a.length) {
                                // A non-empty range from untransformed offsets calls
                                // manager.f(true). A collapsed range, or transformed offsets,
                                // instead runs manager.p(false) and manager.n(None), the same pair
                                // used on rejection.
                                if (!isTransformedOffset && start != end) {
                                    manager.f(true)
                                } else {
                                    manager.p(false)
                                    manager.n(noHandle)
                                }
                                val state = isSelected as d1_2
                                // The new value keeps the same text and gets the selection built
                                // by n_2.b(start, end), then is passed to state.t. Only this path
                                // sets handled.
                                val newValue = w2.z_2(text, com.facebook.appevents.n_2.b(start, end), null)
                                state.t.invoke(newValue)
                                handled = true
                            } else {
                                manager.p(false)
                                manager.n(noHandle)
                            }
                        } else {
                            manager.p(false)
                            manager.n(noHandle)
                        }
                    }
                }
                // Returns true only when a changed, in-range selection was passed on. Unchanged or
                // rejected selections return false.
                return handled
            }
            2 -> {
                val itemScope = first as androidx.compose.foundation.lazy.a_2
                val composer = second as w0.o_2
                val changed = (third as Number).toInt()
                // If the bits under mask 6 are clear, 4 or 2 is ORed in depending on
                // composer.f(itemScope); for example, changed 0 becomes 4 when it returns true. If
                // the result masked by 0x13 equals 18 and composer.x() returns true, only
                // composer.L() runs.
                val scopeChanged = if ((changed and 6) == 0) changed or (if (composer.f(itemScope)) 4 else 2) else changed
                if ((scopeChanged and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = i1.l_2.a
                    // Unlike kind 0, the outer block's modifier is derived from itemScope through
                    // lazy.a_2.a.
                    val itemModifier = androidx.compose.foundation.lazy.a_2.a(itemScope)
                    val columnPolicy = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = com.bumptech.glide.c_2.w(itemModifier, composer)
                    val nodeFactory = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(columnPolicy, h2.k_2.f, composer)
                    w0.p_2.U(columnLocals, h2.k_2.e, composer)
                    val setHash = h2.k_2.g
                    if (composer.O || composer.G() != columnHash) {
                        r9.a_2.n(columnHash, composer, columnHash, setHash)
                    }
                    w0.p_2.U(columnModifier, h2.k_2.d, composer)
                    val rowModifier = c0.b0_2.c(modifier)
                    val homeState = item as HomeUiState
                    // The services section receives onItemClick cast to Function1. The banner
                    // below receives isLoadingImage as its Function0 callback, despite the field
                    // name.
                    HomeSections.servicesSection(homeState, onItemClick as Function1<Any?, Any?>, rowModifier, composer, 0)
                    val spacing = 16f
                    com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer)
                    HomeBanners.banner(
                        48,
                        androidx.compose.foundation.layout.c_2.i(modifier, spacing, 0f, 2),
                        isLoadingImage as Function0<Any?>,
                        composer,
                    )
                    // With the enhance_video feature, f_2.i is emitted followed by c_2.c with 8.
                    // Without it, only c_2.c with 16 is called.
                    if (homeState.hasFeature("enhance_video")) {
                        composer.S(1627126784)
                        com.bumptech.glide.f_2.i(null, composer, 0)
                        com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, 8f), composer)
                        composer.p(false)
                    } else {
                        composer.S(1627126910)
                        com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer)
                        composer.p(false)
                    }
                    // The coroutine scope is created once and stored in a w0.w_2 holder. Later
                    // passes find the holder in the slot and reuse its scope, so it is never
                    // rebuilt while the slot stays filled.
                    var scopeHolder = composer.G()
                    if (scopeHolder === emptyMarker) {
                        val createdScope = w0.p_2.B(composer)
                        val holder = w0.w_2(createdScope)
                        composer.b0(holder)
                        scopeHolder = holder
                    }
                    val coroutineScope = (scopeHolder as w0.w_2).a
                    val controller = composer.k(HomeLocals.localController) as HomeController
                    composer.S(1343356058)
                    val coroutineScopeChanged = composer.h(coroutineScope)
                    val expanded = includeNation
                    val expandedChanged = coroutineScopeChanged or composer.g(expanded)
                    val listState = isSelected as d0.c0_2
                    // The toggle launcher is rebuilt when composer.h, composer.g or composer.f
                    // returns true for coroutineScope, expanded, listState or controller, or when
                    // the slot is empty.
                    val toggleInvalid = expandedChanged or composer.f(listState) or composer.f(controller)
                    var toggle = composer.G()
                    if (toggleInvalid || toggle === emptyMarker) {
                        toggle = CollapseToggleLauncher(coroutineScope, expanded, listState, controller)
                        composer.b0(toggle)
                    }
                    val onToggle = toggle as Function0<Any?>
                    composer.p(false)
                    // expanded comes from includeNation and is passed both to the launcher and to
                    // the toggle row, so both see the same value.
                    HomeToggles.toggleRow(expanded, onToggle, homeState, null, composer, 0)
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                // Label kind: it uses the same mask 6 and 0x13 checks as kind 2, with scope as the
                // tested value.
                val scope = first as y.b_2
                val composer = second as w0.o_2
                var changed = (third as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(scope)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // The label is fetched on each pass by invoking the LabelProvider with the
                    // composer and 0. A blank result, including whitespace only, throws
                    // IllegalStateException before anything is emitted.
                    val label = (item as LabelProvider).invoke(composer, 0) as String
                    if (label.isBlank()) {
                        throw IllegalStateException("Label must not be blank")
                    }
                    // Only the bits worth 2, 4 and 8 in changed are forwarded, shifted left by 6
                    // into mask 0x380. For example, changed 4 becomes 256 and changed 2 becomes
                    // 128.
                    y.n_2.b(
                        label,
                        includeNation,
                        scope,
                        onItemClick as i1.o_2,
                        isLoadingImage as Function3<Any?, Any?, Any?, Any?>,
                        isSelected as Function0<Any?>,
                        composer,
                        (changed shl 6) and 0x380,
                    )
                }
                return Unit
            }
        }
    }
}
