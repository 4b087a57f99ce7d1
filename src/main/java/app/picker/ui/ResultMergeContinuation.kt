package app.picker.ui

import kt.Album
import app.remove.holder.f0_2
import app.remove.holder.g0_2
import app.remove.holder.o0_2

internal fun AssetPickerViewModel.buildUiState(albums: List<Album>, selected: Album?): UiState {
    return UiState(
        getConfig(), options.value, albums, selected, assets.value
    )
}

// The later value wins when its [g0_2.a] is higher; on a tie [f0_2.c] decides.
internal fun o0_2.pick(
    previous: g0_2, next: g0_2
): g0_2 {
    // Example: an a of 3 against 3 defers to f0_2.c; 4 against 3 returns next without calling it.
    return if (next.a > previous.a || (next.a == previous.a && f0_2.c(
            next.b, previous.b, this
        ))
    ) next else previous
}
