/*
 * Builds the home services UI as composable functions that all follow one skip-or-run pattern,
 * plus small helpers for tag badges, blend modes, selections, text ranges, JSON coder casts and an
 * app indexing request. Each composable compares its arguments with the composer and packs the
 * results into a dirty bit mask. It skips when the composer allows and every argument is marked
 * unchanged; otherwise it emits its nodes and remembered callbacks in a fixed group order, then
 * registers a restart block built from the same arguments. ServicesSection lays out up to three
 * top chips, two rows of ServiceCell entries and an ExpandCollapseCell, while MoreServicesGrid
 * lays out the services after the first seven in rows of four; both derive the cell width from the
 * current Configuration. ServiceCell draws its picture through ServiceIcon and its badge through
 * tagDrawableRes, and ExitScreen resolves an ExitViewModel from the injector and feeds its state
 * to ExitScreenContent.
 */
package app.services

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.compose.foundation.lazy.layout.f0_2
import androidx.compose.foundation.lazy.layout.h1_2
import androidx.compose.foundation.lazy.layout.n0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import anim.UrlSource
import animate.Animatables
import animate.FloatAnimatable
import animui.AnimationViews
import animui.CompositionLoader
import animui.ProgressAnimator
import blend.BlendKind
import chips.ServiceChipBody
import clicks.ClickRelay
import collections.CollectionHelpers
import collections.SetHelpers
import com.facebook.AccessToken
import com.google.type.rT.rUTo
import creation.ViewModelExtras
import drawables.PainterResources
import exit.ExitUiState
import exit.ExitViewModel
import exitui.ExitScreenBody
import extras.ExtrasDefaults
import font.FontWeights
import graph.GraphRequests
import graphics.ColorOps
import graphics.Colors
import home.ExpandCellRestart
import home.ExpandRotationEffect
import home.HomeController
import home.HomeLocals
import app.home.HomeNavigator
import home.OpenServiceAction
import home.ProgressReader
import home.ServiceClickAction
import home.ServicesUiState
import home.SheetOpenedEffect
import home.SheetSlots
import injector.InjectorHolder
import injectorapp.InjectorApplication
import interaction.InteractionSource
import java.util.Locale
import json.JsonValueDecoder
import json.JsonValueEncoder
import lambdas.ComposableLambdas
import layoutcore.Arrangements
import layoutcore.Boxes
import layoutcore.Columns
import layoutcore.ContentPadding
import layoutcore.RowWeights
import layoutcore.Rows
import material.LayerTransform
import material.Sheets
import material.Surfaces
import material.Texts
import material.ThemeColors
import material.ThemeColorsLocal
import material.TypeScale
import material.TypeScaleLocal
import navigation.ArgumentsOwner
import node.NodeSetters
import owners.ViewModelOwners
import palette.Tones
import reflection.CallableDescriptor
import remote.RemoteImages
import resolver.ViewModelResolver
import rows.RowRestartBlock
import rows.SettingRowBody
import runtime.Effects
import runtime.GroupComposer
import runtime.Slots
import services.ServiceItem
import services.ServiceTag
import session.DeviceSession
import shapes.CornerShapes
import sheet.ServicesSheetBody
import shared.Images
import shared.ValueDecoder
import shared.ValueEncoder
import ixvelio.app.remove.R
import strings.StringResources
import strokes.Strokes
import support.NodeSupport
import text.TextRanges
import typography.TextAlignment
import ui.ScaleModes
import uimodifier.Alignments
import uimodifier.BaseModifier
import uimodifier.UiModifier
import units.DpValue

/** Drawable of the badge shown for a service tag. */
fun tagDrawableRes(tag: ServiceTag): Int {
    // Chooses by the tag's ordinal rather than by name, so reordering the ServiceTag constants
    // changes which badge appears. Ordinal 0 gives the hot badge, 3 to 5 give the seasonal ones,
    // and every other ordinal, including 1 and 2, gives the new badge. ServiceCell never calls
    // this for ServiceTag.NONE.
    return when (tag.ordinal) {
        0 -> R.drawable.hot_tag
        3 -> R.drawable.seasonal_tag_chris
        4 -> R.drawable.seasonal_tag_lunar_new_year
        5 -> R.drawable.seasonal_tag_new_year
        else -> R.drawable.new_tag
    }
}

/**
 * Maps BlendKind by ordinal to the PorterDuff mode at the same position in this list, so ordinal 0
 * gives CLEAR and 17 gives LIGHTEN. Any other ordinal returns null, which callers must treat as
 * having no matching mode.
 */
fun toPorterDuffMode(mode: BlendKind): PorterDuff.Mode? {
    return when (mode.ordinal) {
        0 -> PorterDuff.Mode.CLEAR
        1 -> PorterDuff.Mode.SRC
        2 -> PorterDuff.Mode.DST
        3 -> PorterDuff.Mode.SRC_OVER
        4 -> PorterDuff.Mode.DST_OVER
        5 -> PorterDuff.Mode.SRC_IN
        6 -> PorterDuff.Mode.DST_IN
        7 -> PorterDuff.Mode.SRC_OUT
        8 -> PorterDuff.Mode.DST_OUT
        9 -> PorterDuff.Mode.SRC_ATOP
        10 -> PorterDuff.Mode.DST_ATOP
        11 -> PorterDuff.Mode.XOR
        12 -> PorterDuff.Mode.ADD
        13 -> PorterDuff.Mode.MULTIPLY
        14 -> PorterDuff.Mode.SCREEN
        15 -> PorterDuff.Mode.OVERLAY
        16 -> PorterDuff.Mode.DARKEN
        17 -> PorterDuff.Mode.LIGHTEN
        else -> null
    }
}

/**
 * Picks the next value among [options]. In exclusive mode the preferred value is [first], then [second];
 * otherwise an element of the options other than [current] is taken.
 */
fun nextSelection(options: Set<*>, first: Enum<*>?, second: Enum<*>?, current: Enum<*>?, exclusive: Boolean): Any? {
    // Starts from current. In exclusive mode current is returned as it is unless one of the two
    // rules below replaces it.
    var result = current
    if (exclusive) {
        // Prefers first over second: available is first when options holds it, else second when
        // options holds it, else null.
        val available: Enum<*>?
        if (options.contains(first)) {
            available = first
        } else if (options.contains(second)) {
            available = second
        } else {
            available = null
        }
        // Example with options {A, B}, first A and second B: current B gives null, current null
        // gives A, and current A stays A. So when first is on offer, a current value equal to
        // second is cleared rather than kept.
        if (available == first && result == second) {
            result = null
        } else if (result == null) {
            result = available
        }
        return result
    }
    // Non-exclusive mode removes current from options when it is not null and hands the remaining
    // elements to CollectionHelpers.pickOne. With current null, every option stays a candidate.
    return CollectionHelpers.pickOne(
        (if (result != null) CollectionHelpers.toIterable(SetHelpers.minus(options, result)) else options) as Iterable<*>
    )
}

fun failArgument(message: String) {
    // Declared to return Unit but never returns normally; each call throws
    // IllegalArgumentException carrying the given message.
    throw IllegalArgumentException(message)
}

