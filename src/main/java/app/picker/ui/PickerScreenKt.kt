/*
 * Builds the asset picker screen in Jetpack Compose. PickerScreen gathers the view model's paged
 * assets and the permission holder, PickerContent collects the view model's state flows and wraps
 * the screen in a Scaffold with a top bar, and PickerBody lays out a three-column grid with an
 * optional limited-access prompt, a bottom selection panel and an ad banner. State flows down as
 * parameters and user actions flow up as callbacks, with album selection and removal of a selected
 * asset going straight to the view model. The other composables are building blocks: an info row,
 * album tabs, a settings message and the multiple-selection panel.
 */
package app.picker.ui

import ads.LocalAdsManager
import model.Album
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import editor.state.PickupImageState
import kotlinx.coroutines.flow.asStateFlow
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import ads.BannerAd
import mediapicker.library.SnapAsset as Asset
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.LocalPermissionStateHolder
import ixvelio.app.remove.screen.picker.MediaPermissionState
import ixvelio.app.remove.screen.picker.data.SelectionType
import theme.InfoBannerColor
import theme.SecondaryTextColor

/**
 * The asset picker: the view model's paged assets of the chosen album, with the activity's
 * actions. Denied access offers the app settings.
 */
@Composable
fun PickerScreen(
    viewModel: AssetPickerViewModel,
    onBack: () -> Unit,
    onStartCamera: () -> Unit,
    onAssetClicked: (Asset) -> Unit,
    onCreateClick: () -> Unit,
    onUpdatePermission: () -> Unit,
) {
    // Turns the view model's paging flow into LazyPagingItems, which the grid reads lazily as
    // cells come into view.
    val assets = viewModel.pagedAssetsFlow.collectAsLazyPagingItems()
    // Read from the composition so the settings callback below can be built from the same
    // permission holder that the body later observes.
    val permissions = LocalPermissionStateHolder.current
    // The settings action is a PickerCallbackAction built from the permission holder and 0, not a
    // lambda passed in by the caller; every other action is forwarded from this function's
    // parameters.
    PickerContent(
        viewModel = viewModel,
        assets = assets,
        onExit = onBack,
        onOpenSettingsClick = PickerCallbackAction(permissions, 0),
        onCameraClick = onStartCamera,
        onAssetClick = onAssetClicked,
        onUpdatePermissionClick = onUpdatePermission,
        onDoneClick = onCreateClick,
    )
}

/**
 * Collects the view model's state and wires album selection and asset removal to view model
 * methods by reference, so callers supply only navigation and activity-level actions.
 */
@Composable
fun PickerContent(
    viewModel: AssetPickerViewModel,
    assets: LazyPagingItems<Asset>,
    onExit: () -> Unit,
    onOpenSettingsClick: () -> Unit,
    onCameraClick: () -> Unit,
    onAssetClick: (Asset) -> Unit,
    onUpdatePermissionClick: () -> Unit,
    onDoneClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each collectAsState subscription recomposes only the readers of its value when the flow
    // emits.
    val uiState by viewModel.uiState.collectAsState()
    val selectedAssets by viewModel.assetsState.collectAsState()
    val pickupImageState by viewModel.getState().collectAsState()
    // The Scaffold's inner padding is applied to the body so that the grid starts below the top
    // bar rather than under it.
    Scaffold(
        modifier = modifier,
        topBar = {
            PickerTopBar(uiState = uiState, onExit = onExit)
        }
    ) { paddingValues ->
        PickerBody(
            pickupImageState = pickupImageState,
            uiState = uiState,
            selectedAssets = selectedAssets,
            assets = assets,
            onAlbumClick = viewModel::selectAlbum,
            onAssetClick = onAssetClick,
            onOpenSettingsClick = onOpenSettingsClick,
            onCameraClick = onCameraClick,
            onUpdatePermissionClick = onUpdatePermissionClick,
            onRemoveSelectedAsset = viewModel::removeSelectedAsset,
            onDoneClick = onDoneClick,
            modifier = Modifier.padding(paddingValues)
        )
    }
}

/**
 * Lays out the optional permission prompt, the grid with the selection panel over it, and the ad
 * banner in a vertical column.
 */
