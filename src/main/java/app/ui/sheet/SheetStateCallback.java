/*
 * Reacts to bottom sheet movement for one of two hosts, chosen by mode. For the background
 * generation confirm dialog it only dismisses the dialog in some settled states. For the insert
 * layer sheet, onSlide keeps the bottom bar and the pager padding in step with the sheet's top
 * edge, and onStateChanged swaps the header views and background between the expanded and
 * collapsed looks. The host is cast to the class that matches mode, so a wrong pairing throws
 * ClassCastException.
 */
package app.ui.sheet;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import holder.InsertLayerSheetBinding;

import editor.insertlayer.sheet.InsertLayerSheet;

import ixvelio.app.remove.R;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    // 0: background generation confirm dialog, otherwise the insert layer sheet
    public final int mode;
    public final BottomSheetDialogFragment host;

    public SheetStateCallback(BottomSheetDialogFragment bottomSheetDialogFragment, int mode) {
        this.mode = mode;
        this.host = bottomSheetDialogFragment;
    }

    private final void skipSheetPadding(View view) {}

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        // Mode 0 ignores sliding and reacts only to settled states.
        switch (mode) {
            case 0:
                break;
            default:
                {
                    InsertLayerSheet sheet = (InsertLayerSheet) this.host;
                    int bottomHeight = sheet.getResources()
                            .getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height);
                    InsertLayerSheetBinding binding = sheet.getBinding();
                    // The translation is sheet height minus sheet top minus the bottom bar
                    // dimension. A 2000 px sheet with top 600 and a 150 px dimension gives 1250.
                    float translation = bottomSheet.getHeight() - bottomSheet.getTop() - bottomHeight;
                    ((LinearLayout) binding.bottomBar).setTranslationY(translation);
                    int top = bottomSheet.getTop();
                    // The pager's bottom padding is that dimension plus the sheet top, 150 + 600 =
                    // 750 in the same example, so it grows as the sheet is dragged down.
                    int padding = sheet.getResources().getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height) + top;
                    ((ViewPager2) sheet.getBinding().viewPager).setPadding(0, 0, 0, padding);
                    break;
                }
        }
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        switch (mode) {
            // Expanded, dragging, settling and hidden states leave the dialog open.
            case 0:
                // Collapsed or half expanded closes the dialog
                if (newState == 4 || newState == 6) {
                    ((BackgroundGenerationConfirmDialogFragment) this.host).dismiss();
                }
                return;
            default:
                {
                    // The content frame is invalidated for every state before the header views are
                    // switched.
                    InsertLayerSheet sheet = (InsertLayerSheet) this.host;
                    ((FrameLayout) sheet.getBinding().contentFrame).invalidate();
                    // State 3 is expanded, and 4 and 6 are collapsed and half expanded. Other
                    // states, such as dragging and settling, keep the current header views.
                    if (newState != 3) {
                        // Collapsed look: the expanded icon is gone (8), the title, collapsed icon
                        // and drag handle are visible (0), and the top of the background is
                        // rounded white.
                        if (newState == 4 || newState == 6) {
                            ((ImageView) sheet.getBinding().expandedIcon).setVisibility(8);
                            ((TextView) sheet.getBinding().titleText).setVisibility(0);
                            ((ImageView) sheet.getBinding().collapsedIcon).setVisibility(0);
                            ((View) sheet.getBinding().dragHandle).setVisibility(0);
                            ((FrameLayout) sheet.getBinding().sheetContainer).setBackgroundResource(R.drawable.bg_white_rounded_top);
                            Dialog dialog = sheet.getDialog();
                            if (dialog != null) {
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND. The
                                    // dialog or its window may be null, so each is checked first.
                                    window.addFlags(2);
                                }
                            }
                        }
                    } else {
                        // Fully expanded
                        ((ImageView) sheet.getBinding().expandedIcon).setVisibility(0);
                        ((TextView) sheet.getBinding().titleText).setVisibility(8);
                        ((ImageView) sheet.getBinding().collapsedIcon).setVisibility(8);
                        ((View) sheet.getBinding().dragHandle).setVisibility(4);
                        ((FrameLayout) sheet.getBinding().sheetContainer).setBackgroundColor(-1);
                        Dialog dialog = sheet.getDialog();
                        if (dialog != null) {
                            Window window = dialog.getWindow();
                            if (window != null) {
                                // Expanded look: the expanded icon is shown and the title and
                                // collapsed icon are gone. The drag handle is INVISIBLE (4), so it
                                // keeps its space, the background is opaque white (-1), and the
                                // dim flag is cleared.
                                window.clearFlags(2);
                            }
                        }
                    }
                    Dialog dialog = sheet.getDialog();
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.clearFlags(2);
                        }
                    }
                    return;
                }
        }
    }
}
