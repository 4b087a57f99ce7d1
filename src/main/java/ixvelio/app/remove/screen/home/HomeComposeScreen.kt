/*
 * Draws the home screen in Compose from three flows of HomeViewModel: the UI state, the onboarding
 * state and the popup queue. HomeComposeScreen wraps everything in toggleButton and puts the
 * activity's deepLinkHandler into HomeLocals.LocalHomeNavigator. MainContent, HomeScreen and the
 * popups read that local, so they must be composed under that provider. A tap never navigates by
 * itself: banners, service cells, buttons and popups all call HomeNavigator methods. Each way out
 * of a popup calls dismissCurrentPopup, which moves the queue on to the next popup.
 */
package ixvelio.app.remove.screen.home

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.erase.nav.FeatureType
import app.home.FallbackPopup
import app.home.HomeNavigator
import app.home.HomeUiState
import app.home.HomeViewModel
import app.home.LimitedDeal
import app.home.LimitedDealBannerLambda
import app.home.MarkHomeOnboardingShown
import app.home.NewFeatureOnboarding
import app.home.OnboardingUiState
import app.home.ShowPremiumPopup
import app.home.SuperEraseOnboarding
import app.home.util.BottomLimitedDealSheet
import app.home.util.LimitedDealDialog
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import home.HomeLocals
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.remove.theme.toggleButton
import kt.EditorService
import premium.PremiumScreenMode

/**
 * The home screen of [HomeComposeActivity] in the app's theme, with the activity's navigator
 * provided to every home composable through [HomeLocals.LocalHomeNavigator].
 */
@Composable
fun HomeComposeActivity.HomeComposeScreen() {
    toggleButton {
        // Every composable below reads the navigator through LocalHomeNavigator.current, so this
        // provider has to enclose HomeScreen.
        CompositionLocalProvider(HomeLocals.LocalHomeNavigator provides deepLinkHandler) {
            HomeScreen(Modifier, viewModel)
        }
    }
}

/**
 * The scrolling content: the top bar, the banner pager, the two tiers of services and the use-case
 * items, each tap opening its service through the navigator.
 */
