package app.template.category

import android.content.Context
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import data.RemoteDataSource
import home.HomeViewModel
import network.auth.ConfigRepository

/**
 * The state of the screen that shows one template category in full. It adds nothing to
 * [HomeViewModel]: the screen seeds the chosen category, turns the paging off and loads the
 * category itself through [dataSource].
 */
class TemplateCategoryViewModel(
    dataSource: RemoteDataSource,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : HomeViewModel(dataSource, imageProcessor, editorScope, context, configRepository)
