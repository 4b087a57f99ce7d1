/*
 * Compose settings screen with a back arrow, a row that opens the editor's super erase setting,
 * and an account entry chosen by sign-in state. onResume reads the current user of the
 * UserRepository.SIGN_IN_APP Firebase app into signedIn, a Compose state. When that value changes,
 * the content recomposes and switches between the account row and the sign-in button.
 */
package ixvelio.app.remove.screen.setting

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.auth.LoginComposables
import app.enhance.UserRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.account.AccountInfoActivity
import ixvelio.app.remove.screen.login.LoginActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import app.remove.theme.toggleButton

/**
 * The app's settings, opened from the home and passport maker home top bars: the editor's super
 * erase setting, on its own screen, and the account: the account screen for a signed-in user, the
 * sign-in screen's button otherwise.
 */
class SettingActivity : AppCompatActivity() {
    /** Whether the sign-in app has a user; read again each time the screen comes back. */
    private var signedIn by mutableStateOf(false)

    /**
     * onResume runs after onCreate and again on every return, so a sign-in or sign-out made in
     * LoginActivity or AccountInfoActivity shows when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        // FirebaseApp.getInstance throws when no app with this name has been initialised, so that
        // app must exist before this screen resumes.
        signedIn = FirebaseAuth.getInstance(FirebaseApp.getInstance(UserRepository.SIGN_IN_APP)).currentUser != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            toggleButton {
                // systemBarsPadding is applied after the background, so the grey fills behind the
                // system bars while the content stays clear of them.
                Column(Modifier.fillMaxSize().background(Color(0xFFF4F5F7)).systemBarsPadding()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = { finish() }) {
                            Icon(painterResource(R.drawable.ic_baseline_arrow_back_24), null)
                        }
                    }
                    SettingRow(stringResource(R.string.setting_label_super_erase)) {
                        startActivity(Intent(this@SettingActivity, EditorSettingActivity::class.java))
                    }
                    // Reading signedIn here makes this branch recompose whenever onResume writes a
                    // new value.
                    if (signedIn) {
                        SettingRow(stringResource(R.string.setting_label_account)) {
                            startActivity(Intent(this@SettingActivity, AccountInfoActivity::class.java))
                        }
                    } else {
                        // The weight(1f) on the text takes the free width, which pushes the
                        // sign-in button to the row's end.
                        Row(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(stringResource(R.string.setting_label_account), Modifier.weight(1f))
                            Button(onClick = { startActivity(Intent(this@SettingActivity, LoginActivity::class.java)) }) {
                                LoginComposables.signInButtonLabel()
                            }
                        }
                    }
                }
            }
        }
    }
}

/** One settings entry: its [title], opening its screen on click. */
@Composable
private fun SettingRow(title: String, onClick: () -> Unit) {
    // clickable comes before padding in the chain, so the tappable area includes the 16dp padding
    // and not only the text.
    Text(title, Modifier.fillMaxWidth().background(Color.White).clickable(onClick = onClick).padding(16.dp))
}
