package app.remote.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for a row with a label, a hint and a switch. All four arguments are stored, so every
 * view passed in stays reachable.
 */
public final class CustomSwitchViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView hint;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final SwitchMaterial toggle;

  // The names CustomSwitchView (CustomSwitchViewBinding) reads.
  public final MaterialTextView endTextView;
  public final MaterialTextView startTextView;
  public final SwitchMaterial switchView;

  /**
   * hint and label share a type, so swapping their positions compiles silently.
   */
  public CustomSwitchViewBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView hint,
      @NonNull MaterialTextView label, @NonNull SwitchMaterial toggle) {
    this.rootView = rootView;
    this.hint = hint;
    this.label = label;
    this.toggle = toggle;
    this.endTextView = hint;
    this.startTextView = label;
    this.switchView = toggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
