package app.premium.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import premium.Subscription
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.crop.CropItem
import ixvelio.app.remove.screen.crop.DefaultCropItem
import ixvelio.app.remove.screen.crop.FixedRatio
import ixvelio.app.remove.screen.crop.OriginalCropItem

/**
 * Static helpers R8 merged into one holder: pieces the premium screens draw, and small helpers of
 * the crop, picker, fragment and TLS code.
 */
object PremiumUiHelpers {

    /**
     * One thing Pro gives, as a rounded chip: [icon], [title] and, when given, a [title2] badge
     * after the title (the AI mark). The chip is filled with [backgroundColor] and outlined with
     * [borderColor].
     */
    @Composable
    fun PremiumValueItem(
        icon: Painter,
        title: String,
        backgroundColor: Color,
        borderColor: Color,
        title2: Painter? = null,
    ) {
        val shape = RoundedCornerShape(20.dp)
        Row(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .height(40.dp)
                .background(backgroundColor, shape)
                .border(BorderStroke(1.dp, borderColor), shape)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Image(icon, contentDescription = null, modifier = Modifier.size(20.dp))
            Text(title, color = Color.White, fontSize = 13.sp)
            if (title2 != null) {
                Image(title2, contentDescription = null, modifier = Modifier.size(16.dp))
            }
        }
    }

    /**
     * The user's subscription: the Pro title with its type, and for a renewing one the next billing
     * date; a lifetime purchase has no date.
     */
    @Composable
    fun SubscriptionContent(subscription: Subscription, modifier: Modifier) {
        Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(stringResource(R.string.premium_plan_purchased_title), fontWeight = FontWeight.Bold)
            if (subscription.type.isNotEmpty()) {
                Text(subscription.type.replaceFirstChar { it.titlecase(Locale.getDefault()) })
            }
            if (!subscription.isLifetime) {
                Text(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(subscription.nextBillingDate))
            }
        }
    }

    /** The packed value of a lazy-grid item span covering [span] cells. */
    @JvmStatic
    fun toSpanSize(span: Int): Long = span.toLong()

    /**
     * Collects [flow] into [action] while [owner] is at least [state]; collection stops below it
     * and starts again when the state is reached.
     */
    @JvmStatic
    fun <T> launchObserver(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, action: (T) -> Any?): Job =
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(state) { flow.collect { action(it) } }
        }

    /** Collects [flow] into [action] while [owner] is started. */
    @JvmStatic
    fun <T> observeFlow(flow: Flow<T>, owner: LifecycleOwner, action: (T) -> Any?): Job =
        launchObserver(flow, owner, Lifecycle.State.STARTED, action)

    /** The crop choices in menu order: free, the image's own ratio, then the fixed ratios. */
    @JvmStatic
    fun getCropRatios(): List<CropItem> = listOf(
        DefaultCropItem,
        OriginalCropItem,
        FixedRatio("1:1", R.drawable.ic_ratio_normal, 1, 1),
        FixedRatio("4:5", R.drawable.ic_ratio_normal, 4, 5),
        FixedRatio("5:4", R.drawable.ic_ratio_normal, 5, 4),
        FixedRatio("3:4", R.drawable.ic_ratio_normal, 3, 4),
        FixedRatio("4:3", R.drawable.ic_ratio_normal, 4, 3),
        FixedRatio("2:3", R.drawable.ic_ratio_normal, 2, 3),
        FixedRatio("3:2", R.drawable.ic_ratio_normal, 3, 2),
        FixedRatio("9:16", R.drawable.ic_ratio_normal, 9, 16),
        FixedRatio("16:9", R.drawable.ic_ratio_normal, 16, 9),
    )

    /** The navigation controller of the NavHostFragment [fragment] sits in. */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** Whether the BouncyCastle JSSE provider is on the class path. */
    @JvmStatic
    fun isBouncyCastleSupported(): Boolean = try {
        Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, javaClass.classLoader)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
