package ixvelio.app.remove.melvovan.data

import com.google.gson.annotations.SerializedName

/**
 * A page of template categories from the backend, each with its templates. A request for one
 * category answers with that category alone.
 */
data class MelvoVanHomeCategoryResponse(
    @SerializedName("data") val data: List<MelvoVanHomeTemplateCategory>? = null,
)
