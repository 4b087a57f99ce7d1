/*
 * Shows the account screen by giving this activity to the AccountContent composable as the
 * window's Compose content.
 */
package ixvelio.app.remove.screen.account

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class AccountInfoActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AccountContent(this)
        }
    }
}
