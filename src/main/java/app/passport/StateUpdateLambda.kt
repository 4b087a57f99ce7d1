/*
 * Bundles three callbacks that share a MutableState and a forwarding callback, and `kind` picks
 * between them. Kind 0 clears a flag and forwards a non-null path. Kind 1 stores the latest
 * TextLayoutResult and forwards it, and other kinds read that stored layout to turn a tap Offset
 * into a character index.
 */
package app.passport

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import kotlin.jvm.functions.Function1

// One class for several callbacks; `kind` picks which body runs.
class StateUpdateLambda(
    val kind: Int,
    val callback: Function1<Any?, Unit>,
    val state: MutableState<Any?>,
) : Function1<Any?, Unit> {

    /**
     * The two-argument form builds kind 0.
     */
    constructor(
        callback: Function1<Any?, Unit>,
        state: MutableState<Any?>,
    ) : this(0, callback, state)

    override fun invoke(arg: Any?) {
        when (this.kind) {
            0 -> {
                val path = arg as String?
                this.state.value = false
                if (path != null) {
                    @Suppress("UNCHECKED_CAST")
                    val cb = this.callback as Function1<Any?, Unit>
                    cb(path)
                }
            }
            1 -> {
                this.state.value = arg as TextLayoutResult
                @Suppress("UNCHECKED_CAST")
                val cb = this.callback as Function1<Any?, Unit>
                cb(arg)
            }
            else -> {
                // Maps a tap position to the character offset of the last laid-out text.
                val offset = arg as Offset
                // Until a kind 1 instance over the same state has stored a layout, this is null
                // and the tap is dropped.
                val data = this.state.value as TextLayoutResult?
                if (data != null) {
                    // The offset is taken across all paragraphs of the stored layout.
                    val idx = data.multiParagraph.getOffsetForPosition(offset)
                    @Suppress("UNCHECKED_CAST")
                    val cb = this.callback as Function1<Any?, Unit>
                    cb(idx)
                }
            }
        }
    }
}
