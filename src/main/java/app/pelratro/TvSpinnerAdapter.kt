/*
 * Spinner adapter over TV names that colors the drop-down rows: the first row gets the Material
 * primary color when highlightFirst is set, and every other row gets a fixed button color. The
 * collapsed spinner view keeps ArrayAdapter's default look.
 */
package app.pelratro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat

class TvSpinnerAdapter(
    context: Context, resource: Int, objects: List<String>
) :
    ArrayAdapter<String>(context, resource, objects) {

    var highlightFirst: Boolean = false

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val view = super.getDropDownView(position, convertView, parent)
        if (view is TextView) {
            // The color is set on every row because recycled row views would otherwise keep the
            // highlight color.
            val color = if (highlightFirst && position == 0)
                ContextCompat.getColor(parent.context, com.google.android.material.R.color.design_default_color_primary) else
                ContextCompat.getColor(parent.context, com.bravovik.remoteforstarsat.R.color.apple_btn_colors)
            view.setTextColor(color)
        }
        return view
    }
}
