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

import dn.e_2;
import fn.i_2;
import gq.i0_2;
import gq.x1_2;
import media.Album;
import mn.p_2;
import zm.c0_2;

import ixvelio.app.remove.screen.picker.ImagePickerUiModel;

public final class VideoPickerAlbumSuspend extends i_2 implements p_2 {
    public Object albumsState;
    public final VideoPickerActivity activity;

    public VideoPickerAlbumSuspend(VideoPickerActivity videoPickerActivity, e_2 continuation) {
        super(2, continuation);
        this.activity = videoPickerActivity;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        VideoPickerAlbumSuspend albumSuspend = new VideoPickerAlbumSuspend(this.activity, continuation);
        albumSuspend.albumsState = obj;
        return albumSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VideoPickerAlbumSuspend albumSuspend = (VideoPickerAlbumSuspend) create((ImagePickerUiModel) obj, (e_2) obj2);
        c0_2 unit = c0_2.a;
        albumSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        en.a_2 coroutineSuspended = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(obj);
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
            x1_2 job = activity.binding2;
            // binding2 is read and null-checked twice, so c is only reached on a non-null job for
            // which u returned true.
            if (job != null && job.u()) {
                x1_2 currentJob = activity.binding2;
                if (currentJob != null) {
                    currentJob.c(null);
                }
            }
            // Runs only when an album is selected. With no album, the title and the controller's
            // album are cleared but nothing is launched, and binding2 is not changed here in
            // either case.
            i0_2.x(g1_2.g(activity), null, null, new LifecycleStartedLauncher(activity, album, null), 3);
        }
        return c0_2.a;
    }
}
