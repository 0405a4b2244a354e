package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.bravovik.remoteforstarsat.views.customswitchview.CustomSwitchView;

/**
 * Binding for the device list screen. It exposes thirteen fields, including header, list, flipper,
 * toolbar and both dedicated buttons.
 */
public final class DeviceListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final LinearLayoutCompat headline;

  /**
   * Typed as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final MaterialButton nameDedicatedBtn;

  @NonNull
  public final MaterialTextView nameTv;

  @NonNull
  public final MaterialButton searchDedicatedBtn;

  @NonNull
  public final RecyclerView searchResultsRecyclerView;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final CustomSwitchView viewFlipperSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Seventeen positional arguments. headlineText, oneMomentPlease, nameTvContainerConstraint and
   * viewFlipperViews are taken but not stored. Several arguments share a type, such as
   * MaterialButton twice and ConstraintLayout four times, so swapping two of them still compiles
   * and binds the wrong view.
   */
  public DeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ConstraintLayout headerContainer, @NonNull MaterialTextView headlineText,
      @NonNull LinearLayoutCompat headline, @NonNull MaterialTextView oneMomentPlease,
      @NonNull ConstraintLayout nameTvContainerConstraint, @NonNull View line,
      @NonNull RecyclerView searchResultsRecyclerView, @NonNull MaterialTextView nameTv,
      @NonNull MaterialButton nameDedicatedBtn, @NonNull ViewFlipper viewFlipper,
      @NonNull CustomSwitchView viewFlipperSwitch, @NonNull ConstraintLayout viewFlipperViews,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull MaterialButton searchDedicatedBtn) {
    this.rootView = rootView;
    this.container = container;
    this.headerContainer = headerContainer;
    this.headline = headline;
    this.line = line;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
    this.nameTv = nameTv;
    this.nameDedicatedBtn = nameDedicatedBtn;
    this.viewFlipper = viewFlipper;
    this.viewFlipperSwitch = viewFlipperSwitch;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.searchDedicatedBtn = searchDedicatedBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
