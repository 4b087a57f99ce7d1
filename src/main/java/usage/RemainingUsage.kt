package usage

/**
 * How many uses of the daily limited services are left today, as SubscriptionViewModel.userState
 * holds it. A null count means the service has no limit, as for premium users; a count may go
 * below zero when more were used than the limit now allows.
 *
 * @param enhanceVideo the enhance-video uses left.
 * @param editorPreview the editor-preview uses left.
 */
data class RemainingUsage(
    val enhanceVideo: Int?,
    val editorPreview: Int?,
) {

    /**
     * The uses left of the service, named as the daily usage limits list it ("enhance_video",
     * "editor_preview"); null for a service without a limit or one this does not count.
     */
    fun numberOf(service: String): Int? = when (service) {
        SERVICE_ENHANCE_VIDEO -> enhanceVideo
        SERVICE_EDITOR_PREVIEW -> editorPreview
        else -> null
    }

    companion object {
        /** The enhance-video service's name in the daily usage limits. */
        const val SERVICE_ENHANCE_VIDEO = "enhance_video"

        /** The editor-preview service's name in the daily usage limits. */
        const val SERVICE_EDITOR_PREVIEW = "editor_preview"
    }
}
