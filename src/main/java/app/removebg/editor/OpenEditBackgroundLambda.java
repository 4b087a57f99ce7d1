/*
 * Reacts to a path emitted to the editor fragment by opening the edit-background screen with it. A
 * null path is ignored. A non-null path is first consumed by setting pathStateFlow back to null,
 * then passed to navigation through ToEditBackgroundArgs.
 */
package app.removebg.editor;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class OpenEditBackgroundLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the emitted value given to create; invokeSuspend reads it as a String.
     */
    public Object L$0;
    public final RemoveBackgroundMainEditorFragment $fragment;

    public OpenEditBackgroundLambda(RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, Continuation continuation) {
        super(2, continuation);
        this.$fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each emission gets its own instance, so L$0 is not shared between runs.
        OpenEditBackgroundLambda openEditBackgroundLambda = new OpenEditBackgroundLambda(this.$fragment, completion);
        openEditBackgroundLambda.L$0 = value;
        return openEditBackgroundLambda;
    }

    @Override
    public final Object invoke(Object str, Object continuation) {
        OpenEditBackgroundLambda openEditBackgroundLambda = (OpenEditBackgroundLambda) create(str, (Continuation) continuation);
        // The body never suspends, so invoke returns Unit directly.
        openEditBackgroundLambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String str = (String) this.L$0;
        Unit unit = Unit.INSTANCE;
        // On null, neither the flow nor navigation is touched.
        if (str != null) {
            RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment = this.$fragment;
            // Cleared before navigating, so the flow already holds null even when navigation then
            // fails.
            MutableStateFlow mutableStateFlow = removeBackgroundMainEditorFragment.getEditorViewModel().pathStateFlow;
            do {
            } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), null));
            Object result;
            // Any Throwable from navigation is captured into result instead of propagating. A
            // non-null error is passed to Timber.e, and the coroutine still returns unit.
            try {
                // str is non-null here, so ToEditBackgroundArgs does not throw; any failure comes
                // from finding the controller or from navigating.
                androidx.navigation.fragment.NavHostFragment.findNavController(removeBackgroundMainEditorFragment).navigate(new ToEditBackgroundArgs(str));
                result = unit;
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            // On success, result is unit rather than a Failure, so error stays null.
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                timber.log.Timber.e(error);
            }
        }
        return unit;
    }
}
