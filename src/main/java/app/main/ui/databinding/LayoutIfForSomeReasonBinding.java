/*
 * Pairs a LinearLayoutCompat root with its single MaterialTextView; the public constructor takes
 * both views as the caller already found them, and getRoot returns the root with its concrete type
 * rather than plain View.
 */
package app.main.ui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;

/** Binding of layout_if_for_some_reason.xml. */
public final class LayoutIfForSomeReasonBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final MaterialTextView ifForSomeReasonText;

    public LayoutIfForSomeReasonBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView ifForSomeReasonText) {
        this.rootView = rootView;
        this.ifForSomeReasonText = ifForSomeReasonText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