/**
 * Declared to return Unit but never returns normally; each call throws IllegalStateException
 * carrying the given message.
 */
fun failState(message: String) {
    throw IllegalStateException(message)
}

/** Moves the text range [range] to account for the text in [deleted] being removed. */
fun updateRangeAfterDeletion(range: Long, deleted: Long): Long {
    // Works on the start and end held in the packed range and compares the deleted span against
    // them in three overlap cases plus one shift case. A deletion that lies wholly after the range
    // leaves it unchanged.
    var start = TextRanges.start(range)
    var end = TextRanges.end(range)
    val deletedLength: Int
    // True when the two half-open spans share at least one position. Deleted [8, 12) and range [5,
    // 10) overlap, while deleted [2, 4) and range [5, 10) do not.
    if (TextRanges.start(deleted) < TextRanges.end(range) && TextRanges.start(range) < TextRanges.end(deleted)) {
        // The deletion swallows the whole range, so the range collapses to an empty one at the
        // deletion start: range [5, 10) with deleted [4, 12) becomes [4, 4).
        if (TextRanges.start(deleted) <= TextRanges.start(range) && TextRanges.end(range) <= TextRanges.end(deleted)) {
            start = TextRanges.start(deleted)
            end = start
        } else if (TextRanges.start(range) <= TextRanges.start(deleted) && TextRanges.end(deleted) <= TextRanges.end(range)) {
            // The deletion sits inside the range, so only the end moves left by the deleted
            // length: range [5, 10) with deleted [6, 8) becomes [5, 8).
            deletedLength = TextRanges.length(deleted)
            end -= deletedLength
        } else {
            // Partial overlap: the deletion cuts off either the tail of the range or its head.
            val deletedStart = TextRanges.start(deleted)
            // A deletion that starts after the range start cuts off the tail, so the end snaps to
            // the deletion start: range [5, 10) with deleted [8, 12) becomes [5, 8).
            if (start >= TextRanges.end(deleted) || deletedStart > start) {
                end = TextRanges.start(deleted)
            } else {
                // The deletion covers the head, so the range now starts where the deletion started
                // and its end moves left by the deleted length: range [5, 10) with deleted [3, 7)
                // becomes [3, 6), keeping the three surviving characters.
                start = TextRanges.start(deleted)
                deletedLength = TextRanges.length(deleted)
                end -= deletedLength
            }
        }
    } else if (end > TextRanges.start(deleted)) {
        // There is no overlap, but the range ends after the deletion start, so the deletion lies
        // wholly before the range and both ends shift left by its length: range [5, 10) with
        // deleted [2, 4) becomes [3, 8).
        start -= TextRanges.length(deleted)
        deletedLength = TextRanges.length(deleted)
        end -= deletedLength
    }
    // The adjusted start and end are handed to n_2.b to form the returned value.
    return com.facebook.appevents.n_2.b(start, end)
}

fun ServicesSheet(
    uiState: ServicesUiState,
    onDismissRequest: () -> Unit,
    onServiceClick: (ServiceItem) -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    // Each argument gets a three-bit slot in dirty: bits 1 to 3 for uiState, 4 to 6 for
    // onDismissRequest and 7 to 9 for onServiceClick. A slot the caller already filled in changed
    // is kept as it is. An empty slot is filled from the composer: the lower marker (2, 16 or 128)
    // means unchanged and the higher one (4, 32 or 256) means changed.
    composer.startRestartGroup(126681365)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(uiState)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismissRequest)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onServiceClick)) 256 else 128)
    }
    // Masking with 0x93 keeps bit 0 and the unchanged marker of each slot, so a result of 146
    // means bit 0 is clear and all three arguments are unchanged. For example, dirty 2 or 16 or
    // 128 is 146 and may skip, while a changed uiState gives 148, which masks to 144 and runs the
    // body.
    if ((dirty and 0x93) == 146 && composer.canSkip()) {
        composer.skipToGroupEnd()
    } else {
        // The controller is read here so that the opened-sheet effect below is built for the
        // controller currently in scope.
        val controller = composer.consume(HomeLocals.controller) as HomeController
        // The flags pass (dirty shr 3 and 0xe), which moves the onDismissRequest slot from bits 4
        // to 6 down to bits 1 to 3, matching its first position in Sheets.show. The sheet body
        // lambda is remembered under a fixed key and built from all three arguments.
        Sheets.show(
            onDismissRequest, null, Sheets.rememberState(6, 2, composer, true), 0f, null,
            ColorOps.withAlpha(ColorOps.surface, 0.99f, 14), 0L, 0f, 0L, null,
            SheetSlots.handle, null,
            ComposableLambdas.remember(912165938, ServicesSheetBody(uiState, onDismissRequest, onServiceClick, 3), composer),
            composer, (dirty shr 3 and 0xe) or 0x30000, 384, 3034,
        )
        // The effect block is remembered and rebuilt only when the controller compares as changed
        // or nothing is stored yet. The replace group is closed with end(false) before the launch
        // so that group starts and ends stay paired; the launch then uses Unit as its key.
        composer.startReplaceGroup(-1606547295)
        val controllerChanged = composer.changed(controller)
        var effect = composer.rememberedValue()
        if (controllerChanged || effect === Slots.EMPTY) {
            effect = SheetOpenedEffect(controller, null)
            composer.updateRememberedValue(effect)
        }
        val block = effect as Function2<*, *, *>
        composer.end(false)
        Effects.launch(Unit, block, composer)
    }
    // When endRestartGroup returns a scope, its updateBlock is set from the same three arguments
    // and the caller's original changed bits, so this function can run again on its own. This
    // happens whether the body ran or was skipped.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = h1_2(uiState, onDismissRequest, onServiceClick, changed, 23)
    }
}

fun ExitScreenContent(
    uiState: ExitUiState,
    onExit: () -> Unit,
    onSuperEraseChanged: ((Boolean) -> Unit)?,
    modifier: UiModifier?,
    composer: GroupComposer,
    changed: Int,
) {
    // Four slots are filled as in ServicesSheet, with modifier at bits 10 to 12. The two callbacks
    // are compared by instance, while uiState and modifier are compared by equality.
    composer.startRestartGroup(1384597201)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(uiState)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onExit)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSuperEraseChanged)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 2048 else 1024)
    }
    // Mask 0x493 adds bit 10, the modifier slot's unchanged marker, to the three-slot mask, so
    // 1170 means all four arguments are unchanged and bit 0 is clear.
    if ((dirty and 0x493) == 1170 && composer.canSkip()) {
        composer.skipToGroupEnd()
    } else {
        // The surface takes the caller's modifier as its first argument, so (dirty shr 9 and 0xe)
        // moves the modifier slot from bits 10 to 12 down to bits 1 to 3. The background is a
        // fixed color from Colors.fromLong, and the body lambda is remembered from onExit, uiState
        // and onSuperEraseChanged.
        Surfaces.plain(
            modifier, null, Colors.fromLong(4294243572L), 0L, 0f, 0f, null,
            ComposableLambdas.remember(-1899359380, ExitScreenBody(onExit, uiState, onSuperEraseChanged, 6), composer),
            composer, (dirty shr 9 and 0xe) or 0xc00180, 122,
        )
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = n0_2(uiState, onExit, onSuperEraseChanged, modifier, changed, 7)
    }
}

