/*
 * View binding for the learn-more screen. bind looks up each child of the inflated root by id and
 * hands the views to the constructor, which keeps six of them as public fields. The inflate
 * overloads build the layout detached, add it to the parent only when asked, then bind it.
 */
package app.remote.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bravovik.remoteforstarsat.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding for the learn-more screen (activity_learn_more). The buttonsContainer and rootConstraintLayout arguments are accepted
 * but never stored.
 */
public final class ActivityLearnMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BlurView tabsContainer;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SmartTabLayout tabLayout;

  /**
   * Arguments arrive in bind's order: the content_container view comes in as buttonsContainer and
   * tabs_content as rootConstraintLayout.
   */
  public ActivityLearnMoreBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adsContainer,
      @NonNull ConstraintLayout buttonsContainer, @NonNull ViewPager2 pager,
      @NonNull SmartTabLayout tabLayout, @NonNull BlurView tabsContainer,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tabsContainer = tabsContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a non-null parent only supplies the root's layout params here, and
    // addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.activity_learn_more, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnMoreBinding bind(@NonNull View rootView) {
    // Casts the root to ConstraintLayout, so binding any other root type throws
    // ClassCastException; each id is searched in the whole tree under rootView.
    return new ActivityLearnMoreBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.ads_container), rootView.findViewById(R.id.content_container),
        rootView.findViewById(R.id.pager), rootView.findViewById(R.id.tab_layout),
        rootView.findViewById(R.id.tabs_container), rootView.findViewById(R.id.tabs_content),
        rootView.findViewById(R.id.toolbar));
  }
}
