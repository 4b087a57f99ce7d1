package bindings;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * The views of a small dialog, as the minifier merged several dialogs' view bindings into one
 * class: the root and five child views, in the order each dialog gives them (the custom size
 * dialog: height field, message, apply, cancel, width field; the common dialog: icon, message,
 * title, secondary button, primary button). Each dialog casts the views to their own types.
 */
public final class EditorServiceItemBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View first;

  @NonNull
  public final View second;

  @NonNull
  public final View third;

  @NonNull
  public final View fourth;

  @NonNull
  public final View fifth;

  public EditorServiceItemBinding(@NonNull View root, @NonNull View first, @NonNull View second,
      @NonNull View third, @NonNull View fourth, @NonNull View fifth) {
    this.root = root;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
  }
}
