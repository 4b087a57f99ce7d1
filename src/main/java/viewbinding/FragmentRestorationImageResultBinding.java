/*
 * Wraps the fragment_restoration_image_result layout, whose root is a BeforeAfterImageSlider, and
 * hands that root back through getRoot. Both inflate overloads end in bind, which checks the view
 * and casts it; the one-argument inflate builds the layout without a parent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BeforeAfterImageSlider;
import java.lang.NullPointerException;
import java.lang.Override;

/**
 * The views of fragment_restoration_image_result: the before/after slider, which is the layout's
 * root.
 */
public final class FragmentRestorationImageResultBinding implements ViewBinding {
  @NonNull
  private final BeforeAfterImageSlider rootView;

  private FragmentRestorationImageResultBinding(@NonNull BeforeAfterImageSlider rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BeforeAfterImageSlider getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorationImageResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorationImageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same result as
    // attaching here; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_restoration_image_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorationImageResultBinding bind(@NonNull View rootView) {
    // A Java caller can still pass null despite @NonNull, and it then gets a NullPointerException
    // naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A view that is not a BeforeAfterImageSlider makes this cast throw ClassCastException.
    return new FragmentRestorationImageResultBinding((BeforeAfterImageSlider) rootView);
  }
}
