package app.onboarding;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.g1_2;

import app.editor.SubscriptionViewModel;
import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import java.util.List;

import jq.j1_2;
import jq.w1_2;

import network.auth.ConfigRepository;

public final class OnboardingViewModel extends SubscriptionViewModel {

    public final w1_2 uiState2;
    public final SavedStateHandle savedState;

    public OnboardingViewModel(
            ImageProcessor imageProcessor,
            EditorScope unsplashApiProvider,
            Context context,
            ConfigRepository repository,
            SavedStateHandle savedState) {
        super(imageProcessor, unsplashApiProvider, context, repository);
        this.savedState = savedState;
        String serviceKey = (String) savedState.b("service");
        String selectedService = serviceKey != null ? serviceKey : "remove_object";
        serviceKey = (String) savedState.b("service");
        // Built from the same "service" entry and fallback as selectedService.
        List initialList =
                android.support.v4.media.session.b_2.J(serviceKey != null ? serviceKey : "remove_object");
        uiState2 = j1_2.c(new WalkthroughUiState(initialList, selectedService));

        // Launched from the constructor, so the shown flag and selected service are saved as soon
        // as this view model is created.
        gq.i0_2.x(g1_2.i(this), null, null, new SaveOnboardingCoroutine(this, null), 3);
    }
}
