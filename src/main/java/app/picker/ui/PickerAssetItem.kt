/*
 * The cells of the asset picker's grid and of its selection row, its album tab and its top bar.
 */
package app.picker.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ixvelio.app.remove.R
import mediapicker.library.AssetType
import mediapicker.library.SnapAsset
import model.Album
import theme.SecondaryTextColor

/**
 * The picker's title bar: the chosen album's name (all photos or videos before one is chosen) and
 * a back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PickerTopBar(uiState: UiState, onExit: () -> Unit) {
    Column {
        TopAppBar(
            title = {
                Text(
                    text = uiState.selectedAlbum?.name ?: stringResource(R.string.image_picker_section_all_photos),
                    fontWeight = FontWeight.SemiBold,
                )
            },
            navigationIcon = {
                IconButton(onClick = onExit) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        HorizontalDivider()
    }
}

/** One album of the album row; the chosen one is drawn bold. */
@Composable
fun AlbumTab(album: Album, selected: Boolean, onClick: () -> Unit) {
    Tab(
        selected = selected,
        onClick = onClick,
        text = {
            Text(
                text = "${album.name} (${album.count})",
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                color = if (selected) MaterialTheme.colorScheme.primary else SecondaryTextColor,
            )
        },
    )
}

/**
 * The picture of [asset]: photos and demo pictures through Coil, videos through the MediaStore
 * thumbnail painter.
 */
@Composable
fun AssetThumbnail(asset: SnapAsset, modifier: Modifier = Modifier) {
    if (asset.type == AssetType.VIDEO) {
        val context = LocalContext.current
        val painter = remember(context) { VideoThumbnailPainter(context, SourceType.THUMBNAIL) }
        LaunchedEffect(asset) { painter.asset.value = asset }
        Image(painter = painter, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        // A demo asset's id is its drawable resource, which Coil draws directly.
        AsyncImage(
            model = if (asset.isSample) asset.id.toInt() else asset.uri,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * One square grid cell. A selected cell is outlined; in multiple selection it shows how many
 * times the asset was picked, and tapping that count ([onItemAction]) takes one pick back. While
 * the asset is being prepared ([picked]) a progress ring covers it.
 */
@Composable
fun AssetItem(
    asset: SnapAsset,
    selected: Boolean,
    onItemClick: (SnapAsset) -> Unit,
    multiple: Boolean,
    count: Int,
    picked: Boolean,
    onItemAction: ((SnapAsset) -> Unit)?,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clickable(onClick = DelegatingItemAction(onItemClick, asset, 0))
            .then(if (selected) Modifier.border(2.dp, MaterialTheme.colorScheme.primary) else Modifier)
    ) {
        AssetThumbnail(asset, Modifier.fillMaxSize())
        if (multiple && count > 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary)
                    .clickable(enabled = onItemAction != null) { onItemAction?.invoke(asset) },
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "$count", color = Color.White, style = MaterialTheme.typography.labelSmall)
            }
        }
        if (picked) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center).size(32.dp))
        }
    }
}

/** The grid cell that opens the camera. */
@Composable
fun CameraItem(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(Color(0xFFF0F0F1))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(Icons.Filled.Add, contentDescription = null, tint = SecondaryTextColor)
            Text(text = stringResource(R.string.asset_picker_camera), color = SecondaryTextColor)
        }
    }
}

/**
 * One slot of the multiple-selection row: the picked asset with a remove button, or an empty
 * frame when the slot is still free.
 */
@Composable
fun AssetSlotPreview(asset: SnapAsset?, onItemClick: (SnapAsset) -> Unit) {
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(64.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF0F0F1))
    ) {
        if (asset != null) {
            AssetThumbnail(asset, Modifier.fillMaxSize())
            IconButton(
                onClick = { onItemClick(asset) },
                modifier = Modifier.align(Alignment.TopEnd).size(24.dp),
            ) {
                Icon(
                    Icons.Filled.Close,
                    contentDescription = stringResource(R.string.asset_picker_remove_selected),
                    tint = Color.White,
                    modifier = Modifier.background(Color(0x99000000), CircleShape),
                )
            }
        }
    }
}
