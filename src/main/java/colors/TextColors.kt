/*
 * Text colours of the account screen's rows.
 */
package colors

import androidx.compose.ui.graphics.Color

/** Near-black of a row's main text, such as the premium tier title. */
val PrimaryTextColor = Color(0xFF1F2937)
