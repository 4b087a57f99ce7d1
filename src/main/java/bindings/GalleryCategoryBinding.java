package bindings;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * The views of a gallery album item (layout editor_sub_menu_item_gallery_category): the item view
 * and its title.
 */
public final class GalleryCategoryBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View titleView;

  public GalleryCategoryBinding(@NonNull View root, @NonNull View titleView) {
    this.root = root;
    this.titleView = titleView;
  }
}