fun ExitScreen(
    onExit: () -> Unit,
    modifier: UiModifier?,
    viewModel: ExitViewModel?,
    composer: GroupComposer,
    changed: Int,
) {
    // These locals hold the values actually used, because the defaults branch below replaces both
    // of them and the restart block must capture those replacements.
    var currentModifier = modifier
    var currentViewModel = viewModel
    composer.startRestartGroup(1283124054)
    val dirty = if ((changed and 6) == 0) {
        (if (composer.changedInstance(onExit)) 4 else 2) or changed
    } else {
        changed
    }
    // The modifier slot is marked with 0x30 without any comparison. The viewModel slot gets its
    // unchanged marker 128 only when the caller left that slot empty, so skipping depends on
    // onExit and on whatever the caller put in the viewModel slot.
    var dirtyWithDefaults = dirty or 0x30
    if ((changed and 0x180) == 0) {
        dirtyWithDefaults = dirty or 0xb0
    }
    if ((dirtyWithDefaults and 0x93) == 146 && composer.canSkip()) {
        composer.skipToGroupEnd()
    } else {
        // When bit 0 of changed is set and the composer reports that its defaults are still valid,
        // the default assignments are skipped and the values passed in are used.
        composer.startDefaults()
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd()
        } else {
            // The default path sets the modifier to BaseModifier.INSTANCE and always resolves a
            // view model from the injector, whatever arguments were given.
            currentModifier = BaseModifier.INSTANCE
            // Resolves the view model from the injector, using the owner's arguments when present.
            composer.startReplaceGroup(-1072256281)
            // Resolution needs a ViewModelStoreOwner in scope and a started Koin application. If
            // either is missing, IllegalStateException is thrown with the message shown.
            val owner = ViewModelOwners.current(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val defaultExtras = ExtrasDefaults.forOwner(owner, composer)
            val application = InjectorHolder.application
                ?: throw IllegalStateException("KoinApplication has not been started")
            val rootScope = (application.b as InjectorApplication).rootScope
            var argumentExtras: ViewModelExtras? = null
            // Argument extras come only from an owner that also implements ArgumentsOwner and
            // returns a non-null bundle. Otherwise the defaultExtras from ExtrasDefaults.forOwner
            // are used.
            val argumentsOwner = if (owner is ArgumentsOwner) owner else null
            if (argumentsOwner != null) {
                val bundle = argumentsOwner.arguments()
                if (bundle != null) {
                    argumentExtras = com.bumptech.glide.e_2.e0(bundle, owner)
                }
            }
            val viewModelClass = ExitViewModel::class
            val viewModelStore = owner.viewModelStore
            // Passes ExitViewModel's class, the owner's viewModelStore, the chosen extras and the
            // injector's root scope to ViewModelResolver. The result is cast to ExitViewModel, so
            // any other type would throw ClassCastException.
            val resolved = ViewModelResolver.resolve(
                viewModelClass, viewModelStore, null, argumentExtras ?: defaultExtras, null, rootScope, null,
            )
            composer.end(false)
            currentViewModel = resolved as ExitViewModel
        }
        // Once defaults are settled, bits 7 to 9 (the viewModel slot) are cleared, because the
        // view model is not passed on as a parameter.
        val dirtyAfterDefaults = dirtyWithDefaults and 0x380.inv()
        composer.endDefaults()
        val exitViewModel = currentViewModel!!
        // The state is passed through n_2.i and its value is cast to ExitUiState. The onExit slot
        // moves from bits 1 to 3 to bits 4 to 6, and the modifier slot moves from bits 4 to 6 to
        // bits 10 to 12, matching their positions in ExitScreenContent. onSuperEraseChanged
        // becomes a bound reference to setSuperEraseEnabled.
        ExitScreenContent(
            com.facebook.appevents.n_2.i(exitViewModel.state, composer).value as ExitUiState,
            onExit,
            exitViewModel::setSuperEraseEnabled,
            currentModifier,
            composer,
            (dirtyAfterDefaults shl 3 and 0x70) or (dirtyAfterDefaults shl 6 and 0x1c00),
        )
    }
    // Captured after the branch so that a restart reuses the modifier and view model chosen above
    // rather than the original arguments.
    val finalModifier = currentModifier
    val finalViewModel = currentViewModel
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = h1_2(onExit, finalModifier, finalViewModel, changed, 19)
    }
}

fun TopServiceChip(
    service: ServiceItem,
    twoColumns: Boolean,
    onClick: (ServiceItem) -> Unit,
    modifier: UiModifier?,
    composer: GroupComposer,
    changed: Int,
) {
    // service is compared by equality, twoColumns by changedFlag and onClick by instance, each
    // filling its own three-bit slot as described for ServicesSheet.
    composer.startRestartGroup(368228957)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(service)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedFlag(twoColumns)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
    }
    // The modifier comparison is folded into this test alone. Against mask 0x493, the value 1170
    // requires all four arguments unchanged and bit 0 clear.
    if (((if ((changed and 0xc00) == 0) dirty or (if (composer.changed(modifier)) 2048 else 1024) else dirty) and 0x493) == 1170 &&
        composer.canSkip()
    ) {
        composer.skipToGroupEnd()
    } else {
        val containerColor = ColorOps.surface
        // The chip is drawn as a clickable surface with a corner radius of 20 and a border of
        // width 1 in the surface color at 40 percent alpha. The caller's modifier is first passed
        // through d_2.c with 112.
        val shape = CornerShapes.rounded(20f)
        val sizedModifier = androidx.compose.foundation.layout.d_2.c(modifier, 112f)
        val borderWidth = 1f
        val border = Strokes.of(ColorOps.withAlpha(containerColor, 0.4f, 14), borderWidth)
        // The click wrapper is remembered and rebuilt whenever onClick's instance or the service
        // changes, so the surface always reports the service currently shown.
        composer.startReplaceGroup(-1606557937)
        val invalid = composer.changedInstance(onClick) or composer.changed(service)
        var clickAction = composer.rememberedValue()
        if (invalid || clickAction === Slots.EMPTY) {
            clickAction = ServiceClickAction(onClick, service, 0)
            composer.updateRememberedValue(clickAction)
        }
        val onChipClick = clickAction as () -> Unit
        composer.end(false)
        // The body lambda is remembered from twoColumns and the service, and the remembered click
        // callback and border are passed alongside it.
        Surfaces.clickable(
            borderWidth, 113270784, 612, containerColor, 0L, null,
            ComposableLambdas.remember(482268658, ServiceChipBody(twoColumns, service, 3), composer),
            sizedModifier, onChipClick, shape, composer, border, false,
        )
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // A RowRestartBlock carrying the same four arguments and the original changed bits lets
        // the chip run again on its own.
        restartScope.updateBlock = RowRestartBlock(service, twoColumns, onClick, modifier, changed, 2)
    }
}

