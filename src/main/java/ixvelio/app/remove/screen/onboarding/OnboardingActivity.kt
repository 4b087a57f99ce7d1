/*
 * Runs the first-launch onboarding in Compose inside a single activity. One saveable value, seeded
 * from the intent's "service" extra, decides whether the survey or the walkthrough is shown.
 * Picking a survey answer writes the extra and then sets that value, and the resulting
 * recomposition shows the walkthrough. The walkthrough's view model is only created at that point.
 * Its start button launches HomeLaunchCoroutine in a scope tied to the composition and passes the
 * activity's finish as a callback.
 */
package ixvelio.app.remove.screen.onboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.onboarding.HomeLaunchCoroutine
import app.onboarding.OnboardingSurveyViewModel
import app.onboarding.OnboardingViewModel
import app.onboarding.surveyScreen
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The onboarding: the survey asks which service the user wants first, then the walkthrough shows
 * that service and opens Home. The walkthrough's view model stores that onboarding was shown and
 * the picked service ("SELECTED_SERVICE"), which Home reads for its first onboarding.
 */
class OnboardingActivity : AppCompatActivity() {
    /**
     * Koin creates this lazily the first time it is read, when the survey is first composed.
     */
    private val surveyViewModel: OnboardingSurveyViewModel by viewModel()

    /**
     * Created only once the survey has put the picked service into the intent's "service" extra,
     * which reaches the view model's SavedStateHandle.
     */
    private val walkthroughViewModel: OnboardingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All screen state lives in the composables set here; the activity keeps no fields of its
        // own for it.
        setContent { OnboardingScreen() }
    }

    @Composable
    private fun OnboardingScreen() {
        // The value starts from the intent extra, so an intent that already carries "service"
        // skips the survey. A null value means nothing has been picked yet.
        var service by rememberSaveable { mutableStateOf(intent.getStringExtra("service")) }
        if (service == null) {
            // In onNext, putExtra runs before the state change, so the extra is already in the
            // intent when the walkthrough is composed and first reads walkthroughViewModel.
            surveyScreen(
                onNext = { picked ->
                    intent.putExtra("service", picked)
                    service = picked
                },
                modifier = Modifier,
                viewModel = surveyViewModel
            )
        } else {
            // This is where walkthroughViewModel is read for the first time, so its lazy creation
            // happens at this point.
            WalkthroughScreen(walkthroughViewModel)
        }
    }

    /** The picked service with the button that opens Home and closes the onboarding. */
    @Composable
    private fun WalkthroughScreen(viewModel: OnboardingViewModel) {
        val uiState by viewModel.uiState.collectAsState()
        // The scope belongs to this composition; if the walkthrough leaves composition, a
        // HomeLaunchCoroutine it started is cancelled.
        val scope = rememberCoroutineScope()
        // Maps the stored service to its answer text. For example, "anime" shows the anime answer,
        // while any other value, null included, shows the remove-objects answer.
        val title = when (uiState.selectedService) {
            "enhance_image" -> R.string.onboarding_survey_answer_enhance
            "remove_background" -> R.string.onboarding_survey_answer_remove_bg
            "anime" -> R.string.onboarding_survey_answer_anime
            else -> R.string.onboarding_survey_answer_remove_objects
        }
        // systemBarsPadding keeps the text and the button clear of the status and navigation bars
        // on the dark full-screen background.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF101018))
                .systemBarsPadding()
                .padding(16.dp)
        ) {
            // Bottom arrangement stacks the title, message and button against the lower edge of
            // the screen.
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
                Text(
                    stringResource(title),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(R.string.onboarding_walkthrough_message),
                    color = Color(0xFF8C8D9C),
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.height(40.dp))
                // The launch block is the HomeLaunchCoroutine object, cast without a check to the
                // suspend lambda type that launch needs. It receives the activity, a finish
                // callback and two fixed arguments.
                Button(
                    onClick = {
                        @Suppress("UNCHECKED_CAST")
                        scope.launch(
                            block = HomeLaunchCoroutine(true, this@OnboardingActivity, { finish() }, null)
                                as suspend CoroutineScope.() -> Unit
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(26.dp)
                ) {
                    Text(stringResource(R.string.onboarding_walkthrough_start), fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
