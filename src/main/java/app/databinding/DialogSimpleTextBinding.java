/*
 * Typed view holder for the dialog_simple_text layout: inflate creates the layout, optionally adds
 * it to a parent, and passes the root to bind, which finds the clickable text, subtitle and title
 * by id and stores them in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.bravovik.remoteforstarsat.R;

/**
 * Binding of the simple text dialog (dialog_simple_text).
 */
public final class DialogSimpleTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView clickableText;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  public DialogSimpleTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView clickableText, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.clickableText = clickableText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the parent only lends layout params; the root is added to it just
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleTextBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayoutCompat and the three ids are looked up on it; the layout
    // must supply each, since the fields are @NonNull.
    return new DialogSimpleTextBinding((LinearLayoutCompat) rootView,
        rootView.findViewById(R.id.clickable_text), rootView.findViewById(R.id.subtitle),
        rootView.findViewById(R.id.title));
  }
}