fun SettingRow(
    title: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: UiModifier?,
    composer: GroupComposer,
    changed: Int,
) {
    // title is compared by equality, checked by changedFlag and onCheckedChange by instance. The
    // modifier slot is filled with 0xc00 and never compared; since bit 10 is set, the modifier
    // never prevents a skip.
    composer.startRestartGroup(555732367)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(title)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedFlag(checked)) 32 else 16)
    }
    val dirtyWithModifier =
        (if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(onCheckedChange)) 256 else 128) else dirty) or 0xc00
    val resultModifier: UiModifier?
    if ((dirtyWithModifier and 0x493) == 1170 && composer.canSkip()) {
        composer.skipToGroupEnd()
        // resultModifier records the modifier the restart block should reuse: the caller's
        // modifier after a skip, or BaseModifier.INSTANCE after a run.
        resultModifier = modifier
    } else {
        val defaultModifier = BaseModifier.INSTANCE
        // The surface always receives BaseModifier.INSTANCE. The 0xc00 marker shifted right by 9
        // and masked with 0xe gives 6 for its slot. The body is remembered from title, checked and
        // onCheckedChange.
        Surfaces.plain(
            defaultModifier, null, 0L, 0L, 0f, 0f, null,
            ComposableLambdas.remember(1566743082, SettingRowBody(title, checked, onCheckedChange), composer),
            composer, (dirtyWithModifier shr 9 and 0xe) or 0xc00000, 126,
        )
        resultModifier = defaultModifier
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = RowRestartBlock(title, checked, onCheckedChange, resultModifier, changed, 1)
    }
}

fun ServiceCell(
    service: ServiceItem,
    onClick: (ServiceItem) -> Unit,
    modifier: UiModifier?,
    contentPadding: ContentPadding?,
    composer: GroupComposer,
    changed: Int,
) {
    // Slots hold service and modifier compared by equality, onClick by instance and contentPadding
    // by equality, at bits 1, 4, 7 and 10 respectively.
    composer.startRestartGroup(1884233742)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(service)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(contentPadding)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && composer.canSkip()) {
        composer.skipToGroupEnd()
    } else {
        // The click wrapper is rebuilt when onClick's instance or the service changes. Otherwise
        // the stored instance is reused, which keeps the modifier built from it stable between
        // runs.
        composer.startReplaceGroup(-1606556146)
        val invalid = composer.changedInstance(onClick) or composer.changed(service)
        var clickAction = composer.rememberedValue()
        if (invalid || clickAction === Slots.EMPTY) {
            clickAction = ServiceClickAction(onClick, service, 1)
            composer.updateRememberedValue(clickAction)
        }
        val onCellClick = clickAction as () -> Unit
        composer.end(false)
        // The caller's modifier and the remembered click callback go to a_2.e, and the outer box
        // is built on that result.
        val clickableModifier = androidx.compose.foundation.a_2.e(modifier, false, null, onCellClick, 7)
        val boxPolicy = Boxes.policy(Alignments.boxContent, false)
        val boxKeyHash = composer.compoundKeyHash
        val boxLocals = composer.currentLocalMap()
        val boxModifier = com.bumptech.glide.c_2.w(clickableModifier, composer)
        val factory = NodeSetters.factory
        // Node emission follows one sequence throughout this file. The node is created when
        // inserting, or the existing one is reused. Then the measure policy and local map are set,
        // the compound key hash is updated only when inserting or when the stored value differs,
        // and the modifier is set last. Every startNode is closed later by end(true), in reverse
        // order.
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeSetters.measurePolicy
        Effects.set(boxPolicy, setMeasurePolicy, composer)
        val setLocals = NodeSetters.locals
        Effects.set(boxLocals, setLocals, composer)
        val setKeyHash = NodeSetters.keyHash
        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            NodeSupport.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        val setModifier = NodeSetters.modifier
        Effects.set(boxModifier, setModifier, composer)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val empty = BaseModifier.INSTANCE
        // The inner column applies the caller's contentPadding first and then the shared fill
        // modifier, and aligns the icon and title with Alignments.columnItems.
        val paddedModifier = androidx.compose.foundation.layout.c_2.f(empty, contentPadding)
        val fill = androidx.compose.foundation.layout.d_2.a
        val columnModifier = paddedModifier.then(fill)
        val horizontal = Alignments.columnItems
        val columnPolicy = Columns.policy(Arrangements.column, horizontal, composer, 48)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentLocalMap()
        val materializedColumn = com.bumptech.glide.c_2.w(columnModifier, composer)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.set(columnPolicy, setMeasurePolicy, composer)
        Effects.set(columnLocals, setLocals, composer)
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            NodeSupport.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        Effects.set(materializedColumn, setModifier, composer)
        // The icon is sized 32. It receives the service slot from dirty (and 0xe) plus 0x30, which
        // sets both bits of its modifier slot for the freshly built modifier.
        ServiceIcon(service, androidx.compose.foundation.layout.d_2.i(empty, 32f), composer, (dirty and 0xe) or 0x30)
        val title = StringResources.get(service.titleRes, composer)
        val labelStyle = (composer.consume(TypeScaleLocal.local) as TypeScale).label
        val labelColor = (composer.consume(ThemeColorsLocal.local) as ThemeColors).label
        val labelWeight = FontWeights.label
        val padding = 8f
        // The title has padding 8 at the start, top and end and none at the bottom. It uses
        // alignment TextAlignment(3) and takes the label style, weight and color from the theme
        // locals.
        Texts.show(
            title, androidx.compose.foundation.layout.c_2.k(empty, padding, padding, padding, 0f, 8).then(fill), labelColor, 0L,
            null, labelWeight, null, 0L, null, TextAlignment(3), 0L, 2, false, 2, 2, null, labelStyle, composer,
            196608, 27696, 38360,
        )
        // Closing the column node here makes the badge below a child of the outer box, placed at
        // Alignments.tagCorner through the box scope.
        composer.end(true)
        composer.startReplaceGroup(1678195738)
        val noTag = ServiceTag.NONE
        val tag = service.tag
        // A badge is drawn only for tags other than ServiceTag.NONE. Its drawable comes from
        // tagDrawableRes, and it is offset 6 from the start and 8 from the top of the corner.
        if (tag != noTag) {
            Images.show(
                PainterResources.load(tagDrawableRes(tag), composer, 0), null,
                androidx.compose.foundation.layout.c_2.k(boxScope.a(empty, Alignments.tagCorner), 6f, padding, 0f, 0f, 12),
                null, null, 0f, null, composer, 48, 120,
            )
        }
        // Closes the badge replace group first and then the box node, mirroring the order in which
        // they were opened.
        composer.end(false)
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = n0_2(service, onClick, modifier, contentPadding, changed, 9)
    }
}

