package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.bravovik.remoteforstarsat.views.MACEditText;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding for the MAC address entry view, used nested inside SettingsBinding.
 */
public final class MacAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final AppCompatTextView ifForSomeReasonViewInfo;

  /**
   * macEt is the MACEditText input. Validation, if any, lives in that view.
   */
  @NonNull
  public final MACEditText macEt;

  @NonNull
  public final AppCompatTextView macTooltip1;

  @NonNull
  public final AppCompatTextView macTooltip1Sub;

  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final YouTubePlayerView youTubePlayer;

  /**
   * scrollViewContainerScrollView is taken but not kept. The field named scrollView is a
   * ConstraintLayout, not a scrolling view.
   */
  public MacAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView ifForSomeReasonViewInfo, @NonNull MaterialButton btnOk,
      @NonNull MACEditText macEt, @NonNull LinearLayoutCompat scrollViewContainerScrollView,
      @NonNull AppCompatTextView macTooltip1, @NonNull AppCompatTextView macTooltip1Sub,
      @NonNull ConstraintLayout scrollView, @NonNull YouTubePlayerView youTubePlayer) {
    this.rootView = rootView;
    this.ifForSomeReasonViewInfo = ifForSomeReasonViewInfo;
    this.btnOk = btnOk;
    this.macEt = macEt;
    this.macTooltip1 = macTooltip1;
    this.macTooltip1Sub = macTooltip1Sub;
    this.scrollView = scrollView;
    this.youTubePlayer = youTubePlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
