/*
 * Binds a remote-control pad layout. bind collects twelve views under a given root by id and
 * passes them in one call to the constructor. The constructor keeps three of them and drops the
 * other nine, which are fetched only to fill parameter slots.
 */
package app.databinding;

import android.view.View;

import com.bravovik.remoteforstarsat.R;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.bravovik.remoteforstarsat.views.MaterialIconButton;

/**
 * Binding for a remote control pad. Only panel and tvsSpinner are exposed besides the root.
 */
public final class RemoteControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final AppCompatSpinner tvsSpinner;

  /**
   * Argument order must match bind exactly, since every slot is filled by position and the types
   * are the only check. The ten arguments other than rootView, panel and tvsSpinner are discarded,
   * so their order affects nothing stored.
   */
  public RemoteControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout panel, @NonNull MaterialTextView dialogViewText,
      @NonNull Guideline fakeButton, @NonNull MaterialIconButton icBtnDown,
      @NonNull MaterialIconButton icBtnLeft, @NonNull MaterialIconButton icBtnOk,
      @NonNull LinearLayoutCompat rowCustom, @NonNull MaterialTextView spinnerLabel,
      @NonNull AppCompatSpinner tvsSpinner, @NonNull MaterialIconButton icBtnRight,
      @NonNull MaterialIconButton icBtnUp) {
    this.rootView = rootView;
    this.panel = panel;
    this.tvsSpinner = tvsSpinner;
  }

  /**
   * The root is cast to ConstraintLayout, so a root of another type throws ClassCastException.
   * findViewById takes its result type from the parameter slot, so an id that names a view of
   * another class fails with ClassCastException at this call, and an id not found passes null.
   */
  @NonNull
  public static RemoteControlBinding bind(@NonNull View root) {
    return new RemoteControlBinding((ConstraintLayout) root, root.findViewById(R.id.panel),
        root.findViewById(R.id.dialog_view_text), root.findViewById(R.id.fake_button),
        root.findViewById(R.id.ic_btn_down), root.findViewById(R.id.ic_btn_left), root.findViewById(R.id.ic_btn_ok),
        root.findViewById(R.id.row_custom), root.findViewById(R.id.spinner_label), root.findViewById(R.id.tvs_spinner),
        root.findViewById(R.id.ic_btn_right), root.findViewById(R.id.ic_btn_up));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
