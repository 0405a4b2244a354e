/*
 * Builds one text button per gesture item inside the touchpad fragment's button container, with
 * each button taking an equal share of the width. The fragment posts this runnable to the
 * container, so it runs after layout and can read the container's real width when it sizes the
 * text. Only `ButtonItem` entries get a label, tag and click listener. Other `GestureItem` kinds
 * still add a transparent, empty button that takes its share of the width.
 */
package app.touchpad

import android.graphics.Color
import android.os.Build
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.bravovik.remoteforstarsat.R
import app.adapters.features.items.ButtonItem
import app.adapters.features.items.GestureItem

private const val PERCENTS = 100f

class ButtonsLayoutRunnable(private val fragment: TouchpadFragment, private val buttons: ArrayList<GestureItem>) : Runnable {
    override fun run() {

        // Spreads the buttons evenly over the container's width.
        fun LinearLayoutCompat.setupButtons(buttons: List<GestureItem>) {
            val btnsContainer = this
            val context = btnsContainer.context
            btnsContainer.weightSum = PERCENTS
            // Every button gets the same weight out of a total of 100. For example, 4 buttons get
            // 25 each.
            val weight = PERCENTS / buttons.size
            buttons.forEach { buttonViewItem ->
                val button = MaterialButton(context).also { button ->
                    button.setBackgroundColor(Color.TRANSPARENT)
                    button.strokeWidth = 0
                    // Clearing the state list animator removes the default elevation and press
                    // animation of a Material button. The property only exists from API 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) button.stateListAnimator = null
                    when (buttonViewItem) {

                        is ButtonItem -> {
                            button.setTextColor(ContextCompat.getColorStateList(context, R.color.apple_btn_colors))
                            button.text = button.resources.getString(buttonViewItem.labelRes)
                            // The tag holds the key that the shared title click listener sends for
                            // this button.
                            button.tag = buttonViewItem.tag
                            // The text size is 4.5% of one button's share of the container width,
                            // and the setter treats it as scaled pixels. For example, a 800 px
                            // container with 4 buttons gives 200 * 0.045 = 9. Before layout the
                            // width is 0, so the text would be size 0.
                            button.textSize = (btnsContainer.width.toFloat() / buttons.size) * 0.045f
                            button.setOnClickListener(fragment.onSurfaceBtnTitleClick)
                        }
                    }
                }

                button.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT, weight).also {
                    it.gravity = Gravity.CENTER
                    button.gravity = Gravity.CENTER
                }
                // Each run appends to the container, and nothing here removes existing children.
                addView(button)
            }
        }

        // Does nothing if the view was destroyed before this posted runnable ran.
        fragment.binding?.btnsContainer?.setupButtons(buttons)
    }
}
