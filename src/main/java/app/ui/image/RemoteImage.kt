package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/**
 * An image loaded from [url] with Coil, at its own size unless [modifier] says otherwise. A null
 * or failing URL draws nothing.
 */
@Composable
fun RemoteImage(url: String?, modifier: Modifier?) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier ?: Modifier
    )
}
