/*
 * Today's save counter of a free user, kept as JSON in the app's DataStore. It is reset to a
 * fresh counter for the current day when the stored one belongs to another day.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class SaveCounter(
    /** The day the counts belong to, as epoch milliseconds; 0 when no day was set yet. */
    @SerializedName("day")
    val day: Long,
    /** Enhanced videos saved on that day; null counts as 0. */
    @SerializedName("enhance_video")
    val enhanceVideo: Int?,
    /** Edits applied in the editor preview on that day; null counts as 0. */
    @SerializedName("editor_preview")
    val editorPreview: Int?
)
