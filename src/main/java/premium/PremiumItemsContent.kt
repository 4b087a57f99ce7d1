/*
 * Renders one row of the premium benefits list for an item index. It picks one of five benefit
 * rows by index % 5, so a longer list repeats them in order; for example, index 7 gives 7 % 5 = 2,
 * the best-quality row.
 */
package premium

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ixvelio.app.remove.R
import app.premium.ui.PremiumUiHelpers

internal val PremiumItemsContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
    when (index % 5) {
        0 -> {
            // copy(alpha = ...) replaces the alpha in the hex literal, so this row's fill is its
            // color at 20% opacity and its border is the same color at 15%.
            PremiumUiHelpers.PremiumValueItem(
                icon = painterResource(R.drawable.ic_pro_value_unlimited_ai),
                title = stringResource(R.string.premium_plan_pro_unlimited_ai),
                backgroundColor = Color(0xFFDFF4EA).copy(alpha = 0.2f),
                borderColor = Color(0xFFDFF4EA).copy(alpha = 0.15f),
            )
        }
        1 -> {
            // Only this row passes title2, here the ic_ai drawable.
            PremiumUiHelpers.PremiumValueItem(
                icon = painterResource(R.drawable.ic_pro_value_super_eraser),
                title = "Super Erase",
                backgroundColor = Color(0xFFA3C3FF).copy(alpha = 0.2f),
                borderColor = Color(0xFFA3C3FF).copy(alpha = 0.15f),
                title2 = painterResource(R.drawable.ic_ai),
            )
        }
        2 -> {
            PremiumUiHelpers.PremiumValueItem(
                icon = painterResource(R.drawable.ic_pro_value_hd),
                title = stringResource(R.string.premium_plan_pro_best_quality),
                backgroundColor = Color(0xFFFFB3C9).copy(alpha = 0.2f),
                borderColor = Color(0xFFFFB3C9).copy(alpha = 0.15f),
            )
        }
        3 -> {
            PremiumUiHelpers.PremiumValueItem(
                icon = painterResource(R.drawable.ic_pro_value_no_ads),
                title = stringResource(R.string.premium_plan_pro_no_ads),
                backgroundColor = Color(0xFFD1ADFF).copy(alpha = 0.2f),
                borderColor = Color(0xFFD1ADFF).copy(alpha = 0.15f),
            )
        }

        4 -> {
            // The alphas are reversed in this row: 15% for the fill and 20% for the border.
            PremiumUiHelpers.PremiumValueItem(
                icon = painterResource(R.drawable.ic_pro_no_watermakr_24dp),
                title = stringResource(R.string.premium_plan_pro_no_watermark),
                backgroundColor = Color(0xFDE3B226).copy(alpha = 0.15f),
                borderColor = Color(0xFDE3B233).copy(alpha = 0.2f),
            )
        }

    }
}
