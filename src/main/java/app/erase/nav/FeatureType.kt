package app.erase.nav

/**
 * A feature the home screen introduces once with a NewFeatureOnboarding popup, named by the id of
 * the service it opens.
 */
enum class FeatureType(val serviceId: String) {
    PHOTO_COLLAGE("photo_collage"),
    AI_SKIN("ai_skin"),
    VIDEO_ENHANCER("enhance_video")
}
