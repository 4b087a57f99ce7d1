/*
 * A picker action that carries only an error message and no builder action.
 */
package app.picker.ui

import ads.ui.BuilderUtils

data class AssetPickerError(
    val message: String,
) : AssetPickerActions() {
    override val action: BuilderUtils.Action?
        get() = null

    override fun toString(): String = "Error(message=$message)"
}
