package analytics

import android.os.Bundle

/** The remove-object editor's analytics events. */
object AnalyticsEvents {

    /** The editor starts loading the image to edit. */
    @JvmStatic
    fun bitmapLoadEvent(): AnalyticsEvent = AnalyticsEvent("REMOVE_OBJECT_LOAD_IMAGE")

    /**
     * The user asked for a removal: the sessions it continues ([textMask], [wireMask]), how many
     * detected objects were picked and the mode, "AutoAI" or "Brush".
     */
    @JvmStatic
    fun removeObjectEvent(
        textMask: String,
        wireMask: String,
        selectedObjects: List<List<Float>>,
        mode: String,
    ): AnalyticsEvent = AnalyticsEvent(
        "REMOVE_OBJECT_CLICK_REMOVE",
        Bundle().apply {
            putString("text_session_id", textMask)
            putString("wire_session_id", wireMask)
            putInt("object_count", selectedObjects.size)
            putString("mode", mode)
        },
    )
}
