package app.passport

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
class SheetExpandEffect(
    val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    // Waits briefly, then animates the sheet to its fully expanded state.
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelling the scope during this delay means the sheet never expands.
        delay(500L)
        sheetState.expand()
    }
}
