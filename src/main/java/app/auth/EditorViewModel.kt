/*
 * Implements one Function1 class whose behaviour is chosen by an integer mode. Most modes read or
 * write the single MutableState it captures, using the argument. Depending on the mode, it stores
 * the argument, sets a Boolean flag, fills a lazy list, forwards an offset or float to a stored
 * function, or draws a bottom border. The caller must pair each mode with a state of the type that
 * branch casts to, or invoke throws.
 */
package app.auth

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import list.ListItemContent
import list.ListItemLambda
import ui.ComposeUiUtils

/**
 * A Function1 that captures a MutableState; [mode] selects what its invoke body
 * does with the argument and the captured value.
 */
@Suppress("UNCHECKED_CAST")
internal class ListStateLambda(private val capturedState: MutableState<*>?, private val mode: Int) :
    Function1<Any?, Any?> {
    /**
     * Returns Unit for every mode except 3 and the fallback branch, which return their computed
     * value.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val state = capturedState as MutableState<String>
                state.value = p1 as String
            }
            1 -> {
                val state = capturedState as MutableState<Boolean>
                state.value = false
            }
            2 -> {
                val scope = p1 as LazyListScope
                val list = (capturedState as MutableState<List<*>>).value
                val size = list.size
                // Follows the LazyListScope.items(count, key, contentType, itemContent) signature.
                // The list snapshot taken here supplies one item per element.
                scope.items(size, ListItemLambda(list, 0), ListItemLambda(list, 1), ListItemContent(list, 0))
            }
            3 -> {
                // p1 is the DisposableEffectScope
                return androidx.compose.foundation.lazy.layout.b0_2(capturedState, 3)
            }
            4 -> {
                val state = capturedState as MutableState<String>
                state.value = p1 as String
            }
            5, 6 -> {
                val state = capturedState as MutableState<Boolean>
                // Modes 5 and 6 behave identically: both set the flag to true through the shared
                // helper.
                ComposeUiUtils.setFlag(state, true)
            }
            7, 8 -> {
                val state = capturedState as MutableState<Boolean>
                // Modes 7 and 8 both clear the flag through the same helper.
                ComposeUiUtils.setFlag(state, false)
            }
            9 -> {
                val state = capturedState as MutableState<Any?>
                val substitution = p1 as m0.f_2
                state.value = if (substitution.c) substitution.b else substitution.a
            }
            10 -> {
                val state = capturedState as MutableState<List<Any?>>?
                val updatedList = p1 as List<Any?>
                // A null captured state makes this branch do nothing, and the new list is dropped.
                state?.value = updatedList
            }
            11 -> {
                val state = capturedState as MutableState<(Offset) -> Unit>
                // The callback is read from the state at call time, so replacing the state's value
                // changes the handler without rebuilding this lambda.
                state.value.invoke(p1 as Offset)
            }
            12 -> {
                val state = capturedState as MutableState<Boolean>
                val boolValue = p1 as Boolean
                state.value = boolValue
            }
            13 -> {
                // Draws the content, then a line of the border's width along the bottom edge
                val drawScope = p1 as ContentDrawScope
                drawScope.drawContent()
                val border = capturedState as MutableState<BorderStroke>
                with(drawScope) {
                    val strokeWidth = border.value.width.toPx()
                    // Centres the stroke half its width above the bottom edge so the stroke stays
                    // inside the bounds. For example, a 4px stroke in a 100px-tall area is drawn
                    // at y = 98 and covers 96 to 100.
                    val y = size.height - strokeWidth / 2
                    drawLine(border.value.brush, Offset(0.0f, y), Offset(size.width, y), strokeWidth)
                }
            }
            else -> {
                val state = capturedState as MutableState<(Float) -> Float>
                val floatValue = p1 as Float
                // Any mode above 13, or a negative one, passes the float through the stored
                // function and returns the result.
                return state.value.invoke(floatValue)
            }
        }
        return Unit
    }
}
