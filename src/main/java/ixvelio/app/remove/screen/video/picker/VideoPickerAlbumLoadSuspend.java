/*
 * Starts collecting the chosen album in the scope it is given and records the job on the activity.
 * create stores the incoming scope in source, and invoke runs invokeSuspend once. invokeSuspend
 * launches AlbumSelectionCollector in that scope and stores the returned job in activity.binding2.
 * VideoPickerAlbumSuspend checks and cancels that field before it starts another load.
 */
package ixvelio.app.remove.screen.video.picker;

import dn.e_2;
import fn.i_2;
import gq.f0_2;
import gq.i0_2;
import media.Album;
import mn.p_2;
import zm.c0_2;

public final class VideoPickerAlbumLoadSuspend extends i_2 implements p_2 {
    /**
     * Holds the argument passed to create. invokeSuspend casts it to f0_2, so any other type fails
     * there.
     */
    public Object source;
    public final VideoPickerActivity activity;
    public final Album album;

    public VideoPickerAlbumLoadSuspend(VideoPickerActivity videoPickerActivity, Album album, e_2 continuation) {
        super(2, continuation);
        this.activity = videoPickerActivity;
        this.album = album;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        VideoPickerAlbumLoadSuspend loadSuspend = new VideoPickerAlbumLoadSuspend(this.activity, this.album, continuation);
        loadSuspend.source = obj;
        return loadSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VideoPickerAlbumLoadSuspend loadSuspend = (VideoPickerAlbumLoadSuspend) create((f0_2) obj, (e_2) obj2);
        c0_2 unit = c0_2.a;
        loadSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        en.a_2 coroutineSuspended = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(obj);
        f0_2 coroutineScope = (f0_2) source;
        VideoPickerActivity activity = this.activity;
        Album album = this.album;
        // Overwrites binding2 without cancelling a previous job; that cancel is done in
        // VideoPickerAlbumSuspend before this runs.
        activity.binding2 = i0_2.x(coroutineScope, null, null, new AlbumSelectionCollector(activity, album, null), 3);
        return c0_2.a;
    }
}
