/*
 * Ties the search screen layout to typed view references. inflate builds the view tree and hands
 * its root to bind. bind looks up every view by id and passes them, by position, to the
 * constructor, which keeps most of them as public fields. getRoot returns the same root that bind
 * cast to ConstraintLayout.
 */
package com.bravovik.remoteforstarsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.bravovik.remoteforstarsat.R;
import com.bravovik.remoteforstarsat.views.customswitchview.CustomSwitchView;

/**
 * Binding for the search screen (activity_search.xml). It exposes thirteen fields, including header, list, flipper,
 * toolbar and both dedicated buttons.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final ConstraintLayout connectUsingContainer;

  @NonNull
  public final LinearLayoutCompat connectionContainer;

  @NonNull
  public final View line;

  @NonNull
  public final MaterialButton refreshBtn;

  @NonNull
  public final MaterialTextView noDevicesFoundLabel;

  @NonNull
  public final MaterialButton wifiBtn;

  @NonNull
  public final RecyclerView lst;

  @NonNull
  public final ViewFlipper refreshFlipper;

  @NonNull
  public final CustomSwitchView stateSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView topExplanation;

  /**
   * Four arguments are taken but kept in no field: headlineText, oneMomentPlease,
   * nameTvContainerConstraint and viewFlipperViews.
   */
  public ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adsContainer,
      @NonNull ConstraintLayout connectUsingContainer, @NonNull MaterialTextView headlineText,
      @NonNull LinearLayoutCompat connectionContainer, @NonNull MaterialTextView oneMomentPlease,
      @NonNull ConstraintLayout nameTvContainerConstraint, @NonNull View line,
      @NonNull RecyclerView lst, @NonNull MaterialTextView noDevicesFoundLabel,
      @NonNull MaterialButton refreshBtn, @NonNull ViewFlipper refreshFlipper,
      @NonNull CustomSwitchView stateSwitch, @NonNull ConstraintLayout viewFlipperViews,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView topExplanation,
      @NonNull MaterialButton wifiBtn) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.connectUsingContainer = connectUsingContainer;
    this.connectionContainer = connectionContainer;
    this.line = line;
    this.lst = lst;
    this.noDevicesFoundLabel = noDevicesFoundLabel;
    this.refreshBtn = refreshBtn;
    this.refreshFlipper = refreshFlipper;
    this.stateSwitch = stateSwitch;
    this.toolbar = toolbar;
    this.topExplanation = topExplanation;
    this.wifiBtn = wifiBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams, and the tree is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build LayoutParams from the root's
    // layout_ attributes without adding the root. The root is added on the next lines only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so bind is the one place where views are looked up.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View root) {
    // The arguments are positional and must follow the constructor's parameter order. Each
    // findViewById result is cast to its parameter's type, so either of these throws
    // ClassCastException: a view of another type under one of these ids, or a root that is not a
    // ConstraintLayout. connect_using_title fills headlineText, no_devices_found_container fills
    // nameTvContainerConstraint, and refresh_views fills viewFlipperViews.
    return new ActivitySearchBinding((ConstraintLayout) root, root.findViewById(R.id.ads_container),
        root.findViewById(R.id.connect_using_container), root.findViewById(R.id.connect_using_title),
        root.findViewById(R.id.connection_container), root.findViewById(R.id.one_moment_please),
        root.findViewById(R.id.no_devices_found_container), root.findViewById(R.id.line),
        root.findViewById(R.id.lst), root.findViewById(R.id.no_devices_found_label),
        root.findViewById(R.id.refresh_btn), root.findViewById(R.id.refresh_flipper),
        root.findViewById(R.id.state_switch), root.findViewById(R.id.refresh_views),
        root.findViewById(R.id.toolbar), root.findViewById(R.id.top_explanation),
        root.findViewById(R.id.wifi_btn));
  }
}
