package bindings;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import ixvelio.app.remove.R;

/**
 * The views of a small layout with two children, as the minifier merged several view bindings
 * into one class: the root and the first and second child views, in the order each layout gives
 * them. Each user casts the views to their own types. The layout number tells which layout the
 * views come from (1: a collection item, 19: a collection category item, 20: the collection
 * menu).
 */
public final class MergedViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View first;

  @NonNull
  public final View second;

  public final int layout;

  public MergedViewBinding(@NonNull View root, @NonNull View first, @NonNull View second,
      int layout) {
    this.root = root;
    this.first = first;
    this.second = second;
    this.layout = layout;
  }

  /**
   * Inflates the collection menu (layout editor_sub_menu_collection): first is the category
   * list, second the list of images.
   */
  @NonNull
  public static MergedViewBinding inflateCollectionMenu(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.editor_sub_menu_collection, null, false);
    int id = R.id.rcv_category;
    View category = ViewBindings.findChildViewById(root, id);
    if (category != null) {
      id = R.id.rcv_collection;
      View collection = ViewBindings.findChildViewById(root, id);
      if (collection != null) {
        return new MergedViewBinding(root, category, collection, 20);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
