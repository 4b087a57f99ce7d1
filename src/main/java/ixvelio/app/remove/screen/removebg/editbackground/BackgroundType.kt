package ixvelio.app.remove.screen.removebg.editbackground

import ixvelio.app.remove.data.PhotoBackground

/** A tab of the background picker: plain colours or a category of photos. */
sealed class BackgroundType {

    /** The tab's title. */
    abstract val name: String

    /** Plain colours, each a "#RRGGBB" or "#AARRGGBB" string. */
    data class Color(
        override val name: String,
        val colors: List<String>,
    ) : BackgroundType()

    /**
     * Photos of one category. With [showPicker] the tab also offers to pick a photo from the
     * gallery; the upload tab starts with no photos and shows only the picker.
     */
    data class Photo(
        override val name: String,
        val backgrounds: List<PhotoBackground>,
        val showPicker: Boolean,
    ) : BackgroundType()
}

/** The colour tab, under the name the background screens use. */
typealias BackgroundTypeColor = BackgroundType.Color

/** A photo tab, under the name the background screens use. */
typealias BackgroundTypePhoto = BackgroundType.Photo
