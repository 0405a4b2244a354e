/*
 * Binds the video details layout, whose root is a LinearLayoutCompat holding a title, a custom
 * dialog view, an icon, a text input with its layout, two text views and a YouTube player. Callers
 * go through inflate, which inflates the layout and hands the root to bind. bind looks up every
 * child by id and passes them to the constructor, which stores nine of the eleven views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravovik.remoteforstarsat.R;
import com.bravovik.remoteforstarsat.views.IfForSomeReasonView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final IfForSomeReasonView dialogView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputEditTextLayout;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView secondary;

  @NonNull
  public final YouTubePlayerView videoView;

  /**
   * inputEditTextContainer and inputEditTextContainerScrollView are accepted but not stored.
   */
  public VideoDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView title, @NonNull IfForSomeReasonView dialogView,
      @NonNull AppCompatImageView icon, @NonNull TextInputEditText inputEditText,
      @NonNull LinearLayoutCompat inputEditTextContainer,
      @NonNull ScrollView inputEditTextContainerScrollView,
      @NonNull TextInputLayout inputEditTextLayout, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView secondary, @NonNull YouTubePlayerView videoView) {
    this.rootView = rootView;
    this.title = title;
    this.dialogView = dialogView;
    this.icon = icon;
    this.inputEditText = inputEditText;
    this.inputEditTextLayout = inputEditTextLayout;
    this.message = message;
    this.secondary = secondary;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a parent and is
   * left unattached.
   */
  @NonNull
  public static VideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent still lets the inflater build the root's
    // layout params from it, and attaching is done by hand below so that bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.video_details, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat or the cast throws. Each id is looked up in the tree
   * under rootView, and the results go into the constructor by position. input_edit_text_container
   * and its scroll view are fetched only to fill slots.
   */
  @NonNull
  public static VideoDetailsBinding bind(@NonNull View rootView) {
    return new VideoDetailsBinding((LinearLayoutCompat) rootView,
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.dialog_view),
        rootView.findViewById(R.id.icon), rootView.findViewById(R.id.input_edit_text),
        rootView.findViewById(R.id.input_edit_text_container),
        rootView.findViewById(R.id.input_edit_text_container_scroll_view),
        rootView.findViewById(R.id.input_edit_text_layout), rootView.findViewById(R.id.message),
        rootView.findViewById(R.id.secondary), rootView.findViewById(R.id.video_view));
  }
}
