package app.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for an action card. Of eleven arguments only rootView, button, description,
 * layoutConstraintLayout and viewFlipper are kept.
 */
public final class ActionCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ConstraintLayout layoutConstraintLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * icon, caption, flagIndicator, subtitle, label and startXGuideline are required non-null yet
   * dropped after construction, so code needing them must find them through rootView.
   */
  public ActionCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView caption, @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView flagIndicator, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView label, @NonNull MaterialButton button,
      @NonNull ConstraintLayout layoutConstraintLayout, @NonNull ViewFlipper viewFlipper,
      @NonNull Guideline startXGuideline) {
    this.rootView = rootView;
    this.description = description;
    this.button = button;
    this.layoutConstraintLayout = layoutConstraintLayout;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
