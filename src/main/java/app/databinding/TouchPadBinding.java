package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bravovik.remoteforstarsat.pelrelix.features.touchpad.TouchPadSurfaceView;

/**
 * Binding for a touch pad screen with two side panels.
 */
public final class TouchPadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat leftVi;

  @NonNull
  public final LinearLayoutCompat rightVi;

  @NonNull
  public final TouchPadSurfaceView touchPad;

  /**
   * leftViContainer and rightViContainer are required but dropped. leftVi and rightVi share a
   * type, so a swapped order compiles without error.
   */
  public TouchPadBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat leftVi,
      @NonNull ConstraintLayout leftViContainer, @NonNull LinearLayoutCompat rightVi,
      @NonNull ConstraintLayout rightViContainer, @NonNull TouchPadSurfaceView touchPad) {
    this.rootView = rootView;
    this.leftVi = leftVi;
    this.rightVi = rightVi;
    this.touchPad = touchPad;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
