/*
 * Starts collecting the chosen album in the scope it is given and records the job on the activity.
 * create stores the incoming scope in source, and invoke runs invokeSuspend once. invokeSuspend
 * launches AlbumSelectionCollector in that scope and stores the returned job in activity.binding2.
 * VideoPickerAlbumSuspend checks and cancels that field before it starts another load.
 */
package ixvelio.app.remove.screen.video.picker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import model.Album;

public final class VideoPickerAlbumLoadSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the argument passed to create. invokeSuspend casts it to CoroutineScope, so any other type fails
     * there.
     */
    public Object source;
    public final VideoPickerActivity activity;
    public final Album album;

    public VideoPickerAlbumLoadSuspend(VideoPickerActivity videoPickerActivity, Album album, Continuation continuation) {
        super(2, continuation);
        this.activity = videoPickerActivity;
        this.album = album;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoPickerAlbumLoadSuspend loadSuspend = new VideoPickerAlbumLoadSuspend(this.activity, this.album, continuation);
        loadSuspend.source = obj;
        return loadSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VideoPickerAlbumLoadSuspend loadSuspend = (VideoPickerAlbumLoadSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) source;
        VideoPickerActivity activity = this.activity;
        Album album = this.album;
        // Overwrites binding2 without cancelling a previous job; that cancel is done in
        // VideoPickerAlbumSuspend before this runs.
        activity.binding2 = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlbumSelectionCollector(activity, album, null));
        return Unit.INSTANCE;
    }
}
