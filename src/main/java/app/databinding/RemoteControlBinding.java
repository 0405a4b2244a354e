package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.bravovik.remoteforstarsat.views.MaterialIconButton;

/**
 * Binding for a remote control pad. Only rlControl and spinnerStyleSpinner are exposed besides the
 * root.
 */
public final class RemoteControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rlControl;

  @NonNull
  public final AppCompatSpinner spinnerStyleSpinner;

  /**
   * The five direction and OK buttons, the label, the row, dialogViewText and the fakeButton
   * guideline are all taken but dropped, so they are not reachable through fields.
   */
  public RemoteControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rlControl, @NonNull MaterialTextView dialogViewText,
      @NonNull Guideline fakeButton, @NonNull MaterialIconButton icBtnDown,
      @NonNull MaterialIconButton icBtnLeft, @NonNull MaterialIconButton icBtnOk,
      @NonNull LinearLayoutCompat rowCustom, @NonNull MaterialTextView spinnerLabel,
      @NonNull AppCompatSpinner spinnerStyleSpinner, @NonNull MaterialIconButton icBtnRight,
      @NonNull MaterialIconButton icBtnUp) {
    this.rootView = rootView;
    this.rlControl = rlControl;
    this.spinnerStyleSpinner = spinnerStyleSpinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
