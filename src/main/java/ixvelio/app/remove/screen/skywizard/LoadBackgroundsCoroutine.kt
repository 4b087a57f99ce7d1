/*
 * Fetches backgrounds through safeApiCall and writes them into the view model's state as one flat
 * list, with repeated urls removed and items regrouped by category.
 */
package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.safeApiCall
import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundType.Photo as BackgroundCategory

internal suspend fun loadBackgrounds(viewModel: SkyWizardViewModel) {

    // Drops backgrounds with a repeated url and groups the rest by category
    fun photoReferences(
        backgroundResponse: BackgroundResponse?,
    ): List<BackgroundCategory> {
        backgroundResponse?.backgrounds
            ?.run {
                // Example: a(X), b(Y), a(X), c(X) dedup to a, b, c and group into X=[a, c] and
                // Y=[b]; flattened at the end this gives a, c, b, so each category's items sit
                // together in first-seen order.
                distinctBy { background -> background.url }
                    .groupBy { background ->
                        background.category
                    }
                    .map { entry ->
                        val (category, photoBackgrounds) = entry
                        BackgroundCategory(
                            category.orEmpty(),
                            photoBackgrounds,
                            false,
                        )
                    }
            }
            ?.run {
                return@photoReferences this
            }

        return emptyList()
    }

    val customResult = safeApiCall {
        fetchBackgrounds(
            viewModel = viewModel,
        )
    }

    // Anything but a Success yields null data and so an empty list, which still overwrites
    // backgrounds in state.
    photoReferences(
        backgroundResponse = (customResult as? CustomResult.Success)?.data,
    ).run {
        viewModel.state.update {
            it.copy(
                backgrounds = this@run.flatMap { category -> category.backgrounds },
            )
        }
    }
}
