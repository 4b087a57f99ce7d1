/*
 * Publishes the built-in color and upload categories with transparent selected, then fetches photo
 * backgrounds and appends them as further categories. A failed fetch leaves only the two built-in
 * categories, and onBackgroundsLoaded runs in either case.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.network.model.CustomResult
import util.safeApiCall

internal suspend fun loadBackgrounds(viewModel: EditBackgroundViewModel) {
  val defaultColorList = listOf(
    "#00000000", // transparent
    "#000000",
    "#FFFFFF",
    "#967BB6",
    "#9B4F96",
    "#DA70D6",
    "#FFC0CB",
    "#FFDAB9",
    "#FF7F50",
    "#FFA07A",
    "#FFD700",
    "#FFFF00",
    "#7FFF00",
    "#00FF00",
    "#008000",
    "#008080",
    "#0000FF",
    "#4B0082",
    "#DDA0DD",
    "#FF0000",
    "#5E17EB",
  )
  val backgrounds = listOf<BackgroundType>(
    BackgroundTypeColor(
      viewModel.context.getString(R.string.edit_background_category_color),
      defaultColorList
    ),
    BackgroundTypePhoto(
      viewModel.context.getString(R.string.edit_background_category_upload),
      emptyList(),
      true
    )
  )

  // Written before the network call, so the built-in options are in state even if the fetch fails
  // or is slow.
  viewModel.state.update {
    it.copy(
      backgroundTypes = backgrounds,
      selectedItemId = Pair(backgrounds.first(), "#00000000"),
      backgroundInfo = null,
    )
  }

  val result = safeApiCall { loadPhotoCategories(viewModel) }
  val responseData = (result as? CustomResult.Success<BackgroundResponse>)?.data?.backgrounds
  // Drops photos with a repeated url; groupBy keeps the categories in the order they first appear.
  val photoBackgrounds =
      responseData?.distinctBy { photo -> photo.url }
          ?.groupBy { photo -> photo.category }
          ?: emptyMap()
  // A photo with a null category is grouped under an empty name.
  val photoCategories = photoBackgrounds.map { photo -> BackgroundTypePhoto(photo.key ?: "", photo.value, false) }
  val newList = buildList<BackgroundType> {
    // Photo categories go after the types already in state.
    addAll(viewModel.state.value.backgroundTypes ?: emptyList())
    addAll(photoCategories)
  }
  viewModel.state.update { it.copy(backgroundTypes = newList) }

  viewModel.onBackgroundsLoaded()
}
