/*
 * Binds the cut-out refining screen's eleven views under a ConstraintLayout root. The two inflate
 * overloads create the layout, optionally add it to a parent, and pass it to bind. bind finds each
 * view in alphabetical order of ID with ViewBindings.findChildViewById and throws a
 * NullPointerException naming the first ID it misses. The root is kept twice, as a private field
 * that getRoot returns and as the public field root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.MiniMapImageView;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * The views of melvovan_remove_background_main_editor, the cut-out refining screen: the toolbar's
 * back, undo, done and save buttons, the editor view with its mini map and compare overlay, the
 * brush-size preview, the erase and restore tabs and the brush-size slider.
 */
public final class EditorBinding implements ViewBinding {
  /**
   * Always holds the same object as root; both are set from the constructor's single rootView
   * argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public alias of rootView, so callers can reach the root as a field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout canvasContainer;

  @NonNull
  public final View canvasView;

  @NonNull
  public final ImageView doneButton;

  @NonNull
  public final RemoveBackgroundEditorView editorView;

  @NonNull
  public final MiniMapImageView miniMapView;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View touchOverlay;

  @NonNull
  public final ImageView undoButton;

  /**
   * Private: bind is the only caller, and the parameter order after rootView follows the
   * alphabetical lookup order.
   */
  private EditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull FrameLayout canvasContainer,
      @NonNull View canvasView,
      @NonNull ImageView doneButton,
      @NonNull RemoveBackgroundEditorView editorView,
      @NonNull MiniMapImageView miniMapView,
      @NonNull ImageView saveButton,
      @NonNull Slider slider,
      @NonNull TabLayout tabLayout,
      @NonNull View touchOverlay,
      @NonNull ImageView undoButton) {
    this.rootView = rootView;
    this.root = rootView;
    this.backButton = backButton;
    this.canvasContainer = canvasContainer;
    this.canvasView = canvasView;
    this.doneButton = doneButton;
    this.editorView = editorView;
    this.miniMapView = miniMapView;
    this.saveButton = saveButton;
    this.slider = slider;
    this.tabLayout = tabLayout;
    this.touchOverlay = touchOverlay;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so parent only supplies layout parameters for the root; attaching,
    // when asked for, happens through addView below.
    View root = inflater.inflate(R.layout.melvovan_remove_background_main_editor, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root whether or not it was attached, so the result is the same in both cases.
    return bind(root);
  }

  @NonNull
  public static EditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block by break skips the return and reaches the throw, with id still set to the
    // ID that failed.
    missingId: {
      id = R.id.backButton;
      // Only rootView's descendants are searched, not rootView itself; if rootView is not a
      // ViewGroup this returns null and bind throws for backButton.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.canvasContainer;
      FrameLayout canvasContainer = ViewBindings.findChildViewById(rootView, id);
      if (canvasContainer == null) {
        break missingId;
      }

      id = R.id.canvasView;
      // Found as a plain View, so it matches whatever view type carries this ID.
      View canvasView = ViewBindings.findChildViewById(rootView, id);
      if (canvasView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      ImageView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.editorView;
      // The assignment casts the found view, so a view with this ID of another type throws
      // ClassCastException rather than returning null.
      RemoveBackgroundEditorView editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.miniMapView;
      MiniMapImageView miniMapView = ViewBindings.findChildViewById(rootView, id);
      if (miniMapView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.touchOverlay;
      // Like canvasView, typed only as View, so any view with this ID passes the lookup.
      View touchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchOverlay == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the root to be a
      // ConstraintLayout, and the same object becomes both rootView and root.
      return new EditorBinding((ConstraintLayout) rootView, backButton, canvasContainer, canvasView, doneButton, editorView, miniMapView, saveButton, slider, tabLayout, touchOverlay, undoButton);
    }
    // Resolves the failing int ID to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
