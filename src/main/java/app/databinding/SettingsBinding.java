package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.bravovik.remoteforstarsat.views.IfForSomeReasonView;

/**
 * Binding for the settings screen. It nests a MacAddressBinding as its view field, so that child
 * binding's root is part of this hierarchy.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final IfForSomeReasonView dialogView;

  @NonNull
  public final LinearLayoutCompat dialogViewContent;

  @NonNull
  public final MaterialButton dialogViewExitBtn;

  @NonNull
  public final MaterialButton dialogViewOkBtn;

  @NonNull
  public final MaterialTextView ifForSomeReasonViewInfo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The nested binding is stored as given; its own fields give access to the MAC input views.
   */
  @NonNull
  public final MacAddressBinding view;

  /**
   * dialogContainer and dialogViewScrollView are accepted but dropped. ifForSomeReasonViewInfo
   * here is a MaterialTextView, separate from the field of the same name inside the nested
   * binding.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ConstraintLayout dialogContainer, @NonNull IfForSomeReasonView dialogView,
      @NonNull LinearLayoutCompat dialogViewContent, @NonNull MaterialButton dialogViewExitBtn,
      @NonNull MaterialButton dialogViewOkBtn, @NonNull ScrollView dialogViewScrollView,
      @NonNull MaterialTextView ifForSomeReasonViewInfo, @NonNull Toolbar toolbar,
      @NonNull MacAddressBinding view) {
    this.rootView = rootView;
    this.container = container;
    this.dialogView = dialogView;
    this.dialogViewContent = dialogViewContent;
    this.dialogViewExitBtn = dialogViewExitBtn;
    this.dialogViewOkBtn = dialogViewOkBtn;
    this.ifForSomeReasonViewInfo = ifForSomeReasonViewInfo;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
