package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for a footer with progress and cancel. The progressBar argument is required but not
 * stored.
 */
public final class ProgressFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final AppCompatTextView msgAndMoreInfoTv;

  @NonNull
  public final AppCompatTextView msgTv;

  /**
   * msgAndMoreInfoTv and msgTv share a type, so the position of each argument decides which field
   * it fills.
   */
  public ProgressFooterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton cancelBtn, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView msgAndMoreInfoTv, @NonNull AppCompatTextView msgTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.msgAndMoreInfoTv = msgAndMoreInfoTv;
    this.msgTv = msgTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
