/*
 * A callable composable holder that draws ExpandCollapseButton with its stored enabled flag,
 * index, content callback and modifier.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.ExpandCollapseButton

class ComposableContentLambda(
    private val enabled: Boolean,
    private val index: Int,
    private val content: () -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        ExpandCollapseButton(enabled, index, content, modifier)
    }
}
