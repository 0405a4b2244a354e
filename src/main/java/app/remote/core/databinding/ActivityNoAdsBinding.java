/*
 * View binding for the no-ads screen. bind finds each child of activity_no_ads by id, with
 * explicit type arguments on findViewById, and passes the views in constructor order. inflate
 * builds the layout detached and attaches it only when asked, then binds it.
 */
package app.remote.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bravovik.remoteforstarsat.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_no_ads. Of eleven arguments only rootView, pay, noAdsUserPaidTv,
 * payContainer and payFlipper are kept.
 */
public final class ActivityNoAdsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton pay;

  @NonNull
  public final AppCompatTextView noAdsUserPaidTv;

  @NonNull
  public final ConstraintLayout payContainer;

  @NonNull
  public final ViewFlipper payFlipper;

  /**
   * The parameter order must match bind's argument list exactly: several neighbouring parameters
   * share a type (AppCompatTextView, AppCompatImageView), so a swap would still compile.
   */
  public ActivityNoAdsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView caption, @NonNull AppCompatTextView noAdsUserPaidTv,
      @NonNull AppCompatImageView flagIndicator, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView label, @NonNull MaterialButton pay,
      @NonNull ConstraintLayout payContainer, @NonNull ViewFlipper payFlipper,
      @NonNull Guideline startXGuideline) {
    this.rootView = rootView;
    this.noAdsUserPaidTv = noAdsUserPaidTv;
    this.pay = pay;
    this.payContainer = payContainer;
    this.payFlipper = payFlipper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; a non-null parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_no_ads, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoAdsBinding bind(@NonNull View rootView) {
    // Each findViewById searches the whole tree under rootView, and its type argument sets which
    // view class is expected. The root cast throws ClassCastException if rootView is not a
    // ConstraintLayout.
    return new ActivityNoAdsBinding((ConstraintLayout) rootView,
        rootView.<AppCompatImageView>findViewById(R.id.icon),
        rootView.<AppCompatTextView>findViewById(R.id.caption),
        rootView.<AppCompatTextView>findViewById(R.id.no_ads_user_paid_tv),
        rootView.<AppCompatImageView>findViewById(R.id.flag_indicator),
        rootView.<AppCompatTextView>findViewById(R.id.subtitle),
        rootView.<AppCompatTextView>findViewById(R.id.label),
        rootView.<MaterialButton>findViewById(R.id.pay),
        rootView.<ConstraintLayout>findViewById(R.id.pay_container),
        rootView.<ViewFlipper>findViewById(R.id.pay_flipper),
        rootView.<Guideline>findViewById(R.id.start_x_guideline));
  }
}
