/*
 * A view that adds nothing to HomeBackgroundView; its two-argument constructor is the one Android
 * uses when inflating it from an XML layout.
 */
package ixvelio.app.remove.melvovan.screen.home.list;

import android.content.Context;
import android.util.AttributeSet;

import ixvelio.app.remove.melvovan.screen.home.view.HomeBackgroundView;

public final class TemplateListView extends HomeBackgroundView {

  public TemplateListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
