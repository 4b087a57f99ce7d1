/*
 * Coroutine body that, when run with a CoroutineScope, launches a LoadAlbumsJob for the given
 * fragment and album in that scope and stores the returned Job in the fragment's loadJob field.
 * create makes a fresh copy that holds the scope, and invoke runs that copy at once. The body
 * never suspends, so it finishes in a single call.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery;

import model.Album;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class GalleryStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Holds the argument given to create; invokeSuspend casts it to CoroutineScope, so any other
   * type fails there.
   */
  public Object value;
  public final GalleryFragment lazyInitializers;
  public final Album albums;

  public GalleryStateCollector(GalleryFragment lazyInitializers, Album albums, Continuation $completion) {
    super(2, $completion);
    this.lazyInitializers = lazyInitializers;
    this.albums = albums;
  }

  @Override
  public final Continuation create(Object value, Continuation $completion) {
    GalleryStateCollector collector
        = new GalleryStateCollector(lazyInitializers, albums, $completion);
    collector.value = value;
    return collector;
  }

  @Override
  public final Object invoke(final Object p1, final Object p2) {
    GalleryStateCollector collector = (GalleryStateCollector) this.create((CoroutineScope) p1, (Continuation) p2);
    Unit unit = Unit.INSTANCE;
    // invokeSuspend either returns Unit or throws, so its result can be dropped.
    collector.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    CoroutineSingletons var = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    CoroutineScope scope = (CoroutineScope) this.value;
    GalleryFragment lz = lazyInitializers;
    Album ab = albums;
    // With an empty context and DEFAULT start, the job takes the scope's context and is scheduled
    // right away; each run overwrites loadJob with the new job.
    lz.loadJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAlbumsJob(lz, ab));
    return Unit.INSTANCE;
  }
}
