/*
 * Holds a custom switch's views: a LinearLayoutCompat root, a SwitchMaterial and two
 * MaterialTextViews, one named start and one named end. getRoot returns the root for the
 * ViewBinding contract.
 */
package app.remote.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class CustomSwitchViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView endTextView;

  @NonNull
  public final MaterialTextView startTextView;

  @NonNull
  public final SwitchMaterial switchView;

  /**
   * endTextView and startTextView share a type, so swapping their positions compiles silently.
   */
  public CustomSwitchViewBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView endTextView,
      @NonNull MaterialTextView startTextView, @NonNull SwitchMaterial switchView) {
    // All four arguments are kept as given. There is no factory here, so callers must find the
    // views themselves.
    this.rootView = rootView;
    this.endTextView = endTextView;
    this.startTextView = startTextView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
