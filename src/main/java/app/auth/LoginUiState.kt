/*
 * Holds the login screen state as immutable flags plus the address an email was sent to. With no
 * arguments it gives the initial, idle state.
 */
package app.auth

import com.bytedance.sdk.component.adexpress.widget.evv.OHms

data class LoginUiState(
    @JvmField val isLoading: Boolean = false,
    @JvmField val isLoginFailed: Boolean = false,
    @JvmField val isLoggedIn: Boolean = false,
    @JvmField val sendingEmail: Boolean = false,
    @JvmField val isEmailSent: Boolean = false,
    @JvmField val sentEmail: String? = null
) {

    /**
     * The prefix comes from an external constant, and the fields follow it in declaration order.
     */
    override fun toString(): String {
        return StringBuilder(OHms.dgwePPqeNTKLIc).append(isLoading).append(", isLoginFailed=").append(isLoginFailed)
            .append(", isLoggedIn=").append(isLoggedIn).append(", sendingEmail=").append(sendingEmail).append(", isEmailSent=")
            .append(isEmailSent).append(", sentEmail=").append(sentEmail).append(")").toString()
    }
}
