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
 * Binding for a video player dialog with a rate button, a title, a flipper and a YouTube view.
 */
public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dialogViewText;

  @NonNull
  public final AppCompatTextView dialogViewTitle;

  @NonNull
  public final ViewFlipper dialogViewViewFlipper;

  @NonNull
  public final View playerDivider;

  @NonNull
  public final LinearLayoutCompat playerTopRow;

  @NonNull
  public final MaterialButton rateBtn;

  @NonNull
  public final YouTubePlayerView videoView;

  /**
   * rateRow, rateTv, playerBorder and playerCaption are required but discarded. dialogViewTitle
   * and dialogViewText, both AppCompatTextView, sit far apart in the list, so a misordered call
   * still compiles.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton rateBtn,
      @NonNull LinearLayoutCompat rateRow, @NonNull MaterialTextView rateTv,
      @NonNull View playerDivider, @NonNull LinearLayoutCompat playerTopRow,
      @NonNull AppCompatTextView dialogViewTitle, @NonNull ConstraintLayout playerBorder,
      @NonNull AppCompatTextView playerCaption, @NonNull ViewFlipper dialogViewViewFlipper,
      @NonNull AppCompatTextView dialogViewText, @NonNull YouTubePlayerView videoView) {
    // Fields are assigned in parameter order, and each is final, so a binding never switches
    // views.
    this.rootView = rootView;
    this.rateBtn = rateBtn;
    this.playerDivider = playerDivider;
    this.playerTopRow = playerTopRow;
    this.dialogViewTitle = dialogViewTitle;
    this.dialogViewViewFlipper = dialogViewViewFlipper;
    this.dialogViewText = dialogViewText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
