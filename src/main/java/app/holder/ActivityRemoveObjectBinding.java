/*
 * Holds the remove-object screen's root ConstraintLayout and seventeen of its child views in final
 * fields, so callers reach each child without a lookup of their own. inflate builds the layout
 * with no parent and passes it to bind. bind looks up each child by id in a fixed order and stops
 * at the first one it cannot find, throwing with that id's resource name. If every lookup
 * succeeds, it builds the binding. Callers show getRoot() and then use the public fields, which
 * never change after construction.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.AutoAiToolView;
import ixvelio.app.remove.customview.BottomToolsView;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.customview.ManualToolsView;
import ixvelio.app.remove.customview.MiniMapImageView;
import ixvelio.app.remove.customview.SuperEraseSwitchView;
import ixvelio.app.remove.screen.removeobj.RemoveObjectButton;
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView;

/**
 * The views of activity_remove_object: the brush pad (vSnapPad), its mini map and brush size
 * preview, the remove button, the tool panels, the bars and the view stubs of the tutorials.
 */
public final class ActivityRemoveObjectBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot(), which is typed as ConstraintLayout so callers
     * need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AutoAiToolView autoAiToolView;
    @NonNull
    public final EditorBottomBar bottomBar;
    @NonNull
    public final BottomToolsView bottomToolsView;
    @NonNull
    public final ImageButton btnPreview;
    @NonNull
    public final MiniMapImageView minimap;
    @NonNull
    public final View removalToolTipAnchor;
    /**
     * This and the other ViewStub fields keep the stub object itself. Once a stub is inflated,
     * ViewStub replaces itself in the hierarchy with the inflated layout, so the field does not
     * point to that layout. A second inflate() on the detached stub throws IllegalStateException.
     */
    @NonNull
    public final ViewStub stubTutorial;
    @NonNull
    public final ViewStub suggestionMessageViewStub;
    @NonNull
    public final SuperEraseSwitchView superEraseSwitchView;
    @NonNull
    public final ViewStub superEraseTooltipViewStub;
    @NonNull
    public final FrameLayout toolSetup;
    @NonNull
    public final EditorTopAppBar topAppBar;
    @NonNull
    public final ViewStub turnOnSuperEraseViewStub;
    @NonNull
    public final ManualToolsView vEditor;
    @NonNull
    public final RemoveObjectButton vRemove;
    @NonNull
    public final View vSliderSize;
    @NonNull
    public final IxveLioPadView vSnapPad;

    public ActivityRemoveObjectBinding(@NonNull ConstraintLayout rootView,
            @NonNull AutoAiToolView autoAiToolView, @NonNull EditorBottomBar bottomBar,
            @NonNull BottomToolsView bottomToolsView, @NonNull ImageButton btnPreview,
            @NonNull MiniMapImageView minimap, @NonNull View removalToolTipAnchor,
            @NonNull ViewStub stubTutorial, @NonNull ViewStub suggestionMessageViewStub,
            @NonNull SuperEraseSwitchView superEraseSwitchView,
            @NonNull ViewStub superEraseTooltipViewStub, @NonNull FrameLayout toolSetup,
            @NonNull EditorTopAppBar topAppBar, @NonNull ViewStub turnOnSuperEraseViewStub,
            @NonNull ManualToolsView vEditor, @NonNull RemoveObjectButton vRemove,
            @NonNull View vSliderSize, @NonNull IxveLioPadView vSnapPad) {
        this.rootView = rootView;
        this.autoAiToolView = autoAiToolView;
        this.bottomBar = bottomBar;
        this.bottomToolsView = bottomToolsView;
        this.btnPreview = btnPreview;
        this.minimap = minimap;
        this.removalToolTipAnchor = removalToolTipAnchor;
        this.stubTutorial = stubTutorial;
        this.suggestionMessageViewStub = suggestionMessageViewStub;
        this.superEraseSwitchView = superEraseSwitchView;
        this.superEraseTooltipViewStub = superEraseTooltipViewStub;
        this.toolSetup = toolSetup;
        this.topAppBar = topAppBar;
        this.turnOnSuperEraseViewStub = turnOnSuperEraseViewStub;
        this.vEditor = vEditor;
        this.vRemove = vRemove;
        this.vSliderSize = vSliderSize;
        this.vSnapPad = vSnapPad;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same instance on every call. It is the view to hand to setContentView or to
        // a parent.
        return rootView;
    }

    @NonNull
    public static ActivityRemoveObjectBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with a null parent and attachToRoot false, so the returned tree
        // is not attached anywhere. The root's layout_ attributes only take effect once the caller
        // adds it to a parent, for example through setContentView.
        return bind(inflater.inflate(R.layout.activity_remove_object, null, false));
    }

    /** Fails with the resource name of the first required view that is missing. */
    @NonNull
    public static ActivityRemoveObjectBinding bind(@NonNull View rootView) {
        // id is set to the next id just before each lookup, so when a lookup fails it still names
        // that view. For example, if bottom_bar is absent, id equals R.id.bottom_bar at the break
        // and the exception names that resource.
        int id = R.id.auto_ai_tool_view;
        // The labeled block lets every failed check jump past the return and land on the throw
        // below, with no flag or nested ifs.
        missing:
        {
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches. The result is assigned to the
            // declared type, so a view of another class under this id throws ClassCastException
            // here.
            AutoAiToolView autoAiToolView = ViewBindings.findChildViewById(rootView, id);
            if (autoAiToolView == null) break missing;
            id = R.id.bottom_bar;
            EditorBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missing;
            id = R.id.bottom_tools_view;
            BottomToolsView bottomToolsView = ViewBindings.findChildViewById(rootView, id);
            if (bottomToolsView == null) break missing;
            id = R.id.btnPreview;
            ImageButton btnPreview = ViewBindings.findChildViewById(rootView, id);
            if (btnPreview == null) break missing;
            id = R.id.minimap;
            MiniMapImageView minimap = ViewBindings.findChildViewById(rootView, id);
            if (minimap == null) break missing;
            id = R.id.removalToolTipAnchor;
            View removalToolTipAnchor = ViewBindings.findChildViewById(rootView, id);
            if (removalToolTipAnchor == null) break missing;
            id = R.id.stubTutorial;
            ViewStub stubTutorial = ViewBindings.findChildViewById(rootView, id);
            if (stubTutorial == null) break missing;
            id = R.id.suggestion_message_view_stub;
            ViewStub suggestionMessageViewStub = ViewBindings.findChildViewById(rootView, id);
            if (suggestionMessageViewStub == null) break missing;
            id = R.id.super_erase_switch_view;
            SuperEraseSwitchView superEraseSwitchView = ViewBindings.findChildViewById(rootView, id);
            if (superEraseSwitchView == null) break missing;
            id = R.id.super_erase_tooltip_view_stub;
            ViewStub superEraseTooltipViewStub = ViewBindings.findChildViewById(rootView, id);
            if (superEraseTooltipViewStub == null) break missing;
            id = R.id.tool_setup;
            FrameLayout toolSetup = ViewBindings.findChildViewById(rootView, id);
            if (toolSetup == null) break missing;
            id = R.id.topAppBar;
            EditorTopAppBar topAppBar = ViewBindings.findChildViewById(rootView, id);
            if (topAppBar == null) break missing;
            id = R.id.turn_on_super_erase_view_stub;
            ViewStub turnOnSuperEraseViewStub = ViewBindings.findChildViewById(rootView, id);
            if (turnOnSuperEraseViewStub == null) break missing;
            id = R.id.vEditor;
            ManualToolsView vEditor = ViewBindings.findChildViewById(rootView, id);
            if (vEditor == null) break missing;
            id = R.id.vRemove;
            RemoveObjectButton vRemove = ViewBindings.findChildViewById(rootView, id);
            if (vRemove == null) break missing;
            id = R.id.vSliderSize;
            View vSliderSize = ViewBindings.findChildViewById(rootView, id);
            if (vSliderSize == null) break missing;
            id = R.id.vSnapPad;
            IxveLioPadView vSnapPad = ViewBindings.findChildViewById(rootView, id);
            if (vSnapPad == null) break missing;
            // This cast runs only after all seventeen lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view error.
            return new ActivityRemoveObjectBinding((ConstraintLayout) rootView, autoAiToolView,
                    bottomBar, bottomToolsView, btnPreview, minimap, removalToolTipAnchor,
                    stubTutorial, suggestionMessageViewStub, superEraseSwitchView,
                    superEraseTooltipViewStub, toolSetup, topAppBar, turnOnSuperEraseViewStub,
                    vEditor, vRemove, vSliderSize, vSnapPad);
        }
        // getResourceName gives the full package:type/entry name of the id that failed, which goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as a NullPointerException whose message names the id. This is
        // the same form the other bind methods in this package use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
