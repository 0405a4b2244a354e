/*
 * Typed references to the remote page: bind takes a root view the caller has already inflated and
 * finds the remote picture, the button overlay container, the surrounding container and the
 * floating menu by id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravovik.remoteforstarsat.R;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Binding for the remote page: the remote picture with its buttons laid over it.
 */
public final class RemoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View remoteContainer;

  @NonNull
  public final FrameLayout btnsContainer;

  @NonNull
  public final ImageView remoteIv;

  @NonNull
  public final FloatingActionMenu fab;

  /**
   * Private, so instances come only from bind.
   */
  private RemoteBinding(@NonNull FrameLayout rootView, @NonNull View remoteContainer,
      @NonNull FrameLayout btnsContainer, @NonNull ImageView remoteIv, @NonNull FloatingActionMenu fab) {
    this.rootView = rootView;
    this.remoteContainer = remoteContainer;
    this.btnsContainer = btnsContainer;
    this.remoteIv = remoteIv;
    this.fab = fab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteBinding bind(@NonNull View root) {
    // The root is cast to FrameLayout; remote_container is kept as a plain View, while the others
    // take their concrete types.
    return new RemoteBinding((FrameLayout) root, root.findViewById(R.id.remote_container),
        root.findViewById(R.id.btns_container), root.findViewById(R.id.remote_iv), root.findViewById(R.id.fab));
  }
}