fun ServicesSection(
    expanded: Boolean,
    onExpendCollapseClick: () -> Unit,
    uiState: ServicesUiState,
    modifier: UiModifier?,
    composer: GroupComposer,
    changed: Int,
) {
    // expanded is compared by changedFlag, the click callback by instance and uiState by equality.
    // The modifier slot is filled with 0xc00 and never compared, and the body is built on
    // BaseModifier.INSTANCE.
    composer.startRestartGroup(1610902190)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changedFlag(expanded)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onExpendCollapseClick)) 32 else 16)
    }
    val dirtyWithModifier =
        (if ((changed and 0x180) == 0) dirty or (if (composer.changed(uiState)) 256 else 128) else dirty) or 0xc00
    val resultModifier: UiModifier?
    if ((dirtyWithModifier and 0x493) == 1170 && composer.canSkip()) {
        composer.skipToGroupEnd()
        resultModifier = modifier
    } else {
        val empty = BaseModifier.INSTANCE
        val fill = androidx.compose.foundation.layout.d_2.a
        val horizontal = Alignments.columnItems
        val columnPolicy = Columns.policy(Arrangements.column, horizontal, composer, 48)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentLocalMap()
        val columnModifier = com.bumptech.glide.c_2.w(fill, composer)
        val factory = NodeSetters.factory
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeSetters.measurePolicy
        Effects.set(columnPolicy, setMeasurePolicy, composer)
        val setLocals = NodeSetters.locals
        Effects.set(columnLocals, setLocals, composer)
        val setKeyHash = NodeSetters.keyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            NodeSupport.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = NodeSetters.modifier
        Effects.set(columnModifier, setModifier, composer)
        // Top services are read by index through getOrNull, so a list shorter than three leaves
        // the later chips out, and entries after the third are not shown.
        val topServices = uiState.topServices
        val firstService = CollectionHelpers.getOrNull(0, topServices) as ServiceItem?
        val secondService = CollectionHelpers.getOrNull(1, topServices) as ServiceItem?
        val thirdService = CollectionHelpers.getOrNull(2, topServices) as ServiceItem?
        val navigator = composer.consume(HomeLocals.navigator) as HomeNavigator
        val rowArrangement = Arrangements.row
        val vertical = Alignments.rowItems
        val topRowPolicy = Rows.policy(rowArrangement, vertical, composer, 0)
        val topRowKeyHash = composer.compoundKeyHash
        val topRowLocals = composer.currentLocalMap()
        val topRowModifier = com.bumptech.glide.c_2.w(empty, composer)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.set(topRowPolicy, setMeasurePolicy, composer)
        Effects.set(topRowLocals, setLocals, composer)
        if (composer.inserting || composer.rememberedValue() != topRowKeyHash) {
            NodeSupport.updateKeyHash(topRowKeyHash, composer, topRowKeyHash, setKeyHash)
        }
        Effects.set(topRowModifier, setModifier, composer)
        val edgeSpacing = 12f
        // The top row starts and ends with a spacer of 12 and puts a spacer of 8 before the second
        // and third chips, so a single chip gets no inner spacers.
        com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.m(empty, edgeSpacing), composer)
        // Each chip sits in its own replace group with a fixed key, so a chip appearing or
        // disappearing does not shift the remembered open actions of the others.
        composer.startReplaceGroup(-937003791)
        val emptySlot = Slots.EMPTY
        if (firstService != null) {
            // twoColumns is true only when exactly two top services exist, and the same value is
            // passed to every chip, including the first.
            val twoColumns = topServices.size == 2
            composer.startReplaceGroup(-1606561856)
            val navigatorChanged = composer.changedInstance(navigator)
            var openAction = composer.rememberedValue()
            if (navigatorChanged || openAction === emptySlot) {
                // The open action is remembered per call site and rebuilt only when the navigator
                // instance changes. Each site passes its own second argument, 4 to 9, to
                // OpenServiceAction.
                openAction = OpenServiceAction(navigator, 4)
                composer.updateRememberedValue(openAction)
            }
            val onOpen = openAction as (ServiceItem) -> Unit
            composer.end(false)
            // Each chip is given changed 0, so it compares all of its arguments itself.
            TopServiceChip(firstService, twoColumns, onOpen, RowWeights.fill(fill), composer, 0)
        }
        composer.end(false)
        composer.startReplaceGroup(-937003381)
        if (secondService != null) {
            com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.m(empty, 8f), composer)
            val twoColumns = topServices.size == 2
            composer.startReplaceGroup(-1606561389)
            val navigatorChanged = composer.changedInstance(navigator)
            var openAction = composer.rememberedValue()
            if (navigatorChanged || openAction === emptySlot) {
                openAction = OpenServiceAction(navigator, 5)
                composer.updateRememberedValue(openAction)
            }
            val onOpen = openAction as (ServiceItem) -> Unit
            composer.end(false)
            TopServiceChip(secondService, twoColumns, onOpen, RowWeights.fill(fill), composer, 0)
        }
        composer.end(false)
        composer.startReplaceGroup(-937002915)
        if (thirdService != null) {
            com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.m(empty, 8f), composer)
            val twoColumns = topServices.size == 2
            composer.startReplaceGroup(-1606560934)
            val navigatorChanged = composer.changedInstance(navigator)
            var openAction = composer.rememberedValue()
            if (navigatorChanged || openAction === emptySlot) {
                openAction = OpenServiceAction(navigator, 6)
                composer.updateRememberedValue(openAction)
            }
            val onOpen = openAction as (ServiceItem) -> Unit
            composer.end(false)
            TopServiceChip(thirdService, twoColumns, onOpen, RowWeights.fill(fill), composer, 0)
        }
        composer.end(false)
        com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.m(empty, edgeSpacing), composer)
        // Closes the top row node, then adds a spacer of 12 below it through d_2.c before the cell
        // rows.
        composer.end(true)
        com.bumptech.glide.c_2.c(androidx.compose.foundation.layout.d_2.c(empty, edgeSpacing), composer)
        // The cell width is remembered and recomputed only when the consumed Configuration
        // compares as changed, for example after a rotation.
        val configuration = composer.consume(AndroidCompositionLocals_androidKt.a) as Configuration
        val configurationChanged = composer.changed(configuration)
        var rememberedWidth = composer.rememberedValue()
        if (configurationChanged || rememberedWidth === emptySlot) {
            // Four cells share the screen width minus the outer padding.
            val widthValue = ((configuration.screenWidthDp - 16) / 4).toFloat()
            // The integer division happens before the float conversion. A screen 360 wide gives
            // (360 - 16) / 4 = 86, and one 411 wide gives 395 / 4 = 98, dropping the remainder.
            rememberedWidth = DpValue(widthValue)
            composer.updateRememberedValue(rememberedWidth)
        }
        val cellWidth = (rememberedWidth as DpValue).value
        val firstRowPolicy = Rows.policy(rowArrangement, vertical, composer, 0)
        val firstRowKeyHash = composer.compoundKeyHash
        val firstRowLocals = composer.currentLocalMap()
        val firstRowModifier = com.bumptech.glide.c_2.w(empty, composer)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.set(firstRowPolicy, setMeasurePolicy, composer)
        Effects.set(firstRowLocals, setLocals, composer)
        if (composer.inserting || composer.rememberedValue() != firstRowKeyHash) {
            NodeSupport.updateKeyHash(firstRowKeyHash, composer, firstRowKeyHash, setKeyHash)
        }
        Effects.set(firstRowModifier, setModifier, composer)
        composer.startReplaceGroup(1226823837)
        val allServices = uiState.allServices
        // The first row shows the services that CollectionHelpers.take returns for a count of 4,
        // meaning the first four entries of allServices.
        for (service in CollectionHelpers.take(allServices as Iterable<*>, 4) as List<ServiceItem>) {
            composer.startReplaceGroup(-1606560310)
            val navigatorChanged = composer.changedInstance(navigator)
            var openAction = composer.rememberedValue()
            if (navigatorChanged || openAction === emptySlot) {
                openAction = OpenServiceAction(navigator, 7)
                composer.updateRememberedValue(openAction)
            }
            val onOpen = openAction as (ServiceItem) -> Unit
            composer.end(false)
            // Each cell gets the computed width through d_2.m, a content padding from c_2.a, and
            // changed 3072. That value sets both bits of the contentPadding slot at bits 10 to 12,
            // so the cell does not compare contentPadding itself.
            ServiceCell(
                service, onOpen, androidx.compose.foundation.layout.d_2.m(empty, cellWidth),
                androidx.compose.foundation.layout.c_2.a(1f, 0f, 16), composer, 3072,
            )
        }
        composer.end(false)
        composer.end(true)
        val secondRowPolicy = Rows.policy(Arrangements.row, vertical, composer, 0)
        val secondRowKeyHash = composer.compoundKeyHash
        val secondRowLocals = composer.currentLocalMap()
        val secondRowModifier = com.bumptech.glide.c_2.w(empty, composer)
        val secondRowFactory = NodeSetters.factory
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(secondRowFactory)
        } else {
            composer.useNode()
        }
        Effects.set(secondRowPolicy, NodeSetters.measurePolicy, composer)
        Effects.set(secondRowLocals, NodeSetters.locals, composer)
        val secondRowSetKeyHash = NodeSetters.keyHash
        if (composer.inserting || composer.rememberedValue() != secondRowKeyHash) {
            NodeSupport.updateKeyHash(secondRowKeyHash, composer, secondRowKeyHash, secondRowSetKeyHash)
        }
        Effects.set(secondRowModifier, NodeSetters.modifier, composer)
        composer.startReplaceGroup(-937001793)
        // subList(4, 7) requires at least seven services; with fewer it throws
        // IndexOutOfBoundsException during composition. The three cells here plus the toggle cell
        // fill the four-column width of the row.
        for (service in allServices.subList(4, 7) as List<ServiceItem>) {
            composer.startReplaceGroup(-1606559925)
            val navigatorChanged = composer.changedInstance(navigator)
            var openAction = composer.rememberedValue()
            if (navigatorChanged || openAction === emptySlot) {
                openAction = OpenServiceAction(navigator, 8)
                composer.updateRememberedValue(openAction)
            }
            val onOpen = openAction as (ServiceItem) -> Unit
            composer.end(false)
            ServiceCell(
                service, onOpen, androidx.compose.foundation.layout.d_2.m(empty, cellWidth),
                androidx.compose.foundation.layout.c_2.a(1f, 0f, 16), composer, 3072,
            )
        }
        composer.end(false)
        // remainingCount is the number of services after the first seven; for example, 12 services
        // give 5. The flags keep expanded in bits 1 to 3 and move the callback slot from bits 4 to
        // 6 to bits 7 to 9, its third position in ExpandCollapseCell.
        ExpandCollapseCell(
            expanded, allServices.size - 7, onExpendCollapseClick, androidx.compose.foundation.layout.d_2.m(empty, cellWidth),
            composer, (dirtyWithModifier and 0xe) or (dirtyWithModifier shl 3 and 0x380),
        )
        // Closes the second row and then the outer column, matching the startNode order.
        composer.end(true)
        composer.end(true)
        resultModifier = empty
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = RowRestartBlock(expanded, onExpendCollapseClick, uiState, resultModifier, changed)
    }
}

