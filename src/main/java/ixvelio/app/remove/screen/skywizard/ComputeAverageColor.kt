/*
 * Computes the average colour of a bitmap drawable on the IO dispatcher and stores it in state,
 * where ComposeSkyBitmap uses it as its overlay tint.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.enhance.AverageColorCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class ComputeAverageColor(private val viewModel: SkyWizardViewModel, private val drawable: Drawable?) {
    suspend fun execute() {
        // A null or non-bitmap drawable makes this cast throw.
        val bitmap = (drawable as BitmapDrawable).bitmap
        @Suppress("UNCHECKED_CAST")
        val averageColor = withContext(
            Dispatchers.IO,
            AverageColorCoroutine(bitmap, null) as suspend CoroutineScope.() -> Int
        )
        viewModel.state.update { it.copy(averageColor = averageColor) }
    }
}
