package premium

import androidx.compose.foundation.lazy.LazyListScope

internal object LazyRowContentLambda : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The item count is fixed at 500, and every item uses the same content, the Pro value
        // items taken in turn.
        scope.items(500, itemContent = PremiumItemsContent)
    }
}
