/*
 * Draws the editor settings screen in Compose. EditorSettingScreen looks up the activity's
 * ExitViewModel through Koin, collects its state and passes the Super Erase flag to SettingRow,
 * which draws a title beside a switch. Flipping the switch calls the view model's
 * setSuperEraseEnabled; the row keeps no state of its own, so the switch only moves once the
 * collected state carries the new value back.
 */
package app.setting.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import exit.ExitViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The editor settings screen: a back button that leaves the screen, and the Super Erase switch,
 * which stores the choice as soon as it is flipped.
 */
@Composable
fun EditorSettingScreen(activity: EditorSettingActivity) {
    // Keyed on the activity, so the Koin lookup runs once per activity rather than on every
    // recomposition.
    val viewModel = remember(activity) { activity.getViewModel<ExitViewModel>() }
    // Each new state value recomposes the screen.
    val state by viewModel.state.collectAsState()
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF4F5F7)).systemBarsPadding()) {
        // Closing only finishes the activity; no result is set.
        IconButton(onClick = { activity.finish() }) {
            Icon(painterResource(R.drawable.ic_close), contentDescription = null)
        }
        SettingRow(
            title = stringResource(R.string.setting_label_super_erase),
            checked = state.isSuperEraseEnabled,
            onCheckedChange = viewModel::setSuperEraseEnabled,
        )
    }
}

/** One setting: its [title] and a switch showing [checked]; flipping it calls [onCheckedChange]. */
@Composable
fun SettingRow(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the title all the width left over, which keeps the switch at the row's
        // end.
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        // The switch is controlled: it shows checked as given and only reports the user's flip.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
