package app.remote.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bravovik.remoteforstarsat.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the about screen (activity_about). Only five of the eleven constructor arguments are kept as
 * fields; the rest are taken so callers pass the full set but are then dropped.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView appVersion;

  @NonNull
  public final AppCompatEditText content;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final AppCompatEditText subject;

  /**
   * Argument order differs from field order, so callers must match parameters by position, not by
   * field name.
   */
  public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView aboutBody,
      @NonNull MaterialTextView appVersion, @NonNull MaterialTextView appVersionLabel,
      @NonNull AppCompatEditText content, @NonNull MaterialTextView contentLabel,
      @NonNull ViewFlipper flipper, @NonNull AppCompatImageView mailIcon,
      @NonNull MaterialButton send, @NonNull MaterialTextView sentText,
      @NonNull AppCompatEditText subject) {
    // rootView is the view getRoot returns, so it must be the outermost view of the hierarchy.
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.content = content;
    this.flipper = flipper;
    this.subject = subject;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    return new ActivityAboutBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.about_body),
        rootView.findViewById(R.id.app_version),
        rootView.findViewById(R.id.app_version_label),
        rootView.findViewById(R.id.content),
        rootView.findViewById(R.id.content_label),
        rootView.findViewById(R.id.flipper),
        rootView.findViewById(R.id.mail_icon),
        rootView.findViewById(R.id.send),
        rootView.findViewById(R.id.sent_text),
        rootView.findViewById(R.id.subject));
  }
}
