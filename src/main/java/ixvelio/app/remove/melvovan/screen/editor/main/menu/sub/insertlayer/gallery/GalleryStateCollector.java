package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery;

import albums.Album;

import basics.Unit;

import continuations.Continuation;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

import results.ResultChecker;

import scopes.CoroutineLauncher;
import scopes.CoroutineScope;

/**
 * Coroutine body that launches the album load in the scope it receives and stores the job on
 * lazyInitializers.
 */
public final class GalleryStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object value;
  public final LazyInitializers lazyInitializers;
  public final Album albums;

  public GalleryStateCollector(LazyInitializers lazyInitializers, Album albums, Continuation $completion) {
    super(2, $completion);
    this.lazyInitializers = lazyInitializers;
    this.albums = albums;
  }

  @Override
  public final Continuation create(Object value, Continuation $completion) {
    GalleryStateCollector collector
        = new GalleryStateCollector(lazyInitializers, albums, $completion);
    // The scope passed to create is kept here and read back as the CoroutineScope in
    // invokeSuspend.
    collector.value = value;
    return collector;
  }

  @Override
  public final Object invoke(final Object p1, final Object p2) {
    GalleryStateCollector collector = (GalleryStateCollector) this.create((CoroutineScope) p1, (Continuation) p2);
    Unit unit = Unit.INSTANCE;
    // invoke always returns Unit, whatever invokeSuspend returns.
    collector.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(final Object $result) {
    CoroutineSingletons var = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultChecker.throwOnFailure($result);
    CoroutineScope scope = (CoroutineScope) this.value;
    LazyInitializers lz = lazyInitializers;
    Album ab = albums;
    // Storing the new job replaces any earlier reference held in loadJob.
    lz.loadJob = CoroutineLauncher.launch(scope, null, null, new LoadAlbumsJob(lz, ab, null), 3);
    return Unit.INSTANCE;
  }
}
