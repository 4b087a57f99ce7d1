/*
 * Holds the settings for one export: background colour hex, print size and photo placement.
 */
package ixvelio.app.remove.screen.profilephoto

import ixvelio.app.remove.data.ProfilePhotoConfig

data class ProfilePhotoInfo(
    val colorHex: String,
    val ratio: ProfilePhotoConfig.ProfilePhotoRatio,
    val photoGravity: PhotoGravity,
)
