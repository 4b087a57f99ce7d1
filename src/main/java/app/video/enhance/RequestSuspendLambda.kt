package app.video.enhance

/**
 * Suspending call that passes [key] to the [VideoEnhancerViewModel]'s config repository
 * and returns its result.
 */
internal suspend fun VideoEnhancerViewModel.requestRemoteConfig(key: String): Any? {
    // The result comes back as Any?, so the caller has to cast it.
    return configRepository.fetchServiceConfig(key)
}
