/*
 * A suspend lambda that pushes each received value to the owner activity's bottom bar. invoke
 * clones it through create with the value stored in count. invokeSuspend then casts count to
 * Integer and hands it to setCount. Nothing suspends, so the update happens before invoke returns.
 */
package app.editor;

import ixvelio.app.remove.customview.EditorBottomBar;

public final class BottomBarCountCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BaseEditorActivity owner;

    public BottomBarCountCollector(BaseEditorActivity owner, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    public Object count;

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        BottomBarCountCollector bottomBarCountCollector = new BottomBarCountCollector(this.owner, continuation);
        bottomBarCountCollector.count = value;
        return bottomBarCountCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Integer num;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The cast lets null through, and setCount receives it unchanged; a value of any other
        // type throws ClassCastException.
        num = (Integer) this.count;
        EditorBottomBar bottomBar = this.owner.getBottomBar();
        // When the activity has no bottom bar, the count is dropped rather than kept for later.
        if (bottomBar != null) {
            bottomBar.setCount(num);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        BottomBarCountCollector collector = (BottomBarCountCollector) this.create(value, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }
}
