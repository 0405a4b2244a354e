/*
 * Binds a screen layout whose root is a ConstraintLayout and keeps a frame container, an icon
 * button and a DiscreteScrollView. inflate inflates the layout, optionally adds it to a parent and
 * hands it to bind. bind finds five children by id and feeds them to the constructor. The getters
 * return the stored fields under the ids they were found by.
 */
package app.remote.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bravovik.remoteforstarsat.R;

import com.bravovik.remoteforstarsat.views.MaterialIconButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class ActivityZenveZaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialIconButton returnButton;

  @NonNull
  public final DiscreteScrollView scrollingItems;

  /**
   * itemDetailsBottomSheetContainer and topTitle are accepted but not stored; bind fills them from
   * header_container and title_tv.
   */
  public ActivityZenveZaBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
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

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public FrameLayout getAdsContainer() {
    return container;
  }

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public MaterialIconButton getNoAdsBtn() {
    return returnButton;
  }

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public DiscreteScrollView getRemotePickerView() {
    return scrollingItems;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ActivityZenveZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZenveZaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done separately with addView, so bind receives the inflated root rather than
    // the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_zenve_za, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names differ from the ids: ads_container fills container, no_ads_btn fills returnButton
   * and remote_picker_view fills scrollingItems. A root that is not a ConstraintLayout fails the
   * cast.
   */
  @NonNull
  public static ActivityZenveZaBinding bind(@NonNull View rootView) {
    return new ActivityZenveZaBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.ads_container),
        rootView.findViewById(R.id.header_container),
        rootView.findViewById(R.id.no_ads_btn),
        rootView.findViewById(R.id.remote_picker_view),
        rootView.findViewById(R.id.title_tv));
  }
}
