/*
 * Builds background-style templates around a subject cut from a photo, then swaps each template's
 * thumbnail for a generated background. buildStyleTemplates turns styles into templates that share
 * one replaceable concept made from removeImageData. setCategoryItems publishes them as a single
 * category through categories. launchTemplateUpdate then walks those templates on the IO
 * dispatcher and replaces each matching item with its generated version. removeImageData and
 * aspectRatio must be set before either build or update runs.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Context
import android.net.Uri
import android.util.Size
import androidx.lifecycle.viewModelScope
import app.remove.util.toConcept
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import util.isTrue
import utils.BitmapLayoutUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.auth.ConfigRepository
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationStyle
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import java.util.regex.Pattern

class BackgroundGenerationViewModel(imageProcessor: ImageProcessor, editorScope: EditorScope, context: Context, configRepository: ConfigRepository) : BackgroundGenerator(imageProcessor, editorScope, context, configRepository) {
    lateinit var removeImageData: RemovedImageData
    private var job: Job? = null

    private val _categories = MutableStateFlow<List<MelvoVanHomeTemplateCategory>>(emptyList())
    val categories = _categories.asStateFlow()

    /**
     * Defaults to 1000 by 1000; every template built and its shared concept take this value.
     */
    var aspectRatio = AspectRatio(1000, 1000)
    /**
     * The factory runs once, on the first read of value, and callers cast its Any result to a
     * style list.
     */
    val styles = lazy(StylesProvider.stylesFactory)

    fun launchTemplateUpdate(templates: List<Template>) {
        // Cancelling first keeps only one update running, so ungenerated templates of an earlier
        // batch keep their thumbnail.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // A template with no replaceable concept, or whose concept has no image, is skipped.
            templates.forEach { template ->
                val concept = template.concepts.firstOrNull {
                    it.isReplaceable.isTrue()
                } ?: return@forEach
                val replaceImage = concept.image ?: return@forEach
                // A template without a background sends an empty style prompt.
                val stylePrompt = template.background?.generationStyleId.orEmpty()
                // The first generation that yields no image ends the whole update
                val generated = generateBackground(
                    stylePrompt,
                    template.aspectRatio,
                    replaceImage.path?.let { Uri.parse(it) },
                    replaceImage.width.toInt(),
                    replaceImage.height.toInt(),
                    removeImageData.objectMaskUri,
                ) ?: return@launch
                // The id is a string, so "sunset" becomes "sunset" followed by the current millis;
                // the lookup below still matches the old id.
                val updated = template.copy(
                    id = template.id + System.currentTimeMillis(),
                    background = template.background?.copy(image = generated),
                )

                // Re-reading the list on each pass keeps earlier replacements and any page added
                // meanwhile; an empty list makes setCategoryItems send an error.
                setCategoryItems(getCurrentItems()?.map { item ->
                    if (item.id == template.id) updated else item
                }.orEmpty())
            }
        }
    }

    /**
     * When a thumbnail fails to load, its image falls back to the full aspect ratio size.
     */
    suspend fun buildStyleTemplates(styles: List<BackgroundGenerationStyle>): List<Template> {
        val concept = removeImageData.toConcept(aspectRatio).copy(isReplaceable = true)
        return styles.map { style ->
            val bitmap = imageProcessor.loadBitmap(style.thumbnailUrl?.let { Uri.parse(it) })
            val size = bitmap?.let {
                BitmapLayoutUtils.fitSize(it.width.toFloat() / it.height.toFloat(), aspectRatio.width, aspectRatio.height)
            } ?: Size(aspectRatio.width, aspectRatio.height)
            // Only letters, digits and underscores stay in the id, so "Soft Light-2" gives
            // "SoftLight2", while the title keeps the raw style id.
            Template(
                id = Pattern.compile("[^A-Za-z0-9_]").matcher(style.styleId).replaceAll(""),
                title = style.styleId,
                premium = style.premium.isTrue(),
                aspectRatio = aspectRatio,
                background = Background(image = Image(path = style.thumbnailUrl, width = size.width, height = size.height), generationStyleId = style.styleId),
                concepts = listOf(concept),
            )
        }
    }

    /**
     * All categories are replaced by one with a clock-based id; null or empty input leaves them
     * untouched and sends BackgroundGenerationState.Error.
     */
    fun setCategoryItems(items: List<Template>?) {
        if (!items.isNullOrEmpty()) {
            _categories.update {
                val category = MelvoVanHomeTemplateCategory(
                    id = System.currentTimeMillis().toString(),
                    items = items,
                )
                listOf(category)
            }
        } else {
            sendError(BackgroundGenerationState.Error)
        }
    }

    /**
     * Null until items are first set.
     */
    fun getCurrentItems() = _categories.value.firstOrNull()?.items

    companion object {
        const val PAGE_SIZE = 4
    }
}
