package removal

import android.net.Uri
import app.norvitra.tasks.NorviTraViewModel
import ixvelio.app.remove.norvitra.data.PassportTemplate
import kotlinx.coroutines.CoroutineScope
import norvitra.flow.runNorviTraFlow

/**
 * Removes the background of the photo at [uri] for the passport [template] through the passport
 * flow (runNorviTraFlow); the error group of an earlier try is hidden first.
 */
class BackgroundRemovalCoroutine(
    private val model: NorviTraViewModel,
    private val uri: Uri,
    private val template: PassportTemplate,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.eventState.value = false
        model.runNorviTraFlow(uri, template)
    }
}