@Composable
fun MainContent(
    scrollState: LazyListState,
    uiState: HomeUiState,
    onBannerPositionChanged: (Int) -> Unit,
    onMainButtonClick: () -> Unit,
    modifier: Modifier,
) {
    val navigator = HomeLocals.LocalHomeNavigator.current
    // scrollState comes from HomeScreen, which remembers it, so the scroll position survives
    // recomposition.
    LazyColumn(modifier = modifier, state = scrollState) {
        item {
            // A bound reference to openSettingScreen, so the top bar does not need the navigator
            // itself.
            HomeTopBar(uiState, onMainButtonClick, navigator::openSettingScreen)
        }
        // With no banners the pager item is left out entirely, rather than being laid out with
        // zero pages.
        if (uiState.homeBanners.isNotEmpty()) {
            item {
                // The page count is passed as a lambda, so the pager follows the size of the list
                // as it changes.
                val pagerState = rememberPagerState { uiState.homeBanners.size }
                // Keyed on currentPage, so this runs once on first composition with page 0 and
                // again after each page change.
                LaunchedEffect(pagerState.currentPage) { onBannerPositionChanged(pagerState.currentPage) }
                // Each page is the banner card at that index, and a tap passes that banner's
                // service id to the navigator.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                ) { page ->
                    BannerCard(uiState.homeBanners[page]) { navigator.onServiceSelected(it.id) }
                }
            }
        }
        // The first tier shows two large cards a row, the second tier three small ones.
        items(uiState.homeTier1Services.chunked(2).size) { row ->
            ServiceRow(uiState.homeTier1Services.chunked(2)[row], 2, navigator)
        }
        // Chunking by three and counting the chunks gives the row count. For example, 7 services
        // give rows of 3, 3 and 1, so 3 items.
        items(uiState.homeTier2Services.chunked(3).size) { row ->
            ServiceRow(uiState.homeTier2Services.chunked(3)[row], 3, navigator)
        }
        // The heading and the use-case rows appear together, or not at all when the list is empty.
        if (uiState.useCaseServiceItems.isNotEmpty()) {
            item {
                Text(
                    text = stringResource(R.string.home_use_cases_title),
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // Pairs again. For example, 5 use cases give 3 rows, and the last row holds one cell
            // and one spacer.
            items(uiState.useCaseServiceItems.chunked(2).size) { row ->
                ServiceRow(uiState.useCaseServiceItems.chunked(2)[row], 2, navigator)
            }
        }
    }
}

/**
 * The app's name, for a free user the subscribe button, and the settings button; while a limited
 * deal runs, the subscribe button counts it down on the deal's gift box colour.
 */
@Composable
private fun HomeTopBar(uiState: HomeUiState, onMainButtonClick: () -> Unit, onOpenSettings: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left over, which pushes the subscribe and
        // settings buttons to the end of the row.
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        // Pro users get no subscribe button. Without a configured colour, the deal colour falls
        // back to the fixed pink.
        if (!uiState.isProUser) {
            // An unparsable giftBoxColor throws, as the config is expected to hold a valid colour.
            val dealColor = uiState.giftBoxColor?.let { Color(android.graphics.Color.parseColor(it)) }
                ?: Color(0xFFFF2D78)
            // While a deal runs, the padding shrinks to 4dp across and 0dp down, so the countdown
            // fills the pill. Otherwise the text gets 16dp by 8dp.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(
                        if (uiState.isLimitedDealAvailable) {
                            // Two stops of the same colour give a flat fill, so both branches can
                            // use the same Brush overload of background.
                            Brush.horizontalGradient(listOf(dealColor, dealColor))
                        } else {
                            Brush.horizontalGradient(listOf(Color(0xFF77FFE7), Color(0xFF2871FF), Color(0xFFE64FFF)))
                        }
                    )
                    .clickable(onClick = onMainButtonClick)
                    .padding(horizontal = if (uiState.isLimitedDealAvailable) 4.dp else 16.dp, vertical = if (uiState.isLimitedDealAvailable) 0.dp else 8.dp)
            ) {
                if (uiState.isLimitedDealAvailable) {
                    // Passes the countdown's start time and duration, and invokes the result of
                    // the call at once, here, to draw it.
                    LimitedDealBannerLambda(uiState.startCountdownTimeMillis, uiState.limitedDealDurationMillis, {})()
                } else {
                    Text(
                        text = stringResource(R.string.premium_plan_subscribe_button),
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        // The settings button is shown for pro and free users alike.
        IconButton(onClick = onOpenSettings) {
            Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.home_settings), tint = Color.White)
        }
    }
}

/** One banner: the service's banner title over its icon; a tap opens the service. */
@Composable
private fun BannerCard(service: EditorService, onClick: (EditorService) -> Unit) {
    // The width is the parent's width less 32dp, and the height follows from the 2.2 ratio. For
    // example, a 392dp parent gives a card 360dp wide and about 164dp tall.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .aspectRatio(2.2f)
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(listOf(Color(0xFF2871FF), Color(0xFFE64FFF))))
            .clickable { onClick(service) }
            .padding(16.dp)
    ) {
        // The title takes 60% of the inner width, about 197dp in a 360dp card, so it stays clear
        // of the 72dp icon at the right.
        Text(
            text = stringResource(service.banner),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth(0.6f),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        ServiceIcon(service, Modifier.align(Alignment.CenterEnd).size(72.dp))
    }
}

/** A row of up to [columns] service cells of equal width; a short last row keeps the cell width. */
@Composable
private fun ServiceRow(services: List<EditorService>, columns: Int, navigator: HomeNavigator) {
    // The spacing is 8dp between cells. The row's padding is 12dp per side, and the vertical 4dp
    // separates rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Every cell gets weight 1, so the cells share the row's width equally.
        services.forEach { service ->
            ServiceCell(service, Modifier.weight(1f)) { navigator.onServiceSelected(service.id) }
        }
        // The spacers take the empty places. For example, with 3 columns and 1 service, 2 spacers
        // of weight 1 leave the cell a third of the row, as in full rows.
        repeat(columns - services.size) { Spacer(Modifier.weight(1f)) }
    }
}

