package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.remove.ui.SaveButtonState;
import app.remove.ui.TopAppBarClickListener;
import app.remove.ui.TopAppBarLongClickListener;
import ixvelio.app.remove.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The editor's top bar: a back button on the left, undo and redo in the middle and the save button
 * on the right. Undo, redo and back report to {@link Callbacks}; save reports to
 * {@link ActionListener}. A screen that only needs the back button passes its action to
 * {@link #setOnClicksListener}.
 */
public final class EditorTopAppBar extends LinearLayout {

    /** What the bar's buttons report to. */
    public interface Callbacks {
        void onUndo();

        void onRedo();

        /** The back button, unless {@link #setOnClicksListener} replaced its action. */
        void onClose();

        /** A long press on undo; returns true when it was handled. */
        boolean onUndoLongClick();
    }

    /** Told when the save button is clicked. */
    public interface ActionListener {
        void onAction();
    }

    private final ImageButton backButton;
    private final ImageButton undoButton;
    private final ImageButton redoButton;
    private final SaveButton saveButton;

    @Nullable
    private Callbacks callbacks;

    @Nullable
    private ActionListener actionListener;

    public EditorTopAppBar(@NonNull Context context) {
        this(context, null);
    }

    public EditorTopAppBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        setPadding(padding, 0, padding, 0);

        backButton = addIconButton(R.drawable.ic_baseline_arrow_back_24, "Back");
        View startSpace = new View(context);
        addView(startSpace, new LayoutParams(0, 0, 1f));
        undoButton = addIconButton(android.R.drawable.ic_menu_revert, "Undo");
        redoButton = addIconButton(android.R.drawable.ic_menu_rotate, "Redo");
        View endSpace = new View(context);
        addView(endSpace, new LayoutParams(0, 0, 1f));
        saveButton = new SaveButton(context, null);
        addView(saveButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        undoButton.setOnClickListener(new TopAppBarClickListener(this, 0));
        redoButton.setOnClickListener(new TopAppBarClickListener(this, 1));
        backButton.setOnClickListener(new TopAppBarClickListener(this, 2));
        undoButton.setOnLongClickListener(new TopAppBarLongClickListener(this));
        saveButton.setOnSave(() -> {
            if (actionListener != null) {
                actionListener.onAction();
            }
            return Unit.INSTANCE;
        });
    }

    private ImageButton addIconButton(@DrawableRes int iconRes, String description) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(iconRes);
        button.setBackgroundColor(0);
        button.setContentDescription(description);
        int padding = dp(12);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(dp(48), dp(48)));
        return button;
    }

    @Nullable
    public Callbacks getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(@Nullable Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Nullable
    public ActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(@Nullable ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Makes a back button click run onClick in place of {@link Callbacks#onClose}. */
    public void setOnClicksListener(@NonNull Function0<Unit> onClick) {
        backButton.setOnClickListener(v -> onClick.invoke());
    }

    public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackButtonEnabled(boolean enabled) {
        setButtonEnabled(backButton, enabled);
    }

    /** Replaces the back arrow, for example with a refresh icon on screens where back resets. */
    public void setBackIconRes(@DrawableRes int iconRes) {
        backButton.setImageResource(iconRes);
    }

    public void setUndoButtonEnabled(boolean enabled) {
        setButtonEnabled(undoButton, enabled);
    }

    public void setRedoButtonEnabled(boolean enabled) {
        setButtonEnabled(redoButton, enabled);
    }

    public boolean isSaveButtonVisible() {
        return saveButton.getVisibility() == VISIBLE;
    }

    /** A hidden save button keeps its place, so undo and redo stay centred. */
    public void setSaveButtonVisible(boolean visible) {
        saveButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setSaveButtonState(@NonNull SaveButtonState state) {
        saveButton.setState(state);
    }

    /** The saves left today, shown on the save button; null hides the count. */
    public void setSaveCount(@Nullable Integer count) {
        saveButton.setCounter(count);
    }

    private static void setButtonEnabled(ImageButton button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.4f);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
