package start

import android.content.Context
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import data.RemoteDataSource
import network.auth.ConfigRepository
import prefs.PrefsReader

/**
 * The view model the Koin module registers under DefinitionFactory.START: the template source and
 * the settings, beside the four every screen gets. No screen asks for it by name.
 */
class StartViewModel(
    val templateRepository: RemoteDataSource,
    val prefsReader: PrefsReader,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository)