/**
 * Only uiState is compared. The modifier slot is forced to 0x30, so the skip test against mask
 * 0x13 and value 18 depends on uiState and bit 0 alone.
 */
fun MoreServicesGrid(uiState: ServicesUiState, modifier: UiModifier?, composer: GroupComposer, changed: Int) {
    composer.startRestartGroup(-317836187)
    val resultModifier: UiModifier?
    if ((((if ((changed and 6) == 0) (if (composer.changed(uiState)) 4 else 2) or changed else changed) or 0x30) and 0x13) == 18 &&
        composer.canSkip()
    ) {
        composer.skipToGroupEnd()
        resultModifier = modifier
    } else {
        val empty = BaseModifier.INSTANCE
        resultModifier = empty
        // Cells are taken from the end of allServices. With 17 services, remaining holds the last
        // 10, which are the ones after the seven shown by ServicesSection.
        val allServices = uiState.allServices
        // Services that are not shown in the first two rows.
        val remaining = CollectionHelpers.takeLast(allServices.size - 7, allServices)
        val configuration = composer.consume(AndroidCompositionLocals_androidKt.a) as Configuration
        val configurationChanged = composer.changed(configuration)
        var rememberedWidth = composer.rememberedValue()
        val emptySlot = Slots.EMPTY
        if (configurationChanged || rememberedWidth === emptySlot) {
            // Uses the same width formula and configuration cache as ServicesSection, so grid
            // cells match the width of the cells above on the same screen.
            val widthValue = ((configuration.screenWidthDp - 16) / 4).toFloat()
            rememberedWidth = DpValue(widthValue)
            composer.updateRememberedValue(rememberedWidth)
        }
        val cellWidth = (rememberedWidth as DpValue).value
        // The grid column is built from the shared fill modifier passed through c_2.i with 8, not
        // from the caller's modifier.
        val gridModifier = androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.d_2.a, 8f, 0f, 2)
        val columnPolicy = Columns.policy(Arrangements.column, Alignments.gridItems, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentLocalMap()
        val columnModifier = com.bumptech.glide.c_2.w(gridModifier, composer)
        val factory = NodeSetters.factory
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.set(columnPolicy, NodeSetters.measurePolicy, composer)
        Effects.set(columnLocals, NodeSetters.locals, composer)
        val setKeyHash = NodeSetters.keyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            NodeSupport.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        Effects.set(columnModifier, NodeSetters.modifier, composer)
        // Rounds up to whole rows of four. Ten remaining services give (10 + 3) / 4 = 3 rows, and
        // zero give zero rows, which leaves the column empty.
        val rowCount = (remaining.size + 3) / 4
        composer.startReplaceGroup(1494306201)
        for (row in 0 until rowCount) {
            val rowPolicy = Rows.policy(Arrangements.row, Alignments.rowItems, composer, 0)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentLocalMap()
            val rowModifier = com.bumptech.glide.c_2.w(empty, composer)
            val rowFactory = NodeSetters.factory
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            Effects.set(rowPolicy, NodeSetters.measurePolicy, composer)
            Effects.set(rowLocals, NodeSetters.locals, composer)
            val rowSetKeyHash = NodeSetters.keyHash
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                NodeSupport.updateKeyHash(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
            }
            Effects.set(rowModifier, NodeSetters.modifier, composer)
            // For 10 services, row 2 covers indices 8 up to 10. The min keeps the last, shorter
            // row inside the list, so that row holds only two cells.
            val from = Math.max(0, row * 4)
            val to = Math.min(from + 4, remaining.size)
            composer.startReplaceGroup(382353681)
            for (service in remaining.subList(from, to) as List<ServiceItem>) {
                // The navigator is read for every cell, and each cell's open action is remembered
                // in its own replace group and rebuilt when the navigator instance changes.
                val navigator = composer.consume(HomeLocals.navigator) as HomeNavigator
                composer.startReplaceGroup(-1606558516)
                val navigatorChanged = composer.changedInstance(navigator)
                var openAction = composer.rememberedValue()
                if (navigatorChanged || openAction === emptySlot) {
                    openAction = OpenServiceAction(navigator, 9)
                    composer.updateRememberedValue(openAction)
                }
                val onOpen = openAction as (ServiceItem) -> Unit
                composer.end(false)
                ServiceCell(
                    service, onOpen, androidx.compose.foundation.layout.d_2.m(empty, cellWidth),
                    androidx.compose.foundation.layout.c_2.a(1f, 0f, 16), composer, 3072,
                )
            }
            // Closes the cell replace group and then the row node for this row, before the next
            // row opens.
            composer.end(false)
            composer.end(true)
        }
        // Closes the row replace group and then the outer grid column.
        composer.end(false)
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = f0_2(uiState, resultModifier, changed, 19)
    }
}

