package app.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one search layout. Only five of the eleven constructor arguments are kept as
 * fields; the rest are taken so callers pass the full set but are then dropped.
 */
public final class SearchViewBinding implements ViewBinding {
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
   * Argument order differs from field order, so callers must match parameters by position, not by
   * field name.
   */
  public SearchViewBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView body,
      @NonNull MaterialTextView headline, @NonNull MaterialTextView headlineSub,
      @NonNull AppCompatEditText macInput, @NonNull MaterialTextView macInputStatusLabel,
      @NonNull ViewFlipper viewFlipper, @NonNull AppCompatImageView wolTipImg,
      @NonNull MaterialButton wolButton, @NonNull MaterialTextView wolTip,
      @NonNull AppCompatEditText wakeOnLanPackageInput) {
    // rootView is the view getRoot returns, so it must be the outermost view of the hierarchy.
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
}
