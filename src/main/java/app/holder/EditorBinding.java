/*
 * Holds the views of an editor screen under one set of field names, filled by either of two
 * constructors that accept different widget sets. The first takes image buttons, an
 * EditorBottomBar, a TabLayout and a RemoveBackgroundEditorView. The second takes player views, a
 * Group, an UnSeekableSeekBar and a SnapZoomLayout. Most fields are typed View or a shared
 * supertype so both sets fit, which means a field's runtime class depends on the constructor used.
 * Nothing here inflates or looks up views; callers pass them ready.
 */
package app.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.MiniMapImageView;
import ixvelio.app.remove.customview.SnapZoomLayout;
import ixvelio.app.remove.customview.UnSeekableSeekBar;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;



public final class EditorBinding {
    /**
     * Fields typed View take different classes per constructor: undoButton is an ImageButton from
     * the first constructor and a FrameLayout from the second, and redoButton is a Group from the
     * second. Cast a field only when the constructor that built the object is known.
     */
    public final View editorView;
    public final View bottomBar;
    public final FrameLayout canvasFrame;
    public final ImageView previewImage;
    public final ImageView closeButton;
    public final View miniMap;
    public final View undoButton;
    public final View toolbar;
    public final FrameLayout tabContainer;
    public final TextView titleText;
    public final Slider zoomSlider;
    public final View sideBar;
    public final View editorRoot;
    public final View canvasView;
    public final View topBar;
    public final View redoButton;

    /**
     * tabContainer, a FrameLayout field, accepts the TabLayout here because TabLayout is a
     * FrameLayout subclass; miniMap takes the argument named miniMapView.
     */
    public EditorBinding(ConstraintLayout root, ImageButton editorRoot, View topBar, EditorBottomBar bottomBar,
                         View canvasView, ImageView previewImage, TextView titleText, MaterialButton sideBar,
                         FrameLayout canvasFrame, MiniMapImageView miniMapView, ImageButton undoButton, ImageButton redoButton, Slider zoomSlider,
                         TabLayout tabContainer, Toolbar toolbar, ImageButton closeButton, RemoveBackgroundEditorView editorView) {
        this.editorRoot = editorRoot;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.canvasView = canvasView;
        this.previewImage = previewImage;
        this.titleText = titleText;
        this.sideBar = sideBar;
        this.canvasFrame = canvasFrame;
        this.miniMap = miniMapView;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.zoomSlider = zoomSlider;
        this.tabContainer = tabContainer;
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.editorView = editorView;
    }

    /**
     * Here editorRoot is a PlayerView and toolbar an ImageView, so code that treats toolbar as a
     * Toolbar works only for objects built by the first constructor.
     */
    public EditorBinding(PlayerView editorRoot, ImageView previewImage, PlayerView playerView,
                         FrameLayout canvasFrame, FrameLayout undoButton, Group redoButton, ImageView closeButton,
                         ImageView bottomBar, ConstraintLayout sideBar, UnSeekableSeekBar miniMap,
                         View topBar, Slider zoomSlider, View canvasView, TextView titleText, FrameLayout tabContainer, ImageView
                                 toolbar, SnapZoomLayout editorView) {
        this.editorRoot = editorRoot;
        this.previewImage = previewImage;
        this.canvasFrame = canvasFrame;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.closeButton = closeButton;
        this.bottomBar = bottomBar;
        this.sideBar = sideBar;
        this.miniMap = miniMap;
        this.topBar = topBar;
        this.zoomSlider = zoomSlider;
        this.canvasView = canvasView;
        this.titleText = titleText;
        this.tabContainer = tabContainer;
        this.toolbar = toolbar;
        this.editorView = editorView;
    }
}
