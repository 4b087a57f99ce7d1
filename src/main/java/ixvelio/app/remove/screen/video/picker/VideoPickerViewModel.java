/*
 * Holds the video picker's state in stateFlow, which starts from a fresh ImagePickerUiModel, and
 * starts album loading on request. The constructor passes its dependencies up to
 * SubscriptionViewModel and also keeps its own references, which the two overrides return.
 * loadVideos launches AlbumListLoader on the scope returned by g1_2.i for this view model.
 */
package ixvelio.app.remove.screen.video.picker;

import android.content.Context;

import androidx.lifecycle.g1_2;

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
    public File tempFile;
    public final CacheStore savedState;
    public final EditorScope scope;
    public final ImageProcessor repository;
    public final Context appContext;
    public final ConfigRepository eventSink;
    public final MutableStateFlow stateFlow;

    public VideoPickerViewModel(CacheStore savedState, EditorScope editorScope, ImageProcessor imageProcessor, Context context, ConfigRepository configRepository) {
        super(imageProcessor, editorScope, context, configRepository);
        this.savedState = savedState;
        this.scope = editorScope;
        this.repository = imageProcessor;
        this.appContext = context;
        this.eventSink = configRepository;
        this.stateFlow = StateFlowKt.MutableStateFlow(new ImagePickerUiModel());
        StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    @Override
    public final ImageProcessor getBitmapHandler() {
        return this.repository;
    }

    @Override
    public final EditorScope getSubscriptionRepository() {
        return this.scope;
    }

    public final void loadVideos() {
        // Each call launches a new AlbumListLoader, and nothing here stops an earlier one, so
        // repeated calls can run loads side by side.
        BuildersKt.launch(g1_2.i(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlbumListLoader(this, null));
    }
}
