package ixvelio.app.remove.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.remove.ui.EditorBottomBarAction;
import app.remove.ui.EditorBottomBarController;
import ixvelio.app.remove.R;

/**
 * The bar under a tool's editor: cancel on the left, the tool's title in the middle and done (or
 * apply) on the right. Done and cancel report to the {@link EditorBottomBarController} set with
 * {@link #setCallbacks}; apply reports to {@link #getListener()}. A badge on done shows the uses of
 * the tool left today.
 */
public final class EditorBottomBar extends LinearLayout {

    /** Told when the apply button is clicked. */
    public interface OnActionListener {
        void onAction();
    }

    private final ImageButton cancelButton;
    private final TextView titleView;
    private final ImageButton doneButton;
    private final TextView countView;
    private final ImageButton applyButton;

    @Nullable
    private EditorBottomBarController controller;

    @Nullable
    private OnActionListener listener;

    public EditorBottomBar(@NonNull Context context) {
        this(context, null);
    }

    public EditorBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        setPadding(padding, 0, padding, 0);

        cancelButton = createIconButton(R.drawable.ic_close, context.getString(R.string.common_cancel));
        addView(cancelButton, new LayoutParams(dp(40), dp(40)));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        titleView.setTextColor(Color.parseColor("#212121"));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        FrameLayout doneContainer = new FrameLayout(context);
        doneButton = createIconButton(R.drawable.ic_check_green_circle, context.getString(R.string.common_done));
        doneContainer.addView(doneButton, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER));
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        countView.setGravity(Gravity.CENTER);
        countView.setMinWidth(dp(16));
        countView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(dp(8));
        badge.setColor(Color.parseColor("#FF5252"));
        countView.setBackground(badge);
        countView.setVisibility(GONE);
        doneContainer.addView(countView,
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.END));
        addView(doneContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        applyButton = createIconButton(R.drawable.ic_check_green_circle, context.getString(R.string.common_done));
        applyButton.setVisibility(GONE);
        addView(applyButton, new LayoutParams(dp(40), dp(40)));

        doneButton.setOnClickListener(v -> new EditorBottomBarAction(this, 0).invoke());
        cancelButton.setOnClickListener(v -> new EditorBottomBarAction(this, 1).invoke());
        applyButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction();
            }
        });
    }

    private ImageButton createIconButton(@DrawableRes int iconRes, String description) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(iconRes);
        button.setBackgroundColor(0);
        button.setContentDescription(description);
        int padding = dp(8);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** Done runs its primary action and cancel its secondary one. */
    public void setCallbacks(@Nullable EditorBottomBarController controller) {
        this.controller = controller;
    }

    @Nullable
    public EditorBottomBarController getController() {
        return controller;
    }

    @Nullable
    public OnActionListener getListener() {
        return listener;
    }

    public void setListener(@Nullable OnActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(@NonNull CharSequence title) {
        titleView.setText(title);
    }

    /** The uses left today, shown on the done button; null hides the badge. */
    public void setCount(@Nullable Integer count) {
        countView.setText(count == null ? "" : String.valueOf(count));
        countView.setVisibility(count == null ? GONE : VISIBLE);
    }

    public void setButtonDoneEnabled(boolean enabled) {
        doneButton.setEnabled(enabled);
        doneButton.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setDoneButtonVisible(boolean visible) {
        ((FrameLayout) doneButton.getParent()).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setApplyButtonVisible(boolean visible) {
        applyButton.setVisibility(visible ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
