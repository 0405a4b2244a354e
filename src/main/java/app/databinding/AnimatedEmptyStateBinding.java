/*
 * Holds direct references to four views of an empty-state layout: its ConstraintLayout root, an
 * action button, a Lottie animation view and a message text. There is no inflate or bind method,
 * so callers build it through the constructor with views they have already found.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class AnimatedEmptyStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionBtn;

  @NonNull
  public final LottieAnimationView animatedNoDevicesFoundMapping;

  @NonNull
  public final AppCompatTextView noDevicesFoundMessage;

  /**
   * Stores each argument as given; nothing is looked up or checked here.
   */
  public AnimatedEmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionBtn,
      @NonNull LottieAnimationView animatedNoDevicesFoundMapping,
      @NonNull AppCompatTextView noDevicesFoundMessage) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.animatedNoDevicesFoundMapping = animatedNoDevicesFoundMapping;
    this.noDevicesFoundMessage = noDevicesFoundMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
