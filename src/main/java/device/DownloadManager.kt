package device

import android.app.Application

/** The download holder of the dependency graph, built once from the [application]. */
class DownloadManager(val application: Application)
