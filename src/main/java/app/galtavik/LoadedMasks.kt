/*
 * MaskUiState variant carrying a required acne mask bitmap and an optional whitening mask. Two
 * instances are equal only when both masks are equal.
 */
package app.galtavik

import android.graphics.Bitmap

class LoadedMasks(
        val acneMask: Bitmap,
        val whiteningMask: Bitmap?
    ) : MaskUiState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadedMasks) return false

            if (acneMask != other.acneMask) return false
            if (whiteningMask != other.whiteningMask) return false

            return true
        }

        override fun hashCode(): Int {
            var result = acneMask.hashCode()
            // A null whitening mask contributes 0, so the hash is then 31 times the acne mask's
            // hash.
            result = 31 * result + (whiteningMask?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Loaded(acneMask=$acneMask, whiteningMask=$whiteningMask)"
        }
    }
