/*
 * A SaveUiState variant that holds the SaveImageResult of a finished save.
 */
package minebex

import ixvelio.app.remove.data.SaveImageResult

data class SaveSuccess(val saveImageResult: SaveImageResult) : SaveUiState() {
    override fun toString(): String = "Success(saveImageResult=$saveImageResult)"
}
