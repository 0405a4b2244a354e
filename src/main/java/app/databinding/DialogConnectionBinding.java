/*
 * Holds typed references to the connection dialog's views: inflate builds the dialog_connection
 * layout and hands its root to bind, which finds the action and close buttons, the message text
 * and the progress bar by id and passes them to the constructor, where each final field is set
 * once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.bravovik.remoteforstarsat.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the IR dongle check dialog (dialog_connection).
 */
public final class DialogConnectionBinding implements ViewBinding {
  /**
   * Must be a LinearLayoutCompat, since bind casts the root to it.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton actionBtn;

  @NonNull
  public final MaterialButton closeBtn;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final ProgressBar progress;

  public DialogConnectionBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton actionBtn,
      @NonNull MaterialButton closeBtn, @NonNull AppCompatTextView message, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.closeBtn = closeBtn;
    this.message = message;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; the root is added below only
    // when asked, and the one-argument form passes a null parent.
    View root = inflater.inflate(R.layout.dialog_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectionBinding bind(@NonNull View rootView) {
    // The found views go straight into @NonNull fields, so the layout must contain each of these
    // four ids.
    return new DialogConnectionBinding((LinearLayoutCompat) rootView,
        rootView.findViewById(R.id.action_btn), rootView.findViewById(R.id.close_btn),
        rootView.findViewById(R.id.message), rootView.findViewById(R.id.progress));
  }
}
