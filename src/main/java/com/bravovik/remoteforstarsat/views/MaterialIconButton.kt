/*
 * A borderless icon button: its background is transparent, it has no stroke or press elevation
 * animation, and its icon sits at the start of the text with no padding. Unless iconSizeFixed is
 * set, each measure resizes the icon to the measured width minus the start padding.
 */
package com.bravovik.remoteforstarsat.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class MaterialIconButton(context: Context, attrs: AttributeSet) : MaterialButton(context, attrs) {

    var iconSizeFixed = false


    init {
        setBackgroundColor(Color.TRANSPARENT)
        strokeWidth = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // stateListAnimator exists only from Lollipop on, so older versions skip this.
            stateListAnimator = null
        }
        // MULTIPLY combines the tint with the icon's own colours instead of replacing them.
        iconTintMode = PorterDuff.Mode.MULTIPLY
        iconGravity = ICON_GRAVITY_TEXT_START
        iconPadding = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!iconSizeFixed) {
            // For example, a measured width of 120 px and a start padding of 16 px give an icon
            // size of 104 px.
            iconSize = measuredWidth - paddingStart
        }
    }
}
