package drafts

import android.content.Context
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import network.auth.ConfigRepository
import prefs.PrefsReader

/**
 * The view model the Koin module registers under DefinitionFactory.DRAFTS: the settings, beside the
 * four every screen gets. No screen asks for it by name.
 */
class DraftsViewModel(
    val prefsReader: PrefsReader,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository)
