/*
 * Bundles several Compose callbacks into one Function2 whose switchId picks the behaviour. Ids 0
 * to 4 and the else branch call a target again with the captured arguments, the Composer and
 * updated changed flags. Id 5 forwards scaffold slots to t0.s2_2.b. Id 7 measures and places
 * scaffold slots inside a SubcomposeMeasureScope, and id 6 builds the PaddingValues for the main
 * content. Each secondary constructor fixes which capture holds which argument, and invoke casts
 * the captures back into the order the target expects. While measuring, id 7 creates an id 6
 * instance and hands it the measured bar lists and heights, so the body's padding follows the
 * bars.
 */
package app.passport

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.material3.ScaffoldLayoutContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.offset
import app.picker.ui.AssetPickerViewModel
import assetpickerui.AssetPickerCard
import billing.BillingPlan
import documents.DocumentItem
import passportslot.PassportScaffoldSlot
import plan.PlanKind
import plancard.PlanCard
import plansection.PlanSection
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * Composable and layout callbacks sharing one class; [switchId] picks the callback and
 * decides what [changedFlags] and the captures hold.
 */
class PassportScaffoldLambda private constructor(
    val switchId: Int,
    val changedFlags: Int,
    val capture0: Any?,
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val capture4: Any?,
    val capture5: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Id 5: fabPosition is stored in changedFlags, and the six slot arguments fill captures 0 to 5
     * in parameter order.
     */
    constructor(
        fabPosition: Int,
        topBar: Function2<*, *, *>,
        content: e1.b_2,
        snackbar: Function2<*, *, *>,
        fab: Function2<*, *, *>,
        contentWindowInsets: u0.y_2,
        bottomBar: Function2<*, *, *>,
    ) : this(5, fabPosition, topBar, content, snackbar, fab, contentWindowInsets, bottomBar)

    /**
     * Id 0: the four click callbacks fill captures 1 to 4, and onValueChange is stored last in
     * capture5.
     */
    constructor(
        viewModel: CountryViewModel,
        onFirstClick: Function0<*>,
        onValueChange: Function1<*, *>,
        onSecondClick: Function0<*>,
        onThirdClick: Function0<*>,
        onFourthClick: Function0<*>,
        changed: Int,
    ) : this(0, changed, viewModel, onFirstClick, onSecondClick, onThirdClick, onFourthClick, onValueChange)

    /**
     * The caller picks the id. Flags go into changedFlags and content into capture5. Id 7 uses
     * this constructor with mode 6, passing topBarHeight as the flags.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        flags: Int,
        fourth: Any?,
        fifth: Any?,
        content: e1.b_2,
        mode: Int,
    ) : this(mode, flags, first, second, third, fourth, fifth, content)

    /**
     * The caller picks the id. The callback goes into capture5, which is where ids 1 and 3 read
     * their Function1.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        callback: Function1<*, *>,
        fourth: Any?,
        fifth: Any?,
        flags: Int,
        mode: Int,
    ) : this(mode, flags, first, second, third, fourth, fifth, callback)

    /**
     * Id 4: the slot is stored first, in capture0, ahead of the three click callbacks.
     */
    constructor(
        onFirstClick: Function0<*>,
        onSecondClick: Function0<*>,
        onThirdClick: Function0<*>,
        slot: PassportScaffoldSlot,
        card: PlanCard,
        modifier: Modifier,
        changed: Int,
    ) : this(4, changed, slot, onFirstClick, onSecondClick, onThirdClick, card, modifier)

    /**
     * Id 2: the captures are stored as item, onClick, viewModel, id, modifier, onSelect, which
     * differs from the parameter order.
     */
    constructor(
        item: DocumentItem,
        viewModel: AssetPickerViewModel,
        id: Long?,
        onClick: Function0<*>,
        onSelect: Function1<*, *>,
        modifier: Modifier,
        changed: Int,
    ) : this(2, changed, item, onClick, viewModel, id, modifier, onSelect)

    /**
     * Id 8 has no case of its own, so invoke handles it in the else branch.
     */
    constructor(
        transition: Transition<*>,
        visible: Function1<*, *>,
        modifier: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        content: e1.b_2,
        changed: Int,
    ) : this(8, changed, transition, visible, modifier, enter, exit, content)

    /**
     * p1 is the Composer for every id except 7, where it is the SubcomposeMeasureScope. Ids 5 and
     * 6 read changed bits from p2, id 7 reads Constraints from it, and the rest ignore p2. Id 7
     * returns the MeasureResult from layout, and every other id returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (switchId) {
            0 -> {
                val composer = p1 as Composer
                // changedFlags holds the changed bits saved at construction. Bit 0 is ORed in, and
                // the result goes through updateChangedFlags before it is passed back with the
                // same captured arguments.
                val changed = updateChangedFlags(changedFlags or 1)
                // The captures follow constructor order, except onValueChange: it sits in capture5
                // and moves back to the third position here.
                com.bumptech.glide.f_2.q(
                    capture0 as CountryViewModel,
                    capture1 as Function0<*>,
                    capture5 as Function1<*, *>,
                    capture2 as Function0<*>,
                    capture3 as Function0<*>,
                    capture4 as Function0<*>,
                    composer,
                    changed,
                )
                Unit
            }

            1 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedFlags or 1)
                // The Function1 from capture5 goes in fourth position, before the Modifier in
                // capture3 and the List in capture4.
                com.bumptech.glide.e_2.k(
                    capture0 as PassportTemplate,
                    capture1 as PlanKind,
                    capture2 as BillingPlan,
                    capture5 as Function1<*, *>,
                    capture3 as Modifier,
                    capture4 as List<*>,
                    composer,
                    changed,
                )
                Unit
            }

            2 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedFlags or 1)
                // The casts restore the constructor's parameter order: item, viewModel, id,
                // onClick, onSelect, modifier.
                com.bumptech.glide.f_2.b(
                    capture0 as DocumentItem,
                    capture2 as AssetPickerViewModel,
                    capture3 as Long?,
                    capture1 as Function0<*>,
                    capture5 as Function1<*, *>,
                    capture4 as Modifier,
                    composer,
                    changed,
                )
                Unit
            }

            3 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedFlags or 1)
                // The three PassportScaffoldSlot captures are passed as capture2, capture3 and
                // capture4, with the Function1 from capture5 placed between the first and the
                // second.
                AssetPickerCard(
                    capture0 as AssetPickerViewModel,
                    capture1 as Function0<*>,
                    capture2 as PassportScaffoldSlot,
                    capture5 as Function1<*, *>,
                    capture3 as PassportScaffoldSlot,
                    capture4 as PassportScaffoldSlot,
                    composer,
                    changed,
                )
                Unit
            }

            4 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedFlags or 1)
                // The slot stored in capture0 moves after the three click callbacks, matching the
                // constructor's parameter order.
                PlanSection(
                    capture1 as Function0<*>,
                    capture2 as Function0<*>,
                    capture3 as Function0<*>,
                    capture0 as PassportScaffoldSlot,
                    capture4 as PlanCard,
                    capture5 as Modifier,
                    composer,
                    changed,
                )
                Unit
            }

            5 -> {
                val composer = p1 as Composer
                // If the low two bits of p2 equal 2 and the composer reports skipping, the group
                // is skipped instead of forwarding the slots again.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Here changedFlags carries fabPosition and is passed first. The trailing
                    // changed argument is always 0.
                    t0.s2_2.b(
                        changedFlags,
                        capture0 as Function2<*, *, *>,
                        capture1 as e1.b_2,
                        capture2 as Function2<*, *, *>,
                        capture3 as Function2<*, *, *>,
                        capture4 as u0.y_2,
                        capture5 as Function2<*, *, *>,
                        composer,
                        0,
                    )
                }
                Unit
            }

            6 -> {
                val composer = p1 as Composer
                // Same skip rule as id 5. The captures come from the mode 6 constructor call
                // inside id 7.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Inner padding of the main content: bar heights where bars exist, insets otherwise
                    val scope = capture1 as SubcomposeMeasureScope
                    // The insets are resolved through the measure scope captured when id 7 built
                    // this instance.
                    val insets = (capture0 as WindowInsets).asPaddingValues(scope)
                    val top =
                        if ((capture2 as List<*>).isEmpty()) {
                            insets.calculateTopPadding()
                        } else {
                            with(scope) { changedFlags.toDp() }
                        }
                    val bottom =
                        if ((capture3 as List<*>).isNotEmpty() && capture4 != null) {
                            with(scope) { (capture4 as Int).toDp() }
                        } else {
                            insets.calculateBottomPadding()
                        }
                    // Horizontal padding always comes from the insets, resolved for the current
                    // layout direction.
                    val start = insets.calculateStartPadding(scope.layoutDirection)
                    val end = insets.calculateEndPadding(scope.layoutDirection)
                    (capture5 as e1.b_2).invoke(PaddingValues(start, top, end, bottom), composer, 0)
                }
                Unit
            }

            7 -> {
                // Measures the scaffold slots and lays them out in the full available size
                val scope = p1 as SubcomposeMeasureScope
                val constraints = p2 as Constraints
                // The layout is always sized to maxWidth by maxHeight, whatever the slots measure.
                val layoutWidth = constraints.maxWidth
                val layoutHeight = constraints.maxHeight
                // Zero minimums let each slot measure smaller than the scaffold while keeping the
                // scaffold's maxima.
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

                val topBarPlaceables =
                    scope.subcompose(ScaffoldLayoutContent.TopBar, capture0 as @Composable () -> Unit)
                        .map { it.measure(looseConstraints) }
                // The tallest top-bar placeable sets the height, or 0 when the slot emits nothing.
                val topBarHeight = topBarPlaceables.maxByOrNull { it.height }?.height ?: 0

                val insets = capture3 as WindowInsets
                val snackbarPlaceables =
                    scope.subcompose(ScaffoldLayoutContent.Snackbar, capture1 as @Composable () -> Unit)
                        .map {
                            // The snackbar and the FAB get the loose maxima reduced by left plus
                            // right insets in width and by the bottom inset in height. For
                            // example, 1080x2400 with insets of 0, 0 and 63 measures them within
                            // 1080x2337.
                            it.measure(
                                looseConstraints.offset(
                                    -insets.getLeft(scope, scope.layoutDirection) -
                                        insets.getRight(scope, scope.layoutDirection),
                                    -insets.getBottom(scope),
                                ),
                            )
                        }
                val snackbarHeight = snackbarPlaceables.maxByOrNull { it.height }?.height ?: 0
                // Height and width are taken independently: the tallest and the widest placeable
                // may be different ones.
                val snackbarWidth = snackbarPlaceables.maxByOrNull { it.width }?.width ?: 0

                val fabPlaceables =
                    scope.subcompose(ScaffoldLayoutContent.Fab, capture2 as @Composable () -> Unit)
                        .mapNotNull {
                            // Placeables with zero width or height are dropped. An empty FAB slot
                            // therefore leaves fabPlaceables empty and fabPlacement null.
                            it.measure(
                                looseConstraints.offset(
                                    -insets.getLeft(scope, scope.layoutDirection) -
                                        insets.getRight(scope, scope.layoutDirection),
                                    -insets.getBottom(scope),
                                ),
                            ).takeIf { placeable -> placeable.height != 0 && placeable.width != 0 }
                        }

                // For this id, changedFlags carries the fab position, not changed bits.
                val fabPosition = changedFlags
                val fabPlacement =
                    if (fabPlaceables.isNotEmpty()) {
                        // The isNotEmpty check guarantees that maxByOrNull finds an element here.
                        val fabWidth = fabPlaceables.maxByOrNull { it.width }!!.width
                        val fabHeight = fabPlaceables.maxByOrNull { it.height }!!.height
                        // Position 0 puts the FAB Dp(t0.s2_2.a) from the left in Ltr and mirrors
                        // it to the right in Rtl. Positions 2 and 3 do the reverse. Any other
                        // value centres it, so a 168 px FAB in 1080 px starts at (1080 - 168) / 2
                        // = 456.
                        val fabLeftOffset =
                            if (fabPosition == 0) {
                                if (scope.layoutDirection == LayoutDirection.Ltr) {
                                    with(scope) { Dp(t0.s2_2.a).roundToPx() }
                                } else {
                                    layoutWidth - with(scope) { Dp(t0.s2_2.a).roundToPx() } - fabWidth
                                }
                            } else if (fabPosition != 2 && fabPosition != 3) {
                                (layoutWidth - fabWidth) / 2
                            } else if (scope.layoutDirection != LayoutDirection.Ltr) {
                                with(scope) { Dp(t0.s2_2.a).roundToPx() }
                            } else {
                                layoutWidth - with(scope) { Dp(t0.s2_2.a).roundToPx() } - fabWidth
                            }
                        d7.c_2(fabLeftOffset, fabHeight)
                    } else {
                        null
                    }

                // capture4 is wrapped through t0.b_2 and e1.b_2 before subcomposition. The top
                // bar, snackbar and FAB lambdas are passed directly instead.
                val bottomBarPlaceables =
                    scope.subcompose(
                        ScaffoldLayoutContent.BottomBar,
                        e1.b_2(-2146438447, t0.b_2(capture4 as Function2<*, *, *>, 2), true),
                    ).map { it.measure(looseConstraints) }
                // This is null, not 0, when the slot emits no placeables. The FAB and snackbar
                // offsets and the id 6 padding all treat null as no bottom bar.
                val bottomBarHeight = bottomBarPlaceables.maxByOrNull { it.height }?.height

                val fabOffsetFromBottom =
                    fabPlacement?.let {
                        // With a bottom bar and any position but 3, the FAB offset counts from the
                        // bar's top. Otherwise the bottom inset takes the bar height's place in
                        // the sum.
                        if (bottomBarHeight != null && fabPosition != 3) {
                            bottomBarHeight + it.b + with(scope) { Dp(t0.s2_2.a).roundToPx() }
                        } else {
                            with(scope) { Dp(t0.s2_2.a).roundToPx() } + it.b + insets.getBottom(scope)
                        }
                    }

                val snackbarOffsetFromBottom =
                    if (snackbarHeight != 0) {
                        // The snackbar stacks above the first non-null of the FAB offset, the
                        // bottom-bar height and the bottom inset. For example, a 144 px snackbar
                        // with no FAB over a 224 px bar gives 368. A zero-height snackbar gives 0.
                        snackbarHeight + (fabOffsetFromBottom ?: bottomBarHeight ?: insets.getBottom(scope))
                    } else {
                        0
                    }

                // The body is subcomposed last, so its id 6 instance can capture the
                // already-measured bar lists and heights. topBarHeight travels in the flags
                // position. The body is measured with the full loose constraints, not reduced by
                // the bars.
                val bodyContentPlaceables =
                    scope.subcompose(
                        ScaffoldLayoutContent.MainContent,
                        e1.b_2(
                            -1213360416,
                            PassportScaffoldLambda(
                                insets,
                                scope,
                                topBarPlaceables,
                                topBarHeight,
                                bottomBarPlaceables,
                                bottomBarHeight,
                                capture5 as e1.b_2,
                                6,
                            ),
                            true,
                        ),
                    ).map { it.measure(looseConstraints) }

                // Placement is delegated to t0.r2_2, which receives every placeable list together
                // with the sizes and offsets computed above.
                scope.layout(
                    layoutWidth,
                    layoutHeight,
                    emptyMap(),
                    t0.r2_2(
                        bodyContentPlaceables,
                        topBarPlaceables,
                        snackbarPlaceables,
                        bottomBarPlaceables,
                        fabPlacement,
                        layoutWidth,
                        snackbarWidth,
                        insets,
                        scope,
                        layoutHeight,
                        snackbarOffsetFromBottom,
                        bottomBarHeight,
                        fabPlaceables,
                        fabOffsetFromBottom,
                    ),
                )
            }

            else -> {
                // Id 8 from the Transition constructor lands here, as does any id not matched
                // above.
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedFlags or 1)
                (capture0 as Transition<Any?>).AnimatedVisibility(
                    capture1 as (Any?) -> Boolean,
                    capture2 as Modifier,
                    capture3 as EnterTransition,
                    capture4 as ExitTransition,
                    capture5 as e1.b_2,
                    composer,
                    changed,
                )
                Unit
            }
        }
}
