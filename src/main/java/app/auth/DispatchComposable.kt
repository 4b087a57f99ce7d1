/*
 * Stores the arguments for one of three composables in shared untyped slots, and replays that call
 * later when the holder is invoked. Each public constructor fixes a kind number and decides which
 * argument goes into which slot. invoke reads the slots back with casts in the same order. Kind 0
 * rebuilds an input field, kind 1 rebuilds an option row and kind 2 rebuilds a Material radio
 * button.
 */
package app.auth

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import model.SelectionState

/** Re-invokes one of three composables with the arguments it captured, chosen by [kind]. */
@Suppress("UNCHECKED_CAST")
internal class DispatchComposable private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val onAction: () -> Unit,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val modifier: Modifier,
) {
    /**
     * Builds kind 0: the text goes into first and the text-change callback goes into second.
     */
    constructor(
        text: String,
        onTextChange: (String) -> Unit,
        onAction: () -> Unit,
        firstFlag: Boolean,
        secondFlag: Boolean,
        modifier: Modifier,
    ) : this(0, text, onTextChange, onAction, firstFlag, secondFlag, modifier)

    /**
     * Builds kind 2 with a different slot mapping. Colors go into first, the interaction source
     * into second, selected into firstFlag and enabled into secondFlag. For example, selected =
     * true with enabled = false is replayed as RadioButton(true, onClick, modifier, false, colors,
     * source).
     */
    constructor(
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        colors: RadioButtonColors,
        interactionSource: MutableInteractionSource?,
    ) : this(2, colors, interactionSource, onClick, selected, enabled, modifier)

    /**
     * Builds kind 1: the selection state goes into first and the change callback goes into second.
     */
    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        state: SelectionState,
        onAction: () -> Unit,
        onChange: (Any?) -> Unit,
        modifier: Modifier,
    ) : this(1, state, onChange, onAction, firstFlag, secondFlag, modifier)

    @Composable
    operator fun invoke() {
        // The casts in each branch must match the slot order set by the matching constructor. A
        // mismatch fails only at run time, with a ClassCastException.
        when (kind) {
            0 -> InputFieldContent(
                first as String,
                second as (String) -> Unit,
                onAction,
                firstFlag,
                secondFlag,
                modifier,
            )
            1 -> OptionContent(
                firstFlag,
                secondFlag,
                first as SelectionState,
                onAction,
                second as (Any?) -> Unit,
                modifier,
            )
            else -> RadioButton(
                firstFlag,
                onAction,
                modifier,
                secondFlag,
                first as RadioButtonColors,
                second as MutableInteractionSource?,
            )
        }
    }
}
