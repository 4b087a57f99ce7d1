package app.remove.ui

import androidx.annotation.ColorInt

/**
 * The look of an in-app toast: its background colour tells a success from a warning or an error
 * at a glance, and the white text stays readable on each.
 */
enum class ToastType(@ColorInt val backgroundColor: Int) {
    SUCCESS(0xFF1E7D4F.toInt()),
    WARNING(0xFF9A5B00.toInt()),
    ERROR(0xFFB3261E.toInt()),
    INFO(0xFF2F3142.toInt()),
}
