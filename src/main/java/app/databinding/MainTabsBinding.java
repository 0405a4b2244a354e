package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import eightbitlab.com.blurview.BlurView;

/**
 * Holds the tab screen views. The buttonsContainer and rootConstraintLayout arguments are accepted
 * but never stored.
 */
public final class MainTabsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurConstraintLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final SmartTabLayout viewPagerTab;

  /**
   * Every argument is marked non-null, and each stored one is assigned once into a final field.
   */
  public MainTabsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ConstraintLayout buttonsContainer, @NonNull ViewPager2 viewPager,
      @NonNull SmartTabLayout viewPagerTab, @NonNull BlurView blurConstraintLayout,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.viewPager = viewPager;
    this.viewPagerTab = viewPagerTab;
    this.blurConstraintLayout = blurConstraintLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same rootView passed in, never a new view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
