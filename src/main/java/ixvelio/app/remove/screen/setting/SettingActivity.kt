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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import app.remove.theme.toggleButton

/**
 * The app's settings, opened from the home and passport maker home top bars: the editor's super
 * erase setting, on its own screen.
 */
class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            toggleButton {
                Column(Modifier.fillMaxSize().background(Color(0xFFF4F5F7)).systemBarsPadding()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = { finish() }) {
                            Icon(painterResource(R.drawable.ic_baseline_arrow_back_24), null)
                        }
                    }
                    SettingRow(stringResource(R.string.setting_label_super_erase)) {
                        startActivity(Intent(this@SettingActivity, EditorSettingActivity::class.java))
                    }
                }
            }
        }
    }
}

/** One settings entry: its [title], opening its screen on click. */
@Composable
private fun SettingRow(title: String, onClick: () -> Unit) {
    Text(title, Modifier.fillMaxWidth().background(Color.White).clickable(onClick = onClick).padding(16.dp))
}
