/*
 * Binds the main activity layout. inflate inflates it, optionally attaches it and calls bind,
 * which finds a loading wheel and the status text by id. Only the status text is kept, as message,
 * and getStatusTv returns it.
 */
package com.bravovik.remoteforstarsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bravovik.remoteforstarsat.R;

import com.google.android.material.textview.MaterialTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView message;

  /**
   * loadingWheel is required but not stored, so the progress bar cannot be reached through this
   * binding.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingWheel,
      @NonNull MaterialTextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Layout name of this view, as the screen's code reads it. */
  @NonNull
  public MaterialTextView getStatusTv() {
    return message;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. A true attachToParent needs a non-null parent for
    // the addView that follows.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // status_tv fills message. A root that is not a ConstraintLayout fails the cast.
    return new ActivityMainBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.loading_wheel),
        rootView.findViewById(R.id.status_tv));
  }
}