@Composable
fun PickerBody(
    pickupImageState: PickupImageState,
    uiState: UiState,
    selectedAssets: List<Asset>,
    assets: LazyPagingItems<Asset>,
    onAlbumClick: (Album) -> Unit,
    onAssetClick: (Asset) -> Unit,
    onOpenSettingsClick: () -> Unit,
    onCameraClick: () -> Unit,
    onUpdatePermissionClick: () -> Unit,
    onRemoveSelectedAsset: (Asset) -> Unit,
    onDoneClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The permission state is collected here and also handed to the grid items together with
        // its holder, so the prompt and the grid react to the same value.
        val permissionStateHolder = LocalPermissionStateHolder.current
        val permissionState by permissionStateHolder.permissionState.collectAsState()
        // Only partial access to the gallery: offer to update the permission
        if (permissionState == MediaPermissionState.Limited) {
            PermissionPrompt(onUpdatePermissionClick)
        }
        // weight(1f) gives the grid area whatever height is left after the prompt and the banner,
        // so those two keep their natural size.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
        ) {
            // Three fixed columns with 2.dp gaps in both directions, so the cell width depends
            // only on the screen width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                pickerGridItems(
                    uiState = uiState,
                    assets = assets,
                    selectedAssets = selectedAssets,
                    pickupImageState = pickupImageState,
                    onAssetClick = onAssetClick,
                    onRemoveSelectedAsset = onRemoveSelectedAsset,
                    onAlbumClick = onAlbumClick,
                    onOpenSettingsClick = onOpenSettingsClick,
                    onCameraClick = onCameraClick,
                    permissionState = permissionState,
                    permissionStateHolder = permissionStateHolder
                )
            }

            // The selection panel sits in the same Box after the grid, so it is drawn over the
            // grid's bottom edge instead of pushing it up.
            val selectionType = uiState.config.selectionType
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                // The lambda passed to both slides returns the panel's full height as its offset,
                // so it enters from just below the bottom edge and leaves the same way over 300
                // ms.
                AnimatedVisibility(
                    visible = selectedAssets.isNotEmpty() && selectionType is SelectionType.Multiple,
                    enter = slideInVertically(animationSpec = tween(300)) { it },
                    exit = slideOutVertically(animationSpec = tween(300)) { it }
                ) {
                    // The visible condition does not narrow the type inside the content lambda, so
                    // the check is repeated to smart-cast selectionType to Multiple for the guide.
                    if (selectionType is SelectionType.Multiple) {
                        MultipleSelectionGuide(
                            multiple = selectionType,
                            selectedAssets = selectedAssets,
                            onAction = onDoneClick,
                            onRemoveSelectedAsset = onRemoveSelectedAsset
                        )
                    }
                }
            }
        }
        // The banner is the last child of the column, so when ads are enabled it takes its height
        // from the weighted grid area.
        if (LocalAdsManager.current.isAdsEnabled()) {
            BannerAd()
        }
    }
}

/**
 * Renders a full-width clickable row in the info banner colour; tapping anywhere on it runs
 * onAction.
 */
@Composable
fun PermissionPrompt(
    onAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(InfoBannerColor)
            .clickable { onAction() }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified leaves the drawable's own colours instead of applying a tint.
        Icon(
            painter = painterResource(R.drawable.icon_info),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            buildAnnotatedString {
                val prompt = stringResource(R.string.image_picker_prompt_update_permission)
                val highlight = stringResource(R.string.image_picker_prompt_update_permission_highlight)
                // indexOf returns -1 when the highlight text does not occur in the prompt, for
                // example in a translation that words it differently.
                val start = prompt.indexOf(highlight)
                // Example: for a prompt "Allow access to all photos" with highlight "all photos",
                // start is 16 and end is 26, which covers exactly the highlighted words.
                val end = highlight.length + start
                append(prompt)
                // Without this guard a missing highlight would give addStyle the range -1 to
                // length-1, so the prompt is then shown as plain text.
                if (start != -1) {
                    addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.SemiBold,
                            textDecoration = TextDecoration.Underline
                        ),
                        start,
                        end
                    )
                }
            },
            color = Color.White,
            style = MaterialTheme.typography.labelMedium
        )
    }
}


/**
 * Shows one tab per album in a horizontally scrolling row inside a 46.dp box, with the selected
 * album marked through AlbumTab.
 */
@Composable
fun SelectionCountBar(
    selectedAlbum: Album,
    albums: List<Album>,
    onAlbumClick: (Album) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        // indexOf gives -1 when the selected album is not in the list; maxOf clamps that to 0 so
        // the row still gets a valid index. The empty lambdas drop the default underline indicator
        // and divider.
        ScrollableTabRow(
            selectedTabIndex = maxOf(albums.indexOf(selectedAlbum), 0),
            edgePadding = 4.dp,
            indicator = {},
            divider = {}
        ) {
            // The selected flag compares albums with ==, so the tab that lights up depends on
            // Album's equals rather than on list position.
            albums.forEach { album ->
                AlbumTab(
                    album = album,
                    selected = album == selectedAlbum,
                    onClick = { onAlbumClick(album) }
                )
            }
        }
    }
}

/**
 * Shows a centred message above a button that runs onAction.
 */
@Composable
fun OpenSettingsMessage(
    onAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.popup_open_setting_message_allow_permission),
            modifier = Modifier
                .padding(horizontal = 32.dp),
            color = SecondaryTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onAction) {
            Text(
                text = stringResource(R.string.popup_open_setting_message_allow_permission)
            )
        }
    }

}

/**
 * Shows the allowed count range, a button with the current count that runs onAction, and a
 * scrolling row of the selected assets that each can be removed.
 */
@Composable
fun MultipleSelectionGuide(
    multiple: SelectionType.Multiple,
    selectedAssets: List<Asset>,
    onAction: () -> Unit,
    onRemoveSelectedAsset: (Asset) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier.background(Color.White)
    ) {
        HorizontalDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(
                    id = R.string.multiple_image_picker_guide,
                    multiple.min,
                    multiple.max
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = SecondaryTextColor,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Example: with min 2 and max 5, one selected asset leaves the button disabled, three
            // enable it, and six disable it again.
            val size = selectedAssets.size
            // Enabled only while the selection count is within the allowed range
            Button(
                onClick = onAction,
                enabled = multiple.min <= size && size <= multiple.max
            ) {
                // The button label is just the current count of selected assets.
                Text(text = "${selectedAssets.size}")
            }
        }
        // selectedAssetItems fills this row with the selected assets, passing on the removal
        // callback.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
        ) {
            selectedAssetItems(
                multiple = multiple,
                selectedAssets = selectedAssets,
                onRemoveSelectedAsset = onRemoveSelectedAsset
            )
        }
    }
}
