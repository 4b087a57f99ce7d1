package app.source

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ixvelio.app.remove.R

/** Title and icon of an entry of the passport preview's adjust menu; the transform tools use it as is. */
open class AdjustSource(
    @StringRes val titleRes: Int = R.string.common_adjust,
    @DrawableRes val iconRes: Int = R.drawable.ic_crop,
)

/** The auto light entry: the retouched photo blended over the original. */
class AutoLightSource : AdjustSource(R.string.passport_auto_light, R.drawable.ic_adjustment_brightness_32)
