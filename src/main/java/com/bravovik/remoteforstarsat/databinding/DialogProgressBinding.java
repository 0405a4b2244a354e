/*
 * Binds a progress dialog layout rooted in a LinearLayoutCompat. inflate inflates the layout,
 * attaches it by hand when asked and passes it to bind. bind finds the cancel button, the progress
 * bar and two text views by id. The constructor keeps all but the progress bar, and the getters
 * return the kept views under their id names.
 */
package com.bravovik.remoteforstarsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.bravovik.remoteforstarsat.R;

import com.google.android.material.button.MaterialButton;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final AppCompatTextView msgAndMoreInfoTv;

  @NonNull
  public final AppCompatTextView msgTv;

  /**
   * msgAndMoreInfoTv and msgTv are both AppCompatTextView and sit side by side, so only position
   * decides which is which. progressBar is taken but not stored.
   */
  public DialogProgressBinding(@NonNull LinearLayoutCompat rootView,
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

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public MaterialButton getCancel() {
    return cancelBtn;
  }

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public AppCompatTextView getSubtitle() {
    return msgAndMoreInfoTv;
  }

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public AppCompatTextView getTitle() {
    return msgTv;
  }

  /**
   * Same as inflating without a parent, leaving the view unattached.
   */
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, so bind always gets the inflated root. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * subtitle fills msgAndMoreInfoTv and title fills msgTv, in that order; cancel fills cancelBtn.
   */
  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    return new DialogProgressBinding((LinearLayoutCompat) rootView, rootView.findViewById(R.id.cancel),
        rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.subtitle),
        rootView.findViewById(R.id.title));
  }
}