fun ExpandCollapseCell(
    expanded: Boolean,
    remainingCount: Int,
    onClick: () -> Unit,
    modifier: UiModifier?,
    composer: GroupComposer,
    changed: Int,
) {
    // expanded is compared by changedFlag, remainingCount by changedInt, onClick by instance and
    // modifier by equality, each in the three-bit slot layout used throughout.
    composer.startRestartGroup(-1410308070)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changedFlag(expanded)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInt(remainingCount)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
    }
    if (((if ((changed and 0xc00) == 0) dirty or (if (composer.changed(modifier)) 2048 else 1024) else dirty) and 0x493) == 1170 &&
        composer.canSkip()
    ) {
        composer.skipToGroupEnd()
    } else {
        // The rotation animatable is created once with value 0 and then kept. That same instance
        // feeds both the launched effect and the icon's layer block, which is how the two share
        // state.
        var rememberedRotation = composer.rememberedValue()
        val emptySlot = Slots.EMPTY
        if (rememberedRotation === emptySlot) {
            rememberedRotation = Animatables.create(0f)
            composer.updateRememberedValue(rememberedRotation)
        }
        val rotation = rememberedRotation as FloatAnimatable
        val expandedKey: Boolean = expanded
        // The effect block is rebuilt when expanded or the animatable instance changes, and it is
        // launched with expanded as its key.
        composer.startReplaceGroup(-1606553552)
        val rotationInvalid = composer.changedFlag(expanded) or composer.changedInstance(rotation)
        var effect = composer.rememberedValue()
        if (rotationInvalid || effect === emptySlot) {
            effect = ExpandRotationEffect(expanded, rotation, null)
            composer.updateRememberedValue(effect)
        }
        val block = effect as Function2<*, *, *>
        composer.end(false)
        Effects.launch(expandedKey, block, composer)
        // A single InteractionSource is remembered once and passed to a_2.d together with the
        // caller's modifier and the remembered ClickRelay.
        var rememberedInteraction = composer.rememberedValue()
        if (rememberedInteraction === emptySlot) {
            rememberedInteraction = InteractionSource()
            composer.updateRememberedValue(rememberedInteraction)
        }
        val interactionSource = rememberedInteraction as InteractionSource
        composer.startReplaceGroup(-1606553045)
        val clickChanged = composer.changedInstance(onClick)
        var clickAction = composer.rememberedValue()
        if (clickChanged || clickAction === emptySlot) {
            // The relay is rebuilt only when onClick's instance changes. Otherwise the stored
            // relay keeps the modifier arguments stable.
            clickAction = ClickRelay(onClick, 10)
            composer.updateRememberedValue(clickAction)
        }
        val onCellClick = clickAction as () -> Unit
        composer.end(false)
        val clickableModifier =
            androidx.compose.foundation.a_2.d(modifier, interactionSource, null, false, null, onCellClick, 28)
        val boxPolicy = Boxes.policy(Alignments.boxContent, false)
        val boxKeyHash = composer.compoundKeyHash
        val boxLocals = composer.currentLocalMap()
        val boxModifier = com.bumptech.glide.c_2.w(clickableModifier, composer)
        val factory = NodeSetters.factory
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeSetters.measurePolicy
        Effects.set(boxPolicy, setMeasurePolicy, composer)
        val setLocals = NodeSetters.locals
        Effects.set(boxLocals, setLocals, composer)
        val setKeyHash = NodeSetters.keyHash
        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            NodeSupport.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        val setModifier = NodeSetters.modifier
        Effects.set(boxModifier, setModifier, composer)
        val empty = BaseModifier.INSTANCE
        // The inner column applies padding from c_2.i with 16, then the shared fill, and centers
        // its children with Alignments.columnItems.
        val paddedModifier = androidx.compose.foundation.layout.c_2.i(empty, 0f, 16f, 1)
        val fill = androidx.compose.foundation.layout.d_2.a
        val columnModifier = paddedModifier.then(fill)
        val horizontal = Alignments.columnItems
        val columnPolicy = Columns.policy(Arrangements.column, horizontal, composer, 48)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentLocalMap()
        val materializedColumn = com.bumptech.glide.c_2.w(columnModifier, composer)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.set(columnPolicy, setMeasurePolicy, composer)
        Effects.set(columnLocals, setLocals, composer)
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            NodeSupport.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        Effects.set(materializedColumn, setModifier, composer)
        // The icon is sized 32. Its layer block is a LayerTransform built from the rotation and
        // remembered until the animatable instance changes.
        val icon = PainterResources.load(R.drawable.ic_collapse_expand_service, composer, 6)
        val iconModifier = androidx.compose.foundation.layout.d_2.i(empty, 32f)
        composer.startReplaceGroup(-1606552569)
        val rotationChanged = composer.changedInstance(rotation)
        var layerAction = composer.rememberedValue()
        if (rotationChanged || layerAction === emptySlot) {
            layerAction = LayerTransform(rotation, 1)
            composer.updateRememberedValue(layerAction)
        }
        val layerBlock = layerAction as Function1<*, *>
        composer.end(false)
        Images.show(
            icon, null, androidx.compose.ui.graphics.a_2.a(iconModifier, layerBlock), null, null, 0f, null, composer, 48, 120,
        )
        composer.startReplaceGroup(730417827)
        // When expanded, the label is the fixed text Collapse. Otherwise the resource string is
        // formatted with remainingCount, for example 5 for twelve services.
        val label = if (expanded) {
            "Collapse"
        } else {
            StringResources.format(R.string.home_top_cell_subtitle_more, arrayOf<Any?>(remainingCount), composer)
        }
        composer.end(false)
        val labelStyle = (composer.consume(TypeScaleLocal.local) as TypeScale).label
        val labelColor = (composer.consume(ThemeColorsLocal.local) as ThemeColors).label
        val labelWeight = FontWeights.label
        val padding = 8f
        // The label uses the same padding, alignment and theme label style as the titles in
        // ServiceCell, so the toggle cell matches its neighbors.
        Texts.show(
            label, androidx.compose.foundation.layout.c_2.k(empty, padding, padding, padding, 0f, 8).then(fill), labelColor, 0L,
            null, labelWeight, null, 0L, null, TextAlignment(3), 0L, 2, false, 2, 2, null, labelStyle, composer,
            196608, 27696, 38360,
        )
        // Closes the column node and then the box node, in reverse order of opening.
        composer.end(true)
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // ExpandCellRestart carries the same four arguments and the caller's changed bits so the
        // cell can run again on its own.
        restartScope.updateBlock = ExpandCellRestart(expanded, remainingCount, onClick, modifier, changed)
    }
}

