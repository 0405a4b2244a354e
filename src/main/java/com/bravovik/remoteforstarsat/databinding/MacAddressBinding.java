/*
 * Binds the MAC address layout rooted in a LinearLayoutCompat. inflate inflates it, adds it to a
 * parent by hand when asked and hands it to bind. bind looks up eight children by id and passes
 * them in constructor order. The constructor keeps seven of them: the MACEditText input, a
 * check-and-save button, three text views and a YouTube player with its container.
 */
package com.bravovik.remoteforstarsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bravovik.remoteforstarsat.R;

import com.google.android.material.button.MaterialButton;
import com.bravovik.remoteforstarsat.views.MACEditText;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding for one wake-on-LAN item (mac_address.xml), used nested inside ActivityWakeOnLanBinding.
 */
public final class MacAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton checkAndSaveBtn;

  @NonNull
  public final AppCompatTextView bottomDescription;

  /**
   * macAddrField is the MACEditText input. Validation, if any, lives in that view.
   */
  @NonNull
  public final MACEditText macAddrField;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView topDescription;

  @NonNull
  public final ConstraintLayout ytContainer;

  @NonNull
  public final YouTubePlayerView ytPlayer;

  /**
   * scrollViewContainerScrollView is taken but not kept. The field named ytContainer is a
   * ConstraintLayout, not a scrolling view.
   */
  public MacAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView bottomDescription, @NonNull MaterialButton checkAndSaveBtn,
      @NonNull MACEditText macAddrField, @NonNull LinearLayoutCompat scrollViewContainerScrollView,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView topDescription,
      @NonNull ConstraintLayout ytContainer, @NonNull YouTubePlayerView ytPlayer) {
    this.rootView = rootView;
    this.bottomDescription = bottomDescription;
    this.checkAndSaveBtn = checkAndSaveBtn;
    this.macAddrField = macAddrField;
    this.title = title;
    this.topDescription = topDescription;
    this.ytContainer = ytContainer;
    this.ytPlayer = ytPlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static MacAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MacAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params, and the addView below attaches the view so bind works
    // on the inflated root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mac_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * mac_container fills the discarded scrollViewContainerScrollView slot. bottom_description comes
   * before check_and_save_btn here, the reverse of the field order. Three AppCompatTextView slots
   * are matched only by position: bottom_description, title and top_description. Reordering them
   * would swap the texts silently. A root that is not a LinearLayoutCompat fails the cast.
   */
  @NonNull
  public static MacAddressBinding bind(@NonNull View root) {
    return new MacAddressBinding((LinearLayoutCompat) root, root.findViewById(R.id.bottom_description),
        root.findViewById(R.id.check_and_save_btn), root.findViewById(R.id.mac_addr_field),
        root.findViewById(R.id.mac_container), root.findViewById(R.id.title),
        root.findViewById(R.id.top_description), root.findViewById(R.id.yt_container),
        root.findViewById(R.id.yt_player));
  }
}
