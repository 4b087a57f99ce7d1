/*
 * Mirrors the no-ads flag into showAds as its inverse, writing only when the flag changes.
 */
package app.editor

import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun SubscriptionViewModel.observeStatus() = BooleanUtils.isNotShowAdsFlow()
    .distinctUntilChanged()
    .collectLatest { isNotShowAds ->
        showAds.value = !isNotShowAds
    }
