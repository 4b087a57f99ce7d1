package ixvelio.app.remove.screen.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An error shown as a message dialog with a title, a message and an icon. BaseActivity shows a
 * missing title or message as an empty text and leaves the icon out when there is none.
 * Subclasses name the error, so the dialog's actions can tell which one was shown.
 *
 * @param titleRes the title's string resource.
 * @param messageRes the message's string resource.
 * @param iconRes the icon's drawable resource.
 */
open class MessageErrorState(
    @StringRes val titleRes: Int? = null,
    @StringRes val messageRes: Int? = null,
    @DrawableRes val iconRes: Int? = null,
) : ErrorState
