/*
 * Coroutine that loads graphics for a GraphicImagePickerViewModel and stores the outcome on it.
 * The label field records where to resume: 0 starts the load, 1 resumes with its result, and 2
 * resumes after an error was emitted. A success replaces the view model's item list and sets
 * hasLoaded; an error goes to emitErrorResult; any other result changes nothing.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.remove.network.model.CustomResult;


public final class GraphicImagesLoader extends SuspendLambda implements Function2<Object, Object, Object> {

  /**
   * Must be 0, 1 or 2; any other value makes invokeSuspend throw IllegalStateException.
   */
  public int label;
  public final GraphicImagePickerViewModel graphicImagePickerViewModel;

  public GraphicImagesLoader(GraphicImagePickerViewModel graphic_viewmodel, Continuation $completion) {
    super(2, $completion);
    this.graphicImagePickerViewModel = graphic_viewmodel;
  }

  @Override
  public final Continuation create(Object value, Continuation $completion) {
    // The scope argument is ignored, and each call builds a fresh instance that starts at label 0.
    return new GraphicImagesLoader(graphicImagePickerViewModel, $completion);
  }

  @Override
  public final Object invoke(final Object p1, final Object p2) {
    return ((GraphicImagesLoader) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons var = CoroutineSingletons.COROUTINE_SUSPENDED;
    int state = label;
    GraphicImagePickerViewModel graphic_viewmodel_3 = this.graphicImagePickerViewModel;
    if (state != 0) {
      if (state != 1) {
        if (state != 2) {
          throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
      }
      ResultKt.throwOnFailure(obj);
    } else {
      ResultKt.throwOnFailure(obj);
      // Set before the call so that, if loadGraphics suspends, the resume enters the label-1
      // branch with the result in obj.
      label = 1;
      obj = LoadGraphicsContinuationKt.loadGraphics(graphic_viewmodel_3, this);
      if (obj == var) {
        return var;
      }
    }
    CustomResult result = (CustomResult) obj;
    if (result instanceof CustomResult.Success) {
      MutableStateFlow mutableStateFlow;
      Object oV;
      // Compare-and-set loop: if another writer changes the flow between the read and the write,
      // it rereads and retries. The data must be a List or the cast throws.
      do {
        mutableStateFlow = graphic_viewmodel_3.items;
        oV = mutableStateFlow.getValue();
        List list = (List) oV;
      } while (!mutableStateFlow.compareAndSet(oV, (List) ((CustomResult.Success) result).getData()));

      graphic_viewmodel_3.hasLoaded = true;
    } else if (result instanceof CustomResult.Error) {
      CustomResult.Error error = (CustomResult.Error) result;
      // Trace: label goes from 0 to 1, the load returns an error, and label becomes 2; if emitting
      // suspends, the later resume returns Unit at once.
      label = 2;
      if (graphic_viewmodel_3.emitErrorResult(error, this) == var) {
        return var;
      }
    }
    return Unit.INSTANCE;
  }
}
