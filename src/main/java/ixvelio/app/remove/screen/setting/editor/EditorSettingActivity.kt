/*
 * Hosts a Compose screen: on creation the activity sets EditorSettingScreen as its content and
 * hands itself in as that screen's activity.
 */
package ixvelio.app.remove.screen.setting.editor

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.setting.editor.EditorSettingScreen

class EditorSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            EditorSettingScreen(
                activity = this@EditorSettingActivity
            )
        }
    }
}
