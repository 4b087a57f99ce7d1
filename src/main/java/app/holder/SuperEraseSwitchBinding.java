/*
 * Keeps one FrameLayout as container: the keepPen argument, or the root itself when the
 * one-argument constructor is used.
 */
package app.holder;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.customview.SuperEraseSwitchView;

public final class SuperEraseSwitchBinding {
    public final FrameLayout container;

    public SuperEraseSwitchBinding(ConstraintLayout rootView, FrameLayout keepPen,
                                    SuperEraseSwitchView root) {
        this.container = keepPen;
    }

    public SuperEraseSwitchBinding(FrameLayout rootView) {
        this.container = rootView;
    }

}
