/*
 * Saves the image view's current transform into the edit-background state, then records a history
 * step. invoke builds a fresh instance through create and runs invokeSuspend once. invokeSuspend
 * reads getTransformInfo from the SnapLayerImageView and loops until the state flow takes a copy
 * of EditBackgroundUiModel that carries that ImageInfo. Only after that does it call pushHistory
 * on the fragment's view model.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import dn.e_2;
import fn.i_2;
import gq.f0_2;
import jq.w1_2;
import mn.p_2;
import app.remove.ui2.ImageInfo;
import zm.c0_2;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;

public final class TransformInfoSuspend extends i_2 implements p_2 {
    public final EditBackgroundFragment fragment;
    public final SnapLayerImageView imageView;

    public TransformInfoSuspend(EditBackgroundFragment fragment, SnapLayerImageView imageView, e_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        // The argument obj is dropped; only the fragment and the image view carry over to the new
        // instance.
        return new TransformInfoSuspend(fragment, imageView, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TransformInfoSuspend suspend = (TransformInfoSuspend) create((f0_2) obj, (e_2) obj2);
        c0_2 unit = c0_2.a;
        suspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        EditBackgroundUiModel editBackgroundUiModel;
        en.a_2 coroutineSuspended = en.a_2.COROUTINE_SUSPENDED;
        on.a_2.J(obj);
        EditBackgroundViewModel viewModel = this.fragment.getViewModel();
        // The transform is read once, before the loop, so every retry writes the same ImageInfo
        // even if the view changes in the meantime.
        ImageInfo transformInfo = this.imageView.getTransformInfo();
        w1_2 mutableStateFlow = viewModel.state;
        // Retry until the state update is applied atomically
        do {
            obj2 = mutableStateFlow.getValue();
            editBackgroundUiModel = EditBackgroundUiModel.copy((EditBackgroundUiModel) obj2, null, null, 0, null, 0.0f, 0.0f, null, null, false, transformInfo, null, null, 3583);
        } while (!mutableStateFlow.j(obj2, editBackgroundUiModel));
        // Called exactly once per run, and only after the state write has succeeded.
        viewModel.pushHistory();
        return c0_2.a;
    }
}
