/*
 * Builds the touch-pad screen binding by inflating the touch pad layout and collecting its views
 * by id. inflate is the only factory. It passes the inflated root and five looked-up views to the
 * constructor, which keeps the root, the two LinearLayoutCompat containers and the custom touch
 * surface.
 */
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

public final class TouchPadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnsContainer;

  @NonNull
  public final LinearLayoutCompat gestureTitlesContainer;

  @NonNull
  public final TouchPadSurfaceView touchSurface;

  /**
   * leftViContainer and rightViContainer are required but dropped. btnsContainer and
   * gestureTitlesContainer share a type, so a swapped order compiles without error.
   */
  public TouchPadBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat btnsContainer,
      @NonNull ConstraintLayout leftViContainer, @NonNull LinearLayoutCompat gestureTitlesContainer,
      @NonNull ConstraintLayout rightViContainer, @NonNull TouchPadSurfaceView touchSurface) {
    this.rootView = rootView;
    this.btnsContainer = btnsContainer;
    this.gestureTitlesContainer = gestureTitlesContainer;
    this.touchSurface = touchSurface;
  }

  /**
   * Unlike the other factories here, attachToParent goes straight to LayoutInflater.inflate, which
   * returns the parent, not the inflated layout, when attaching to a non-null parent. In that case
   * the parent itself must be a ConstraintLayout, and every id lookup searches the whole parent
   * tree.
   */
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
