package ads

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The ads manager of the screen that draws the composition; a screen provides its own, and reading
 * it where none is provided fails (see [DefaultAdsManagerProvider]).
 */
val LocalAdsManager: ProvidableCompositionLocal<AdsManager> =
    staticCompositionLocalOf { DefaultAdsManagerProvider.DEFAULT.invoke() as AdsManager }

/**
 * The banner ad of [LocalAdsManager] at full width; an empty view when no banner can be made.
 */
@Composable
fun BannerAd(modifier: Modifier = Modifier) {
    val adsManager = LocalAdsManager.current
    AndroidView(
        factory = { context -> adsManager.createBannerAd() ?: View(context) },
        modifier = modifier.fillMaxWidth(),
    )
}
