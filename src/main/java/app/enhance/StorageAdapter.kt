package app.enhance

import android.content.Context

/**
 * The device gallery behind the layer editor's gallery tab. Album pages are read from the media
 * store through [context]'s content resolver; each cursor row becomes a MediaItem.
 */
class StorageAdapter(val context: Context)
