package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import com.bravovik.remoteforstarsat.R;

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

  // The names TouchpadFragment reads.
  public final LinearLayoutCompat btnsContainer;
  public final LinearLayoutCompat gestureTitlesContainer;
  public final TouchPadSurfaceView touchSurface;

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
    this.btnsContainer = leftVi;
    this.gestureTitlesContainer = rightVi;
    this.touchSurface = touchPad;
  }

  @NonNull
  public static TouchPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_touch_pad, parent, attachToParent);
    return new TouchPadBinding((ConstraintLayout) root, root.findViewById(R.id.btns_container),
        root.findViewById(R.id.left_vi_container), root.findViewById(R.id.gesture_titles_container),
        root.findViewById(R.id.right_vi_container), root.findViewById(R.id.touch_surface));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
