/*
 * Holds the views of a video card: the ConstraintLayout root, a pillBorder container, a rate text
 * and a YouTube player view. There is no factory, so callers supply already-found views to the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat pillBorder;

  @NonNull
  public final AppCompatTextView rateText;

  @NonNull
  public final YouTubePlayerView videoView;

  /**
   * rateTitle is required but not kept. rateText, the next parameter of the same type, is the one
   * stored, so the two must not be swapped.
   */
  public VideoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat pillBorder, @NonNull AppCompatTextView rateTitle,
      @NonNull AppCompatTextView rateText, @NonNull YouTubePlayerView videoView) {
    this.rootView = rootView;
    this.pillBorder = pillBorder;
    this.rateText = rateText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
