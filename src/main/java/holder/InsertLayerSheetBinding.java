package holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * The views of the insert-layer sheet (layout insert_new_layer_bottom_sheet_fragment).
 * InsertLayerSheet looks the views up itself and builds this with the public constructor.
 */
public final class InsertLayerSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The sheet's root frame, redrawn on each state change. */
  @NonNull
  public final FrameLayout contentFrame;

  /** The same root frame: white with rounded top corners unless fully expanded. */
  @NonNull
  public final FrameLayout sheetContainer;

  @NonNull
  public final TextView doneButton;

  /** Expands the sheet; shown while it is collapsed or half expanded. */
  @NonNull
  public final ImageView collapsedIcon;

  /** Back from the stock photos to the stock collections. */
  @NonNull
  public final ImageView backIcon;

  /** Closes the sheet; shown while it is fully expanded. */
  @NonNull
  public final ImageView expandedIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final EpoxyRecyclerView tabList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView fullScreenTitle;

  @NonNull
  public final View dragHandle;

  @NonNull
  public final ViewPager2 viewPager;

  public InsertLayerSheetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull TextView doneButton, @NonNull ImageView collapsedIcon, @NonNull ImageView backIcon,
      @NonNull ImageView expandedIcon, @NonNull LinearLayout bottomBar,
      @NonNull EpoxyRecyclerView tabList, @NonNull TextView titleText,
      @NonNull TextView fullScreenTitle, @NonNull View dragHandle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.sheetContainer = contentFrame;
    this.doneButton = doneButton;
    this.collapsedIcon = collapsedIcon;
    this.backIcon = backIcon;
    this.expandedIcon = expandedIcon;
    this.bottomBar = bottomBar;
    this.tabList = tabList;
    this.titleText = titleText;
    this.fullScreenTitle = fullScreenTitle;
    this.dragHandle = dragHandle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
