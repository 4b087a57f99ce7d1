/*
 * Picks at most one popup for the home screen to queue at start. On first launch, only the premium
 * fallback popup can be queued. Otherwise, when refreshLimitedDeal returns false, feature
 * onboardings are checked in this order: photo collage, AI skin, video enhancer, super erase. The
 * first that applies waits one second, queues its popup and records that it was shown.
 */
package app.home

import app.tasks.BooleanUtils
import app.constants3.ResourceKeys
import app.erase.nav.FeatureType
import kotlinx.coroutines.delay
import v8.AppContextHolder

suspend fun runOnboarding(viewModel: HomeViewModel) {
    val flag = ResourceKeys.PREMIUM_BUNDLE_KEY
    // first_launch defaults to true, so a missing key counts as a first launch.
    if (BooleanUtils.getBoolean(AppContextHolder.context(), "first_launch", true)) {
        if (BooleanUtils.isTrue(viewModel.savedStateHandle.get<Boolean>(flag)) && !BooleanUtils.shouldSkipPopup()) {
            viewModel.enqueuePopup(FallbackPopup)
            return
        }
        return
    }

    // When refreshLimitedDeal returns true, nothing else is queued.
    if (!viewModel.refreshLimitedDeal()) {
        // Photo collage is passed over once it has been shown or when its service is not selected.
        // Only when both tests fail does control reach the collage popup at the end.
        if (BooleanUtils.getBoolean(AppContextHolder.context(), "IS_PHOTO_COLLAGE_ONBOARDING_SHOWN", false) ||
            !viewModel.isServiceSelected("photo_collage")
        ) {
            if (!BooleanUtils.getBoolean(AppContextHolder.context(), "IS_AI_SKIN_ONBOARDING_SHOWN", false) &&
                viewModel.isServiceSelected("ai_skin")
            ) {
                delay(1000L)
                viewModel.enqueuePopup(NewFeatureOnboarding(FeatureType.AI_SKIN))
                BooleanUtils.putBoolean(AppContextHolder.context(), "IS_AI_SKIN_ONBOARDING_SHOWN", true)
                return
            }
            // Only status 0 qualifies, and writing 1 afterwards keeps it from qualifying again.
            if (BooleanUtils.getInt(AppContextHolder.context(), "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS") == 0 &&
                viewModel.isServiceSelected("enhance_video")
            ) {
                delay(1000L)
                viewModel.enqueuePopup(NewFeatureOnboarding(FeatureType.VIDEO_ENHANCER))
                BooleanUtils.putInt(
                    AppContextHolder.context(),
                    "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS",
                    1
                )
                return
            }
            if (!BooleanUtils.getBoolean(AppContextHolder.context(), "IS_SUPER_ERASE_ONBOARDING_SHOWN", false)) {
                delay(1000L)
                viewModel.enqueuePopup(SuperEraseOnboarding)
                BooleanUtils.putBoolean(AppContextHolder.context(), "IS_SUPER_ERASE_ONBOARDING_SHOWN", true)
                return
            }
            // The fallback popup is reached only when no feature onboarding was queued.
            if (BooleanUtils.isTrue(viewModel.savedStateHandle.get<Boolean>(flag)) && !BooleanUtils.shouldSkipPopup()) {
                viewModel.enqueuePopup(FallbackPopup)
            }
            return
        }
        delay(1000L)
        viewModel.enqueuePopup(NewFeatureOnboarding(FeatureType.PHOTO_COLLAGE))
        BooleanUtils.putBoolean(AppContextHolder.context(), "IS_PHOTO_COLLAGE_ONBOARDING_SHOWN", true)
        return
    }
}
