package app.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding for the learn-more input page (fragment_learn_more_input): check button, flipper, title,
 * where-to-buy text and the tutorial's YouTube view.
 */
public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView whereToBuyText;

  @NonNull
  public final AppCompatTextView dialogViewTitle;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayoutCompat controls;

  @NonNull
  public final MaterialButton rateBtn;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final YouTubePlayerView player;

  /**
   * rateRow, rateTv and playerBorder are required but discarded. dialogViewTitle, title and
   * whereToBuyText, all AppCompatTextView, sit far apart in the list, so a misordered call still
   * compiles.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton rateBtn,
      @NonNull LinearLayoutCompat rateRow, @NonNull MaterialTextView rateTv,
      @NonNull View divider, @NonNull LinearLayoutCompat controls,
      @NonNull AppCompatTextView dialogViewTitle, @NonNull ConstraintLayout playerBorder,
      @NonNull AppCompatTextView title, @NonNull ViewFlipper viewFlipper,
      @NonNull AppCompatTextView whereToBuyText, @NonNull YouTubePlayerView player) {
    // Fields are assigned in parameter order, and each is final, so a binding never switches
    // views.
    this.rootView = rootView;
    this.rateBtn = rateBtn;
    this.divider = divider;
    this.controls = controls;
    this.dialogViewTitle = dialogViewTitle;
    this.title = title;
    this.viewFlipper = viewFlipper;
    this.whereToBuyText = whereToBuyText;
    this.player = player;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
