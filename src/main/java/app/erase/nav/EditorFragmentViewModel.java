/*
 * Passes the image processor, editor scope, context and config repository up to
 * SubscriptionViewModel. It also keeps the ViewModelDependencies bundle handed to it.
 */
package app.erase.nav;

import android.content.Context;

import app.editor.SubscriptionViewModel;
import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import network.auth.ConfigRepository;

/**
 * View model for the erase editor screen. Its state flow starts from a new UiState.
 */
public final class EditorFragmentViewModel extends SubscriptionViewModel {
    public final ViewModelDependencies dependencies;
    public final MutableStateFlow<UiState> uiState;

    public EditorFragmentViewModel(ImageProcessor imageHandler, EditorScope editorScope, Context context, ConfigRepository configRepository, ViewModelDependencies viewModelDependencies) {
        super(imageHandler, editorScope, context, configRepository);
        this.dependencies = viewModelDependencies;
        // A fresh UiState is made for each view model, so this flow shares no state object with
        // ResultFragmentViewModel or with another instance.
        final UiState state = new UiState();
        this.uiState = StateFlowKt.MutableStateFlow(state);
    }
}
