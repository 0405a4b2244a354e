package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bravovik.remoteforstarsat.views.MaterialIconButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Binding for a carousel screen with a return button and a scrolling list.
 */
public final class CarouselBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialIconButton returnButton;

  @NonNull
  public final DiscreteScrollView scrollingItems;

  /**
   * itemDetailsBottomSheetContainer and topTitle are required non-null but not kept, so nothing
   * outside this class can reach them through these fields.
   */
  public CarouselBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ConstraintLayout itemDetailsBottomSheetContainer,
      @NonNull MaterialIconButton returnButton, @NonNull DiscreteScrollView scrollingItems,
      @NonNull AppCompatTextView topTitle) {
    this.rootView = rootView;
    this.container = container;
    this.returnButton = returnButton;
    this.scrollingItems = scrollingItems;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