/**
 * One service as an icon over its title, on a translucent white tile. The alpha 0x33 is 51 of 255,
 * about 20%; a tap runs onClick.
 */
@Composable
private fun ServiceCell(service: EditorService, modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0x33FFFFFF))
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp, horizontal = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ServiceIcon(service, Modifier.size(40.dp))
        Spacer(Modifier.height(8.dp))
        // Long titles wrap to at most two lines and then end in an ellipsis, which keeps the cells
        // in a row at similar heights.
        Text(
            text = stringResource(service.title),
            color = Color.White,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/** The service's SVG icon when the config names one, otherwise its drawable. */
@Composable
private fun ServiceIcon(service: EditorService, modifier: Modifier) {
    if (service.svgIcon != null) {
        // svgIcon is handed to Coil as the image model, and Coil loads it asynchronously.
        AsyncImage(model = service.svgIcon, contentDescription = null, modifier = modifier)
    } else {
        Image(painter = painterResource(service.icon), contentDescription = null, modifier = modifier)
    }
}

/**
 * The home screen: the background, the main content and, over them, the limited deal banner, the
 * configured animation, the service onboarding and the head of the popup queue.
 */
@Composable
fun HomeScreen(modifier: Modifier, viewModel: HomeViewModel) {
    // collectAsState recomposes this screen on every uiState emission, and the same holds for the
    // other two flows collected below.
    val uiState by viewModel.uiState.collectAsState()
    val navigator = HomeLocals.LocalHomeNavigator.current
    // The dark fill shows behind the background image and wherever the image does not cover.
    Box(modifier = modifier.fillMaxSize().background(Color(0xFF101018))) {
        // Coil reads the background from the app's assets through the android_asset file path.
        // Crop fills the box and trims whatever overflows.
        AsyncImage(
            model = "file:///android_asset/images/home_bg.webp",
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // systemBarsPadding keeps the content clear of the system bars, while the background still
        // draws behind them.
        Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            val listState = rememberLazyListState()
            // The main button opens the premium screen in limited-deal mode while a deal is
            // available, and in normal mode otherwise. weight(1f) gives the list the height left
            // after the deal sheet.
            MainContent(
                listState,
                uiState,
                onBannerPositionChanged = {},
                onMainButtonClick = {
                    navigator.openProPlan(
                        if (uiState.isLimitedDealAvailable) PremiumScreenMode.LIMITED_DEAL else PremiumScreenMode.NORMAL
                    )
                },
                modifier = Modifier.weight(1f)
            )
            // The banner shows only while a deal is held for a free user.
            val limitedDeal = uiState.limitedDeal
            // The sheet fades in and out instead of appearing abruptly. Dismissing it clears the
            // deal in the view model, which hides it.
            AnimatedVisibility(
                visible = limitedDeal != null && !uiState.isProUser,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                BottomLimitedDealSheet(
                    limitedDeal,
                    onDismissRequest = viewModel::clearLimitedDeal,
                    onSubscribeClick = { navigator.openProPlan(PremiumScreenMode.LIMITED_DEAL) }
                )
            }
        }
        // The animation needs the flag on and a non-null, non-empty URL.
        val animationConfig = uiState.homeAnimationConfig
        if (animationConfig.isAnimationEnabled && !animationConfig.animationUrl.isNullOrEmpty()) {
            // Lottie fetches the composition from the URL. Until it arrives, the composition is
            // null and LottieAnimation draws nothing.
            val composition by rememberLottieComposition(LottieCompositionSpec.Url(animationConfig.animationUrl!!))
            // Only loop == true repeats forever; false or null plays once. A null speed means
            // normal speed.
            val progress by animateLottieCompositionAsState(
                composition,
                iterations = if (animationConfig.loop == true) LottieConstants.IterateForever else 1,
                speed = animationConfig.speed ?: 1f
            )
            // Progress goes in as a lambda, so the frame is read when drawing. Being composed
            // after the column, the animation covers the whole screen.
            LottieAnimation(composition, { progress }, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        val serviceState by viewModel.serviceState.collectAsState()
        if (serviceState.isOnboardingVisible) {
            // Dismissing launches MarkHomeOnboardingShown in the view model's scope, so marking it
            // shown outlives this composition.
            ServiceOnboardingDialog(
                serviceState,
                onOpenService = navigator::openService,
                onDismiss = {
                    @Suppress("UNCHECKED_CAST")
                    viewModel.viewModelScope.launch(
                        block = MarkHomeOnboardingShown(viewModel, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            )
        }
        val popups by viewModel.popupQueue.collectAsState()
        // Only the head of the queue is shown. When the queue is empty, firstOrNull gives null,
        // which falls to the else branch and shows nothing.
        HomePopup(popups.popups.firstOrNull(), viewModel::dismissCurrentPopup, viewModel, navigator)
    }
}

/** Points a new user at the service they chose in the onboarding survey. */
@Composable
private fun ServiceOnboardingDialog(
    state: OnboardingUiState,
    onOpenService: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Without a chosen service, the composable returns early and no dialog is drawn.
    val service = state.service ?: return
    // The confirm button dismisses before opening the service, so the onboarding is marked shown
    // even if the user never comes back.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(service.title)) },
        text = { Text(stringResource(R.string.home_onboarding_service_message)) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onOpenService(service.id)
            }) { Text(stringResource(R.string.home_onboarding_try_now)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.home_onboarding_later)) }
        }
    )
}

/**
 * Shows [popup], the head of the popup queue; each way out of it calls [onDismiss], which moves
 * the queue on.
 */
@Composable
private fun HomePopup(popup: Any?, onDismiss: () -> Unit, viewModel: HomeViewModel, navigator: HomeNavigator) {
    // The context is read here because the LaunchedEffect block and the click handlers below
    // cannot read composition locals.
    val context = LocalContext.current
    // LimitedDeal and NewFeatureOnboarding are matched by type. FallbackPopup and
    // SuperEraseOnboarding are matched by equality with those values.
    when (popup) {
        is LimitedDeal -> LimitedDealDialog(
            popup,
            onDismissRequest = onDismiss,
            onSubscribeClick = {
                onDismiss()
                navigator.openProPlan(PremiumScreenMode.LIMITED_DEAL)
            }
        )
        // Keyed on the popup, this runs once while it heads the queue, and it is cancelled if the
        // popup leaves composition first.
        FallbackPopup -> LaunchedEffect(popup) {
            // Opens the premium screen as a popup, records the time, then moves the queue on.
            @Suppress("UNCHECKED_CAST")
            (ShowPremiumPopup(context, onDismiss, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        is NewFeatureOnboarding -> FeaturePopup(popup.type, onDismiss, navigator)
        // The trailing lambda is the onOpen action, and the null type selects the super erase
        // text.
        SuperEraseOnboarding -> FeaturePopup(null, onDismiss) {
            // Named by class name, so the home screen does not hold the erase demo's classes.
            context.startActivity(
                Intent().setClassName(
                    context,
                    "ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseOnboardingActivity"
                )
            )
        }
        else -> Unit
    }
}

/**
 * The overload for features known by type: opening one goes to the service with that type's
 * serviceId.
 */
@Composable
private fun FeaturePopup(type: FeatureType, onDismiss: () -> Unit, navigator: HomeNavigator) {
    FeaturePopup(type, onDismiss) { navigator.openService(type.serviceId) }
}

/** Introduces a feature ([type], or the super erase demo for null) with a button that opens it. */
@Composable
private fun FeaturePopup(type: FeatureType?, onDismiss: () -> Unit, onOpen: () -> Unit) {
    // As an expression over the enum plus null, this when must cover every case. A new FeatureType
    // constant makes it fail to compile until it gets a string.
    val title = when (type) {
        FeatureType.PHOTO_COLLAGE -> R.string.home_new_feature_photo_collage
        FeatureType.AI_SKIN -> R.string.home_new_feature_ai_skin
        FeatureType.VIDEO_ENHANCER -> R.string.home_new_feature_video_enhancer
        null -> R.string.home_new_feature_super_erase
    }
    // Both buttons dismiss the popup, and the confirm button then opens the feature.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.home_new_feature_title)) },
        text = { Text(stringResource(title)) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onOpen()
            }) { Text(stringResource(R.string.home_onboarding_try_now)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.home_onboarding_later)) }
        }
    )
}
