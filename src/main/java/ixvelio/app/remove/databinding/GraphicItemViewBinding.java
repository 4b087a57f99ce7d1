/*
 * Binds graphic_item_view's image and Pro badge to typed fields, either by inflating the layout
 * into a parent and finding the views there, or by finding them under an existing root; a missing
 * view fails with its resource name.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ixvelio.app.remove.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * The views of graphic_item_view: the graphic and the Pro badge over its corner.
 */
public final class GraphicItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivPro;

  private GraphicItemViewBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull ImageView ivPro) {
    this.rootView = rootView;
    this.image = image;
    this.ivPro = ivPro;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphicItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are attached straight to the parent, so a parent is required even though
    // the parameter is marked non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the views to it, so the parent itself becomes the binding's
    // root.
    inflater.inflate(R.layout.graphic_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GraphicItemViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it still names the first view not found: if
    // image is found but iv_pro is not, the message names iv_pro.
    int id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
      id = R.id.iv_pro;
      ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro != null) {
        return new GraphicItemViewBinding(rootView, image, ivPro);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
