/*
 * Inflates remove_background_main_editor and binds its eleven required child views, checking them
 * in the order written in bind. The root is exposed twice, as the private rootView behind getRoot
 * and as the public root field. Both hold the same ConstraintLayout. inflate builds the tree, and
 * bind either returns a full binding or throws naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * The views of remove_background_main_editor: the toolbar's back, undo, redo, crop and save
 * buttons, the editor view with its brush-size preview, the erase and restore tabs, the brush-size
 * slider, the bottom bar and the overlay that blocks touches while a step runs.
 */
public final class RemoveBackgroundMainEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the same object as rootView, so root and getRoot() are always the same view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View blockView;

  @NonNull
  public final EditorBottomBar bottomBar;

  @NonNull
  public final View canvasView;

  @NonNull
  public final ImageView cropButton;

  @NonNull
  public final RemoveBackgroundEditorView editorView;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView undoButton;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private RemoveBackgroundMainEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull View blockView,
      @NonNull EditorBottomBar bottomBar,
      @NonNull View canvasView,
      @NonNull ImageView cropButton,
      @NonNull RemoveBackgroundEditorView editorView,
      @NonNull ImageView redoButton,
      @NonNull ImageView saveButton,
      @NonNull Slider slider,
      @NonNull TabLayout tabLayout,
      @NonNull ImageView undoButton) {
    this.rootView = rootView;
    this.root = rootView;
    this.backButton = backButton;
    this.blockView = blockView;
    this.bottomBar = bottomBar;
    this.canvasView = canvasView;
    this.cropButton = cropButton;
    this.editorView = editorView;
    this.redoButton = redoButton;
    this.saveButton = saveButton;
    this.slider = slider;
    this.tabLayout = tabLayout;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveBackgroundMainEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false build the tree detached from any container, as for an activity's
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveBackgroundMainEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the layout's own root rather than the parent. The
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.remove_background_main_editor, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveBackgroundMainEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id set to the view not found,
    // skipping construction. Control only gets past the block on failure, since success returns
    // from inside it.
    missingId: {
      id = R.id.backButton;
      // findChildViewById looks among rootView's children and their descendants only, never at
      // rootView itself.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.blockView;
      View blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      EditorBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.canvasView;
      View canvasView = ViewBindings.findChildViewById(rootView, id);
      if (canvasView == null) {
        break missingId;
      }

      id = R.id.cropButton;
      ImageView cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.editorView;
      RemoveBackgroundEditorView editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.redoButton;
      ImageView redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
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

      id = R.id.undoButton;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new RemoveBackgroundMainEditorBinding((ConstraintLayout) rootView, backButton, blockView, bottomBar, canvasView, cropButton, editorView, redoButton, saveButton, slider, tabLayout, undoButton);
    }
    // Resolves the failing id to its full package:type/name form for the message. An id the
    // resources do not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
