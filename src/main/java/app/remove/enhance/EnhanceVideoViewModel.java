package app.remove.enhance;

import android.content.Context;

import androidx.lifecycle.g1_2;

import app.editor.SubscriptionViewModel;
import app.enhance.ImageProcessor;
import app.enhance.MediaRepository;

import gq.g2_2;

import jq.e1_2;
import jq.j1_2;
import jq.w1_2;

import network.auth.ConfigRepository;

import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker;

public final class EnhanceVideoViewModel extends SubscriptionViewModel {

  public final MediaRepository repository;
  public g2_2 uploadJob;
  public final w1_2 uiState3;
  public final e1_2 observableState;

  public EnhanceVideoViewModel(
      Context context,
      ImageProcessor imageProcessor,
      MediaRepository imageProcessClient,
      app.enhance.EditorScope unsplashApiProvider,
      ConfigRepository repository) {
    super(imageProcessor, unsplashApiProvider, context, repository);
    this.repository = imageProcessClient;
    this.uiState3 = j1_2.c(an.z_2.a);
    // observableState is built over uiState3 and holds no value of its own.
    this.observableState = new e1_2(this.uiState3);
    gq.i0_2.x(
        g1_2.i(this), null, null, new EnhanceVideoInitCoroutine(this, null), 3);
  }

  @Override
  public final void onCleared() {
    // uploadJob may never have been set, so it is checked before cancelling.
    if (this.uploadJob != null) {
      this.uploadJob.c(null);
    }
    // The clear worker is enqueued on every clear, even when no upload ran.
    n8.o_2.b(context).a(new lu.c_2(EnhanceVideoClearWorker.class).k());
  }
}