/** Shows the service animation when it has one, else its remote image, else its bundled icon. */
fun ServiceIcon(service: ServiceItem, modifier: UiModifier?, composer: GroupComposer, changed: Int) {
    // Two slots are used, service at bits 1 to 3 and modifier at bits 4 to 6, so the skip test
    // uses mask 0x13 and value 18.
    composer.startRestartGroup(-2075429128)
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(service)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.canSkip()) {
        composer.skipToGroupEnd()
    } else {
        // animationUrl takes priority even when imageUrl is also set. Each branch uses its own
        // replace group key, so switching branches replaces the content rather than reusing the
        // other branch's slots.
        val animationUrl = service.animationUrl
        if (animationUrl != null) {
            composer.startReplaceGroup(-1066879572)
            // The composition value is read as a nullable type in both places, so the view can be
            // shown before a composition is available.
            val composition = CompositionLoader.remember(UrlSource(animationUrl), composer)
            // Progress is animated with Int.MAX_VALUE as its second argument. The ProgressReader
            // wrapping it is remembered until the progress holder changes, so the view reads
            // progress through a provider rather than as a fixed value.
            val progress = ProgressAnimator.animate(composition.value as com.airbnb.lottie.k_2?, Int.MAX_VALUE, composer, 958)
            val loaded = composition.value as com.airbnb.lottie.k_2?
            composer.startReplaceGroup(-1606554318)
            val progressChanged = composer.changed(progress)
            var progressAction = composer.rememberedValue()
            if (progressChanged || progressAction === Slots.EMPTY) {
                progressAction = ProgressReader(progress, 1)
                composer.updateRememberedValue(progressAction)
            }
            val progressProvider = progressAction as Function0<*>
            composer.end(false)
            // (dirty shl 3 and 0x380) moves the modifier slot from bits 4 to 6 to bits 7 to 9, the
            // third position in AnimationViews.show, RemoteImages.show and Images.show alike.
            AnimationViews.show(
                loaded, progressProvider, modifier, false, false, false, null, false, null, ScaleModes.standard, false, false,
                null, null, composer, dirty shl 3 and 0x380, 6,
            )
            composer.end(false)
        } else if (service.imageUrl != null) {
            composer.startReplaceGroup(-1066878996)
            // The image branch reads imageUrl again after the null check and passes the caller's
            // modifier in third position, with 0x30 set for the second argument.
            RemoteImages.show(service.imageUrl, null, modifier, null, null, composer, (dirty shl 3 and 0x380) or 0x30, 4088)
            composer.end(false)
        } else {
            composer.startReplaceGroup(-1066878808)
            // The fallback draws the bundled icon resource with the caller's modifier.
            Images.show(
                PainterResources.load(service.iconRes, composer, 0), null, modifier, null, null, 0f, null, composer,
                (dirty shl 3 and 0x380) or 0x30, 120,
            )
            composer.end(false)
        }
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = f0_2(service, modifier, changed, 20)
    }
}

/**
 * A decoder of any other type throws IllegalStateException naming its actual class, so a JSON-only
 * serializer fails with a clear message as soon as it is used with another format.
 */
fun ValueDecoder.asJsonDecoder(): JsonValueDecoder {
    val jsonDecoder = this as? JsonValueDecoder
    if (jsonDecoder == null) {
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + this::class
        )
    }
    return jsonDecoder
}

/**
 * An encoder of any other type throws IllegalStateException naming its actual class, mirroring
 * asJsonDecoder.
 */
fun ValueEncoder.asJsonEncoder(): JsonValueEncoder {
    val jsonEncoder = this as? JsonValueEncoder
    if (jsonEncoder == null) {
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + this::class
        )
    }
    return jsonEncoder
}

/** Builds the app indexing request for [appId] carrying [tree] and the app and device details. */
fun newAppIndexingRequest(tree: String?, accessToken: AccessToken?, appId: String?): com.facebook.y_2 {
    // The path is appId followed by /app_indexing, formatted with Locale.US so it does not depend
    // on the device locale. A null appId is formatted as the text null.
    val request = GraphRequests.newPost(
        accessToken,
        String.format(Locale.US, "%s/app_indexing", *arrayOf<Any?>(appId)),
        null,
        null,
    )
    // Existing parameters on the request are kept and extended. A fresh Bundle is used only when
    // none exist, and the bundle is written back to request.d below.
    var parameters = request.d
    if (parameters == null) {
        parameters = Bundle()
    }
    // The tree goes under the key held in rUTo.YuXeMt.
    parameters.putString(rUTo.YuXeMt, tree)
    val context = com.facebook.r_2.a()
    // If the package lookup fails, the catch branch supplies the version instead, so building the
    // request never fails here.
    val versionName = try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
    parameters.putString("app_version", versionName)
    // The platform and request type are fixed values sent with every request built here.
    parameters.putString("platform", "android")
    parameters.putString("request_type", "app_indexing")
    // The device session id is taken from DeviceSession.id() each time a request is built.
    parameters.putString("device_session_id", DeviceSession.id())
    request.d = parameters
    // request.j receives v_2(2) before the request is returned to the caller.
    request.j(com.facebook.v_2(2))
    return request
}

/**
 * The count is the size of the list returned by parameters().
 */
val CallableDescriptor.arity: Int
    get() = parameters().size

/**
 * Each toneN accessor returns the matching Tones constant as a raw Long with no conversion. The
 * accessors appear out of numeric order.
 */
fun tone1(): Long = Tones.TONE_1

fun tone6(): Long = Tones.TONE_6

fun tone3(): Long = Tones.TONE_3

fun tone4(): Long = Tones.TONE_4

fun tone5(): Long = Tones.TONE_5

fun tone2(): Long = Tones.TONE_2

fun tone8(): Long = Tones.TONE_8

fun tone9(): Long = Tones.TONE_9

fun tone12(): Long = Tones.TONE_12

fun tone11(): Long = Tones.TONE_11

fun tone10(): Long = Tones.TONE_10

fun tone7(): Long = Tones.TONE_7
