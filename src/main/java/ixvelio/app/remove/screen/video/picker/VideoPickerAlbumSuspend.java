/*
 * Applies one ImagePickerUiModel to the video picker screen. The album list goes to the album
 * controller, the selected album goes to the video controller, and the album's name goes to the
 * title text view. When an album is selected, it cancels any still-active job held in
 * activity.binding2. It then launches LifecycleStartedLauncher for that album on the activity's
 * scope, so the earlier job stored there does not run alongside the new launch.
 */
package ixvelio.app.remove.screen.video.picker;

import android.widget.TextView;

import androidx.lifecycle.g1_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import model.Album;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import ixvelio.app.remove.screen.picker.ImagePickerUiModel;

public final class VideoPickerAlbumSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object albumsState;
    public final VideoPickerActivity activity;

    public VideoPickerAlbumSuspend(VideoPickerActivity videoPickerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = videoPickerActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoPickerAlbumSuspend albumSuspend = new VideoPickerAlbumSuspend(this.activity, continuation);
        albumSuspend.albumsState = obj;
        return albumSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VideoPickerAlbumSuspend albumSuspend = (VideoPickerAlbumSuspend) create((ImagePickerUiModel) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        albumSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ImagePickerUiModel uiModel = (ImagePickerUiModel) albumsState;
        int defaultFlag = VideoPickerActivity.defaultFlag;
        VideoPickerActivity activity = this.activity;
        ((AlbumPickerController) activity.albumController.getValue()).setAlbums(uiModel.allAlbums);
        VideoPickerController controller = activity.getController();
        Album album = uiModel.selectedAlbum;
        controller.setAlbum(album);
        TextView albumNameView = activity.getBinding().tvAlbumName;
        String albumName;
        if (album != null) {
            albumName = album.name;
        } else {
            albumName = null;
        }
        // A null album and an album with a null name both show an empty string, never the text
        // null.
        albumNameView.setText(albumName == null ? "" : albumName);
        if (album != null) {
            // Cancel the running album load before starting a new one
            Job job = activity.binding2;
            // binding2 is read and null-checked twice, so cancel is only reached on a non-null job for
            // which isActive returned true.
            if (job != null && job.isActive()) {
                Job currentJob = activity.binding2;
                if (currentJob != null) {
                    currentJob.cancel(null);
                }
            }
            // Runs only when an album is selected. With no album, the title and the controller's
            // album are cleared but nothing is launched, and binding2 is not changed here in
            // either case.
            BuildersKt.launch(g1_2.g(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LifecycleStartedLauncher(activity, album, null));
        }
        return Unit.INSTANCE;
    }
}
