package ixvelio.app.remove.screen.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An error the screen cannot go on from: shown as a message dialog like any [MessageErrorState],
 * and BaseActivity.handleMessageErrorAction closes the screen when the user confirms it.
 *
 * @param titleRes the title's string resource.
 * @param messageRes the message's string resource.
 * @param iconRes the icon's drawable resource.
 */
open class FinishState(
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int? = null,
    @DrawableRes iconRes: Int? = null,
) : MessageErrorState(titleRes, messageRes, iconRes)
