/*
 * Builds the drawer-based container screen from its layout. inflate is the only factory: it
 * inflates the layout with no parent, then passes the root and its children found by id to the
 * constructor. The constructor keeps eleven views, among them the drawer slider, the ViewPager2,
 * the tab layout with its blur container, a custom state switch, the toolbar and a text input.
 */
package core.remote.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.bravovik.remoteforstarsat.R;
import com.bravovik.remoteforstarsat.views.KeyboardTextEdit;
import com.bravovik.remoteforstarsat.views.customswitchview.CustomSwitchView;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding for the drawer screen. The root is a DrawerLayout, and a separate drawerLayout field also
 * holds a DrawerLayout; they may be different views, since each is set from its own argument.
 */
public final class ActivityOnlineContainerBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final MaterialDrawerSliderView drawer;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final BlurView tabsContainer;

  @NonNull
  public final KeyboardTextEdit userInputEt;

  @NonNull
  public final CustomSwitchView stateSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Fourteen arguments come in and three are dropped: drawerContentLayout, searchViewDrawerBtn and
   * searchViewRl. The two dropped ConstraintLayout slots can trade places without a compile error.
   */
  public ActivityOnlineContainerBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout adsContainer,
      @NonNull ConstraintLayout drawerContentLayout, @NonNull MaterialDrawerSliderView drawer,
      @NonNull AppCompatImageView searchViewDrawerBtn, @NonNull DrawerLayout drawerLayout,
      @NonNull ViewPager2 pager, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull CustomSwitchView stateSwitch, @NonNull SmartTabLayout tabLayout,
      @NonNull BlurView tabsContainer, @NonNull ConstraintLayout searchViewRl,
      @NonNull Toolbar toolbar, @NonNull KeyboardTextEdit userInputEt) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.pager = pager;
    this.snackbarContainer = snackbarContainer;
    this.stateSwitch = stateSwitch;
    this.tabLayout = tabLayout;
    this.tabsContainer = tabsContainer;
    this.toolbar = toolbar;
    this.userInputEt = userInputEt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent, and any
    // attaching is up to the caller.
    View root = inflater.inflate(R.layout.activity_online_container, null, false);
    // The root is cast to DrawerLayout and passed twice, so rootView and drawerLayout are the same
    // object whenever the binding comes from here. content fills drawerContentLayout, drawer_btn
    // fills searchViewDrawerBtn and top_bar fills searchViewRl, and all three are discarded. A
    // root that is not a DrawerLayout fails the cast.
    return new ActivityOnlineContainerBinding((DrawerLayout) root, root.findViewById(R.id.ads_container),
        root.findViewById(R.id.content), root.findViewById(R.id.drawer), root.findViewById(R.id.drawer_btn),
        (DrawerLayout) root, root.findViewById(R.id.pager), root.findViewById(R.id.snackbar_container),
        root.findViewById(R.id.state_switch), root.findViewById(R.id.tab_layout),
        root.findViewById(R.id.tabs_container), root.findViewById(R.id.top_bar),
        root.findViewById(R.id.toolbar), root.findViewById(R.id.user_input_et));
  }
}
