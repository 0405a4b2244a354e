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
 * Binding for the drawer screen. The root is a DrawerLayout, and a separate drawer field also
 * holds a DrawerLayout; they may be different views, since each is set from its own argument.
 */
public final class ActivityOnlineContainerBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final MaterialDrawerSliderView drawer;

  // The names the control screen (ActivityOnlineContainerBinding) reads.
  public final DrawerLayout drawerLayout;
  public final FrameLayout adsContainer;
  public final ViewPager2 pager;
  public final CoordinatorLayout snackbarContainer;
  public final BlurView tabsContainer;
  public final KeyboardTextEdit userInputEt;
  public final CustomSwitchView stateSwitch;
  public final SmartTabLayout tabLayout;

  @NonNull
  public final FrameLayout drawerContainer;

  @NonNull
  public final MaterialDrawerSliderView drawerSlider;

  @NonNull
  public final CoordinatorLayout mainCoordinatorLayout;

  @NonNull
  public final BlurView searchViewBlurView;

  @NonNull
  public final KeyboardTextEdit searchViewEditText;

  @NonNull
  public final CustomSwitchView searchViewSettingsBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SmartTabLayout viewPagerTab;

  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * drawerContentLayout, searchViewDrawerBtn and searchViewRl are accepted but not stored.
   * Parameter order does not follow field order, so pass arguments strictly by position.
   */
  public ActivityOnlineContainerBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout drawerContainer,
      @NonNull ConstraintLayout drawerContentLayout, @NonNull MaterialDrawerSliderView drawerSlider,
      @NonNull AppCompatImageView searchViewDrawerBtn, @NonNull DrawerLayout drawer,
      @NonNull ViewPager2 viewpager2, @NonNull CoordinatorLayout mainCoordinatorLayout,
      @NonNull CustomSwitchView searchViewSettingsBtn, @NonNull SmartTabLayout viewPagerTab,
      @NonNull BlurView searchViewBlurView, @NonNull ConstraintLayout searchViewRl,
      @NonNull Toolbar toolbar, @NonNull KeyboardTextEdit searchViewEditText) {
    this.rootView = rootView;
    this.drawerContainer = drawerContainer;
    this.drawerSlider = drawerSlider;
    this.drawer = drawerSlider;
    this.drawerLayout = drawer;
    this.adsContainer = drawerContainer;
    this.pager = viewpager2;
    this.snackbarContainer = mainCoordinatorLayout;
    this.tabsContainer = searchViewBlurView;
    this.userInputEt = searchViewEditText;
    this.stateSwitch = searchViewSettingsBtn;
    this.tabLayout = viewPagerTab;
    this.viewpager2 = viewpager2;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.searchViewSettingsBtn = searchViewSettingsBtn;
    this.viewPagerTab = viewPagerTab;
    this.searchViewBlurView = searchViewBlurView;
    this.toolbar = toolbar;
    this.searchViewEditText = searchViewEditText;
  }

  /**
   * The return type is widened to View, but the object returned is the DrawerLayout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineContainerBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_online_container, null, false);
    return new ActivityOnlineContainerBinding((DrawerLayout) root, root.findViewById(R.id.ads_container),
        root.findViewById(R.id.content), root.findViewById(R.id.drawer), root.findViewById(R.id.drawer_btn),
        (DrawerLayout) root, root.findViewById(R.id.pager), root.findViewById(R.id.snackbar_container),
        root.findViewById(R.id.state_switch), root.findViewById(R.id.tab_layout),
        root.findViewById(R.id.tabs_container), root.findViewById(R.id.top_bar),
        root.findViewById(R.id.toolbar), root.findViewById(R.id.user_input_et));
  }
}
