/*
 * Ties the wake-on-LAN screen layout to typed view references. inflate builds the tree and hands
 * its root to bind. bind looks up each view by id and feeds them, by position, to the constructor,
 * which stores them as public fields. The item subtree is turned into its own binding inside bind,
 * before the constructor runs.
 */
package com.bravovik.remoteforstarsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bravovik.remoteforstarsat.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.bravovik.remoteforstarsat.views.IfForSomeReasonView;

/**
 * Binding for the wake-on-LAN screen (activity_wake_on_lan.xml). It nests a MacAddressBinding as its item field, so that child
 * binding's root is part of this hierarchy.
 */
public final class ActivityWakeOnLanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final IfForSomeReasonView ifForSomeReasonContainer;

  @NonNull
  public final LinearLayoutCompat itemContainer;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final MaterialButton previousBtn;

  @NonNull
  public final MaterialTextView supplement;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MacAddressBinding wakeOnLanItem;

  /**
   * dialogContainer is accepted but dropped.
   */
  public ActivityWakeOnLanBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adsContainer,
      @NonNull ConstraintLayout dialogContainer, @NonNull IfForSomeReasonView ifForSomeReasonContainer,
      @NonNull LinearLayoutCompat itemContainer, @NonNull MaterialButton nextBtn,
      @NonNull MaterialButton previousBtn, @NonNull ScrollView scrollView,
      @NonNull MaterialTextView supplement, @NonNull Toolbar toolbar,
      @NonNull MacAddressBinding wakeOnLanItem) {
    // wakeOnLanItem is stored as given, so the item's views are reached through that binding
    // rather than through fields of this class.
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.ifForSomeReasonContainer = ifForSomeReasonContainer;
    this.itemContainer = itemContainer;
    this.nextBtn = nextBtn;
    this.previousBtn = previousBtn;
    this.supplement = supplement;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.wakeOnLanItem = wakeOnLanItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWakeOnLanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWakeOnLanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams built from its layout_
    // attributes. The root is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wake_on_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWakeOnLanBinding bind(@NonNull View root) {
    // The root is cast to ConstraintLayout and each lookup to its parameter's type, so a view of a
    // different type throws ClassCastException. content_container fills the dialogContainer
    // argument. scroll_view comes before supplement because that is the parameter order, not the
    // field order.
    return new ActivityWakeOnLanBinding((ConstraintLayout) root, root.findViewById(R.id.ads_container),
        root.findViewById(R.id.content_container), root.findViewById(R.id.if_for_some_reason_container),
        root.findViewById(R.id.item_container), root.findViewById(R.id.next_btn),
        root.findViewById(R.id.previous_btn), root.findViewById(R.id.scroll_view),
        root.findViewById(R.id.supplement), root.findViewById(R.id.toolbar),
        MacAddressBinding.bind(root.findViewById(R.id.wake_on_lan_item)));
  }
}
