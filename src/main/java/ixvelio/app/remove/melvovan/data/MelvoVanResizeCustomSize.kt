package ixvelio.app.remove.melvovan.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The custom canvas size last applied on the resize screen, in pixels, with the time it was
 * chosen (milliseconds since the epoch).
 */
@Parcelize
data class MelvoVanResizeCustomSize(
    val width: Int,
    val height: Int,
    val createdAt: Long,
) : Parcelable
