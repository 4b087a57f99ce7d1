package ixvelio.app.remove.screen.aiart

import android.net.Uri
import ixvelio.app.remove.data.AnimeEffect
import loading.LoadingState

/**
 * The anime editor's state. [uri] is the source image, shown before any transform runs;
 * [imageId] is the server's id for it once uploaded (empty until then), so later transforms send
 * only the id. [results] holds every styled image made so far, [selectedResultPath] the one shown.
 * [loading] is non-null while a transform runs; [retryAfter] is the wait, in seconds, the server
 * asked for after too many requests. [isPremiumUser] follows the stored premium flag; a premium
 * style without a preset preview is only sent for a premium user. [categories] are the backend's
 * styles grouped by category, in its order; the screen shows the styles of [selectedCategory].
 * [isLoadingStyle] is true while the styles load and [isLoadStyleFailed] when that load failed.
 */
data class AnimeUiState(
    val uri: Uri,
    val selectedEffect: AnimeEffect? = null,
    val loading: LoadingState? = null,
    val isTransformFinished: Boolean = false,
    val imageId: String = "",
    val results: List<AnimeMediaResult> = emptyList(),
    val selectedResultPath: AnimeMediaResult? = null,
    val retryAfter: Long? = null,
    val isShowInAppClarityWarningToast: Boolean = false,
    val isPremiumUser: Boolean = false,
    val categories: List<Category> = emptyList(),
    val selectedCategory: Category? = null,
    val isLoadingStyle: Boolean = false,
    val isLoadStyleFailed: Boolean = false,
)
