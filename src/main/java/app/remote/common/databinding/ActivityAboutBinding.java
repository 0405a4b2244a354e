/*
 * Binds the about screen layout. inflate inflates it, optionally attaches it, then calls bind,
 * which finds ten children of the ConstraintLayout root by id and passes them with the root to the
 * constructor. Four children are kept: a headline text, two edit texts and a ViewFlipper. The
 * getters return them under the id names bind used.
 */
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView headline;

  @NonNull
  public final AppCompatEditText macInput;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final AppCompatEditText wakeOnLanPackageInput;

  /**
   * Five of the eleven arguments are stored. body, headlineSub, macInputStatusLabel, wolTipImg,
   * wolButton and wolTip are discarded. Several slots share MaterialTextView or AppCompatEditText,
   * so only position decides the pairing. For example, swapping content and subject in bind would
   * swap macInput and wakeOnLanPackageInput without any error.
   */
  public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView body,
      @NonNull MaterialTextView headline, @NonNull MaterialTextView headlineSub,
      @NonNull AppCompatEditText macInput, @NonNull MaterialTextView macInputStatusLabel,
      @NonNull ViewFlipper viewFlipper, @NonNull AppCompatImageView wolTipImg,
      @NonNull MaterialButton wolButton, @NonNull MaterialTextView wolTip,
      @NonNull AppCompatEditText wakeOnLanPackageInput) {
    this.rootView = rootView;
    this.headline = headline;
    this.macInput = macInput;
    this.viewFlipper = viewFlipper;
    this.wakeOnLanPackageInput = wakeOnLanPackageInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public MaterialTextView getAppVersion() {
    return headline;
  }

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public AppCompatEditText getContent() {
    return macInput;
  }

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public ViewFlipper getFlipper() {
    return viewFlipper;
  }

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public AppCompatEditText getSubject() {
    return wakeOnLanPackageInput;
  }

  /**
   * Inflates with no parent and leaves the view unattached.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params. The addView below does the attaching, so
    // bind sees the inflated root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Pairing by position: app_version fills headline, content fills macInput, flipper fills
   * viewFlipper and subject fills wakeOnLanPackageInput. about_body, app_version_label,
   * content_label, mail_icon, send and sent_text fill dropped slots.
   */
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
