package prefs

import android.content.Context

/** The app's settings as the dependency graph provides them, read in [context]. */
class PrefsReader(val context: Context)
