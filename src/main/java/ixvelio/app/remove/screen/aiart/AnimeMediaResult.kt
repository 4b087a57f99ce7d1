/*
 * Records one transform result: its effect, saved image path and server image id, plus optional
 * gallery and video locations.
 */
package ixvelio.app.remove.screen.aiart

import android.net.Uri
import ixvelio.app.remove.data.AnimeEffect

data class AnimeMediaResult(
    val animeEffect: AnimeEffect,
    val animeImagePath: String,
    val animeImageGalleryUri: Uri? = null,
    val outputImageId: String,
    val videoUrl: String = "",
    val videoGalleryPath: String = "",
    val videoInternalStoragePath: String = ""
)
