package app.onboarding

import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import coil.compose.AsyncImage
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** How long a picked option shows as selected before the survey moves on, in milliseconds. */
private const val SELECTION_DELAY_MILLIS = 300L

/**
 * Records [service] as the survey's answer, then moves the survey on once the selection has shown
 * for a moment.
 */
fun OnboardingSurveyViewModel.selectService(service: String) {
    state.update { it.copy(selectedService = service) }
    viewModelScope.launch { walkthroughDelay(SELECTION_DELAY_MILLIS) }
}

/** The survey's question and its four answers; an answer shows as selected while it is picked. */
@Composable
fun surveyContent(uiState: ServiceSelectionState, onSelectService: (String) -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        Text(
            stringResource(R.string.onboarding_survey_title_welcome),
            color = Color(0xFF8C8D9C),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(12.dp))
        Text(
            stringResource(R.string.onboarding_survey_title_question),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(Modifier.height(40.dp))
        // An option shows as selected only when the selected service equals its key exactly. The
        // keys are "enhance_image", "remove_background", "anime" and "remove_object".
        val selectedService = uiState.selectedService
        optionRow(
            stringResource(R.string.onboarding_survey_answer_enhance), selectedService == "enhance_image", false,
            { onSelectService("enhance_image") }
        )
        optionRow(
            stringResource(R.string.onboarding_survey_answer_remove_bg), selectedService == "remove_background", false,
            { onSelectService("remove_background") }, Modifier.padding(top = 12.dp)
        )
        optionRow(
            stringResource(R.string.onboarding_survey_answer_anime), selectedService == "anime", false,
            { onSelectService("anime") }, Modifier.padding(top = 12.dp)
        )
        // Only this last option is drawn with isTonal set to true.
        optionRow(
            stringResource(R.string.onboarding_survey_answer_remove_objects), selectedService == "remove_object", true,
            { onSelectService("remove_object") }, Modifier.padding(top = 12.dp)
        )
        Spacer(Modifier.height(48.dp))
    }
}

/** One answer of the survey; the selected state switches both the border and the container colour. */
@Composable
fun optionRow(
    title: String,
    isSelected: Boolean,
    isTonal: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = if (isSelected) Color(0x1A0075FF) else Color.Transparent,
        border = BorderStroke(1.dp, if (isSelected) Color(0xFF0075FF) else Color.White.copy(alpha = 0.08f))
    ) {
        Row(modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp)) {
            Text(
                title,
                color = if (isTonal && !isSelected) Color.White.copy(alpha = 0.8f) else Color.White,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * The survey over the home background, with a skip button in the top corner. Once the survey is
 * done (an answer picked, or skipped), [onNext] gets the picked service, "remove_object" when none.
 */
@Composable
fun surveyScreen(onNext: (String) -> Unit, modifier: Modifier, viewModel: OnboardingSurveyViewModel) {
    val uiState = viewModel.state.collectAsState()
    val finished = uiState.value.hasProcessedDelay
    LaunchedEffect(finished) {
        @Suppress("UNCHECKED_CAST")
        (ServiceSelectionCoroutine(finished, viewModel, onNext, uiState, null)
            as suspend CoroutineScope.() -> Unit)(this)
    }
    Box(modifier = modifier.fillMaxSize().systemBarsPadding()) {
        AsyncImage(
            model = "file:///android_asset/images/home_bg.webp",
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        surveyContent(uiState.value, viewModel::selectService)
        TextButton(
            onClick = {
                viewModel.viewModelScope.launch { viewModel.walkthroughDelay(0L) }
                analytics.Analytics.getInstance().logEvent("ONBOARD_SURVEY_CLICK_SKIP", Bundle())
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 12.dp, end = 12.dp)
        ) {
            Text(stringResource(R.string.onboarding_survey_skip), color = Color.White)
        }
    }
}
