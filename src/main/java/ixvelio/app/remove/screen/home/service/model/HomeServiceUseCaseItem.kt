/*
 * Describes one parcelable use-case entry of a home service: its title and its visibility, image
 * and GIF URLs, a pro flag, a deep link, a required grid column and an optional ratio.
 */
package ixvelio.app.remove.screen.home.service.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeServiceUseCaseItem(
    val id: String,
    val title: String,
    val showTitle: Boolean,
    val imageUrl: String,
    val gifUrl: String,
    val showProIcon: Boolean = false,
    val deepLink: String = "",
    // REQUIRED
    val gridCol: String,

    // OPTIONAL
    val ratio: String? = null,
) : Parcelable
