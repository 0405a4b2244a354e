package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.bravovik.remoteforstarsat.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the message dialog (dialog_message).
 */
public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView bottomText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextInputEditText inputEt;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView topText;

  public DialogMessageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView bottomText, @NonNull AppCompatImageView icon,
      @NonNull TextInputEditText inputEt, @NonNull TextInputLayout inputLayout,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.icon = icon;
    this.inputEt = inputEt;
    this.inputLayout = inputLayout;
    this.title = title;
    this.topText = topText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    return new DialogMessageBinding((LinearLayoutCompat) rootView,
        rootView.findViewById(R.id.bottom_text), rootView.findViewById(R.id.icon),
        rootView.findViewById(R.id.input_et), rootView.findViewById(R.id.input_layout),
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.top_text));
  }
}
