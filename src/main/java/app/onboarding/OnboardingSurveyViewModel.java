/*
 * View model for the onboarding survey that keeps the survey's selection in a state flow and logs
 * a launch analytics event each time an instance is built.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;

import app.editor.SubscriptionViewModel;
import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import network.auth.ConfigRepository;

public final class OnboardingSurveyViewModel extends SubscriptionViewModel {

  /**
   * Starts with no selected service and the flag false. ServiceSelectionCoroutine later updates
   * this flow through compare-and-set.
   */
  public final MutableStateFlow<ServiceSelectionState> state =
      StateFlowKt.MutableStateFlow(new ServiceSelectionState(null, false));

  public OnboardingSurveyViewModel(
      ImageProcessor imageProcessor,
      EditorScope unsplashApiProvider,
      Context context, ConfigRepository repository) {
    super(imageProcessor, unsplashApiProvider, context, repository);

    // The launch event is logged with an empty bundle.
    Bundle bundle = new Bundle();
    analytics.Analytics.getInstance().logEvent("ONBOARD_SURVEY_LAUNCH", bundle);
  }
}
