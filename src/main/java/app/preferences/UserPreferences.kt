package app.preferences

import android.content.Context
import network.auth.ConfigRepository

/**
 * The user's settings as the dependency graph provides them: the app context they are kept in and
 * the backend they are synced with. Nothing reads members of it yet; Koin builds it once.
 */
class UserPreferences(val context: Context, val configRepository: ConfigRepository)
