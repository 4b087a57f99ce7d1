/*
 * Holds the video picker's state in uiState, which starts from a fresh ImagePickerUiModel, and
 * starts album loading on request. The constructor passes its dependencies up to
 * SubscriptionViewModel and also keeps its own references, which the two overrides return.
 * loadMedia launches AlbumListLoader on this view model's viewModelScope. repository is the
 * device's video gallery the albums and pages are read from.
 */
package ixvelio.app.remove.screen.video.picker;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import app.editor.SubscriptionViewModel;

import app.enhance.CacheStore;
import app.enhance.EditorScope;
import app.enhance.ImageProcessor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import network.auth.ConfigRepository;

import ixvelio.app.remove.screen.picker.ImagePickerUiModel;

public final class VideoPickerViewModel extends SubscriptionViewModel {
    public File cameraFile;
    public final CacheStore repository;
    public final EditorScope scope;
    public final ImageProcessor fileRepository;
    public final Context appContext;
    public final ConfigRepository eventSink;
    public final MutableStateFlow<ImagePickerUiModel> uiState;

    public VideoPickerViewModel(CacheStore savedState, EditorScope editorScope, ImageProcessor imageProcessor, Context context, ConfigRepository configRepository) {
        super(imageProcessor, editorScope, context, configRepository);
        this.repository = savedState;
        this.scope = editorScope;
        this.fileRepository = imageProcessor;
        this.appContext = context;
        this.eventSink = configRepository;
        this.uiState = StateFlowKt.MutableStateFlow(new ImagePickerUiModel());
        StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    @Override
    public final ImageProcessor getBitmapHandler() {
        return this.fileRepository;
    }

    @Override
    public final EditorScope getSubscriptionRepository() {
        return this.scope;
    }

    public final void loadMedia() {
        // Each call launches a new AlbumListLoader, and nothing here stops an earlier one, so
        // repeated calls can run loads side by side.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AlbumListLoader(this).load(continuation));
    }
}
