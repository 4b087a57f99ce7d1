package app.editor;

import ixvelio.app.remove.customview.EditorBottomBar;

/**
 * Pushes each collected count, null included, to the editor bottom bar.
 */
public final class BottomBarCountCollector extends fn.i_2 implements mn.p_2 {
    public final BaseEditorActivity owner;

    public BottomBarCountCollector(BaseEditorActivity owner, dn.e_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    public Object count;

    @Override
    public final dn.e_2 create(Object value, dn.e_2 continuation) {
        BottomBarCountCollector bottomBarCountCollector = new BottomBarCountCollector(this.owner, continuation);
        bottomBarCountCollector.count = value;
        return bottomBarCountCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Integer num;
        en.a_2 coroutineSingletons = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(result);
        // The cast accepts null, so a null count reaches setCount unchanged. Any non-Integer value
        // throws ClassCastException.
        num = (Integer) this.count;
        EditorBottomBar bottomBar = this.owner.getBottomBar();
        // With no bottom bar the count is dropped, not kept for later.
        if (bottomBar != null) {
            bottomBar.setCount(num);
        }
        return zm.c0_2.a;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        BottomBarCountCollector collector = (BottomBarCountCollector) this.create(value, (dn.e_2) continuation);
        zm.c0_2 unit = zm.c0_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }
}
