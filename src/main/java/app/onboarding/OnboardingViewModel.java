/*
 * View model for the onboarding walkthrough that seeds its UI state from the saved "service"
 * argument. On creation it launches SaveOnboardingCoroutine to persist that onboarding was shown
 * and which service was chosen. A missing argument falls back to "remove_object".
 */
package app.onboarding;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import app.editor.SubscriptionViewModel;
import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import network.auth.ConfigRepository;

public final class OnboardingViewModel extends SubscriptionViewModel {

    public final MutableStateFlow<WalkthroughUiState> uiState;
    public final SavedStateHandle savedState;

    public OnboardingViewModel(
            ImageProcessor imageProcessor,
            EditorScope unsplashApiProvider,
            Context context,
            ConfigRepository repository,
            SavedStateHandle savedState) {
        super(imageProcessor, unsplashApiProvider, context, repository);
        this.savedState = savedState;
        String serviceKey = (String) savedState.get("service");
        String selectedService = serviceKey != null ? serviceKey : "remove_object";
        serviceKey = (String) savedState.get("service");
        // The single-entry list and the selected service both come from the same key with the same
        // fallback. With no argument, the state is the list ["remove_object"] with selection
        // "remove_object".
        List initialList =
                kotlin.collections.CollectionsKt.listOf(serviceKey != null ? serviceKey : "remove_object");
        uiState = StateFlowKt.MutableStateFlow(new WalkthroughUiState(initialList, selectedService));

        // savedState is assigned above, before this launch, because SaveOnboardingCoroutine reads
        // it. The job lives in viewModelScope and is cancelled if the view model is cleared first.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveOnboardingCoroutine(this, null));
    }
}
