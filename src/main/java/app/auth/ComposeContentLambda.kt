/*
 * Turns one stored object and an index into a composable body of shape (Composer, Int), picking
 * among twelve renderings by kind. Kind 0 lays out a full-width, centered row of an image, a 16 dp
 * spacer and the content string as text. Kinds 3 to 5 render one item of a lazy list, grid or
 * items provider by mapping a global index to its interval. The other kinds forward to a screen, a
 * helper or a content host and pass index as the changed flags. The secondary constructor builds a
 * kind 0 instance from an index and a label.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumptech.glide.ComposeLayouts
import com.bumptech.glide.ViewModelScreen
import content.ContentHost
import app.remove.enhance.EnhanceVideoViewModel
import helpers.ComposeHelpers
import image.ImageFromUrl
import layout.RowMeasurePolicies
import lazygrid.GridItemProvider
import lazygrid.GridItemScope
import lazyitems.ItemsProvider
import lazyitems.ItemsScope
import lazylist.ListItemProvider
import material.LocalTextStyles
import material.MaterialContentHost
import material.Text
import node.NodeUpdaters
import resources.KoinGetter
import result.ResultChecker
import runtime.ComposerErrors
import selection.SelectionHolder
import textfield.TextFieldContentHost
import textfield.TextFieldDecorations
import theme.AppColors
import window.DialogContentHost
import window.PopupContentHost
import kotlin.jvm.internal.Lambda

/**
 * The runtime type of content must match kind: a String for 0, a lambda for 1, a view model for 2,
 * and a provider or host for the rest. A mismatch fails with a ClassCastException only when invoke
 * runs.
 */
class ComposeContentLambda(
    @JvmField val content: Any,
    @JvmField val index: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    constructor(index: Int, content: String) : this(content, index, 0)

    override fun invoke(p1: Composer, p2: Int) {
        when (this.kind) {
            0 -> {
                // The low two bits of p2 equal 2 when no input changed, and together with skipping
                // the whole group is skipped instead of being recomposed.
                if ((p2 and 3) != 2 || !p1.skipping) {
                    // Emits a row layout node holding the icon, a spacer and the label.
                    val fillModifier = Modifier.fillMaxWidth()
                    val verticalAlignment = Alignment.CenterVertically
                    val measurePolicy = RowMeasurePolicies.rowMeasurePolicy(Arrangement.Center, verticalAlignment, p1, 54)
                    val compositeKeyHash = p1.compoundKeyHash
                    val localMap = p1.currentCompositionLocalMap
                    val materializedModifier = ComposeLayouts.materializeModifier(fillModifier, p1)
                    val factory = NodeUpdaters.constructor
                    // Follows the reusable-node sequence: create the node when inserting or reuse
                    // the existing one, then update the measure policy, locals, key hash and
                    // modifier before emitting the children.
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(factory)
                    } else {
                        p1.useNode()
                    }
                    ComposerErrors.updateNode(measurePolicy, NodeUpdaters.setMeasurePolicy, p1)
                    ComposerErrors.updateNode(localMap, NodeUpdaters.setLocalMap, p1)
                    val setCompositeKeyHash = NodeUpdaters.setCompositeKeyHash
                    // The key hash is rewritten only on insertion or when the remembered value
                    // differs from the current hash.
                    if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                        ComposeHelpers.applyCompositeKeyHash(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
                    }
                    ComposerErrors.updateNode(materializedModifier, NodeUpdaters.setModifier, p1)
                    // Here index selects the painter to load rather than carrying changed flags.
                    ImageFromUrl(KoinGetter.loadPainter(this.index, p1, 0), null, null, null, null, 0.0f, null, p1, 48, 124)
                    ComposeLayouts.spacer(Modifier.width(16.dp), p1)
                    val textStyle = p1.consume(LocalTextStyles).textStyle
                    val textColor = AppColors.textColor
                    Text(this.content as String, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, p1, 384, 0, 65530)
                    // Closes the node opened by startReusableNode, so the image, spacer and text
                    // above become its children.
                    p1.endNode()
                } else {
                    p1.skipToGroupEnd()
                }
            }
            // The lowest bit is set on the stored index before updateChangedFlags passes it to the
            // callee as its changed flags.
            1 -> ResultChecker.actionContent(this.content as () -> Unit, p1, ComposerErrors.updateChangedFlags(this.index or 1))
            2 -> ViewModelScreen(this.content as EnhanceVideoViewModel, p1, ComposerErrors.updateChangedFlags(this.index or 1))
            3 -> {
                if ((p2 and 3) != 2 || !p1.skipping) {
                    val lazyListItemProvider = this.content as ListItemProvider
                    // The interval is found from the global index, and localIndex is the offset
                    // inside it. For example, global index 7 in an interval starting at 5 renders
                    // item 2 of that interval.
                    val lazyListIntervalInfo = lazyListItemProvider.intervalContent.intervals[this.index]
                    val localIndex = this.index - lazyListIntervalInfo.startIndex
                    lazyListIntervalInfo.value.item.invoke(lazyListItemProvider.itemScope, localIndex, p1, 0)
                } else {
                    p1.skipToGroupEnd()
                }
            }
            4 -> {
                if ((p2 and 3) != 2 || !p1.skipping) {
                    val intervals = (this.content as GridItemProvider).intervalContent.intervals
                    val interval = intervals[this.index]
                    val localIndex = this.index - interval.startIndex
                    // Grid items receive the GridItemScope object and flags 6, while list items
                    // and plain items pass 0.
                    interval.value.item.invoke(GridItemScope, localIndex, p1, 6)
                } else {
                    p1.skipToGroupEnd()
                }
            }
            5 -> {
                if ((p2 and 3) != 2 || !p1.skipping) {
                    val intervals = (this.content as ItemsProvider).intervalContent.intervals
                    val interval = intervals[this.index]
                    val localIndex = this.index - interval.startIndex
                    interval.value.item.invoke(ItemsScope, localIndex, p1, 0)
                } else {
                    p1.skipToGroupEnd()
                }
            }
            // The host kinds take the flags first and the composer second, unlike the helper calls
            // above.
            6 -> (this.content as DialogContentHost).Content(ComposerErrors.updateChangedFlags(this.index or 1), p1)
            7 -> (this.content as PopupContentHost).Content(ComposerErrors.updateChangedFlags(this.index or 1), p1)
            8 -> TextFieldDecorations.selectionContent(this.content as SelectionHolder, p1, ComposerErrors.updateChangedFlags(this.index or 1))
            9 -> (this.content as TextFieldContentHost).Content(ComposerErrors.updateChangedFlags(this.index or 1), p1)
            10 -> (this.content as MaterialContentHost).Content(ComposerErrors.updateChangedFlags(this.index or 1), p1)
            else -> (this.content as ContentHost).Content(ComposerErrors.updateChangedFlags(this.index or 1), p1)
        }
    }
}
