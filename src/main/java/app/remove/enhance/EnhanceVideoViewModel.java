/*
 * View model for video enhancement that holds the task list in a state flow exposed read-only. It
 * starts EnhanceVideoInitCoroutine in viewModelScope when built. When cleared, it cancels any
 * upload job and queues a clean-up worker.
 */
package app.remove.enhance;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.editor.SubscriptionViewModel;
import app.enhance.ImageProcessor;
import app.enhance.MediaRepository;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import network.auth.ConfigRepository;

import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker;

public final class EnhanceVideoViewModel extends SubscriptionViewModel {

  public final MediaRepository repository;
  public Job uploadJob;
  public final MutableStateFlow tasksState;
  public final StateFlow observableState;

  public EnhanceVideoViewModel(
      Context context,
      ImageProcessor imageProcessor,
      MediaRepository imageProcessClient,
      app.enhance.EditorScope unsplashApiProvider,
      ConfigRepository repository) {
    super(imageProcessor, unsplashApiProvider, context, repository);
    this.repository = imageProcessClient;
    // Starts as an empty list, so observers see no tasks until a new value is assigned.
    this.tasksState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    // observableState is built over tasksState and holds no value of its own.
    this.observableState = FlowKt.asStateFlow(this.tasksState);
    BuildersKt.launch(
        ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EnhanceVideoInitCoroutine(this));
  }

  @Override
  public final void onCleared() {
    // uploadJob stays null until assigned elsewhere, so clearing before any upload skips the
    // cancel.
    if (this.uploadJob != null) {
      this.uploadJob.cancel(null);
    }
    // The clean-up runs as a one-time WorkManager request, so it is scheduled even though the view
    // model and its scope are going away.
    WorkManager.getInstance(getContext()).enqueue(new OneTimeWorkRequest.Builder(EnhanceVideoClearWorker.class).build());
  }
}
