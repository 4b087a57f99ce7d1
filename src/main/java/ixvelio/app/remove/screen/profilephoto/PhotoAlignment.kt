package ixvelio.app.remove.screen.profilephoto

/**
 * Where the photo sits in the profile frame when their ratios differ: against the bottom edge
 * (the photo is as wide as the frame or wider) or the top edge (the photo is narrower).
 */
enum class PhotoAlignment {
    TOP,
    BOTTOM,
}

/** The same type as [PhotoAlignment], under the name the export settings use. */
typealias PhotoGravity = PhotoAlignment
