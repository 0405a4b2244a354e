package com.bravovik.remoteforstarsat.views.customswitchview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.TypefaceCompat
import app.remote.core.databinding.CustomSwitchViewBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.views.TabClickListener

/**
 * The secondary constructor requires a non-null AttributeSet, so this view is meant to be inflated
 * from XML rather than built in code.
 */
class CustomSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayoutCompat(context, attrs) {

    private var binding: CustomSwitchViewBinding
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    private var regularTypeface: Typeface
    private var boldTypeface: Typeface

    private var uncheckedItem: Item? = null
    private var checkedItem: Item? = null
    private var currentItem: Item? = null

    init {

        // inflate
        val root = LayoutInflater.from(context).inflate(R.layout.custom_switch_view, null, false)

        // fetch and bind, failing on the first missing view
        val endText: MaterialTextView = root.findViewById<MaterialTextView>(R.id.end_text_view)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.end_text_view))
        // The binding takes the end text view before the start one, so the lookup order here is
        // kept separate from the constructor argument order.
        val startText: MaterialTextView = root.findViewById<MaterialTextView>(R.id.start_text_view)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.start_text_view))
        val switch: SwitchMaterial = root.findViewById<SwitchMaterial>(R.id.switch_view)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.switch_view))
        binding = CustomSwitchViewBinding(
            root as LinearLayoutCompat,
            endText,
            startText,
            switch
        )

        // The inflated root was created without a parent, so it only joins the hierarchy here.
        addView(binding.root)

        // typefaces
        this.regularTypeface = TypefaceCompat.create(this.context, startTextView.typeface, Typeface.NORMAL)
        // Both typefaces derive from the start text view's family, so the two labels share one
        // family and differ only in weight.
        this.boldTypeface = TypefaceCompat.create(this.context, startTextView.typeface, Typeface.BOLD)

        // click listeners
        startTextView.setOnClickListener(TabClickListener(1, this@CustomSwitchView))
        // Ids 1 and 2 tell the shared listener which label was tapped, start or end.
        endTextView.setOnClickListener(TabClickListener(2, this@CustomSwitchView))
    }

    /**
     * Updates the typefaces and the current item from the switch state
     */
    fun updateTypefaces() {
        // The bold label marks the active side: start when unchecked, end when checked.
        val item: Item?
        if (switchView.isChecked) {
            item = checkedItem
            startTextView.typeface = regularTypeface
            endTextView.typeface = boldTypeface
        } else {
            item = uncheckedItem
            startTextView.typeface = boldTypeface
            endTextView.typeface = regularTypeface
        }
        // The current item stays null until the matching checked or unchecked item has been
        // assigned.
        this.currentItem = item
    }

    /**
     * Toggles the switch
     */
    fun toggleSwitch() {
        // unset the listener
        switchView.setOnCheckedChangeListener(null)

        // set the switch value
        switchView.isChecked = !switchView.isChecked

        // set ui
       updateTypefaces()

        // re-set the listener
        switchView.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * Getting the current item
     */
    fun <T : Item>getCurrentItem(): T? {
        // Unchecked cast: asking for the wrong Item subtype fails where the result is used, not
        // here.
        return currentItem as T?
    }

    /**
     * The text view at the end of the switch
     */
    val endTextView: MaterialTextView
        get() = binding.endTextView

    /**
     * The text view at the start of the switch
     */
    val startTextView: MaterialTextView
        get() = binding.startTextView

    /**
     * The switch material
     */
    val switchView: SwitchMaterial
        get() = binding.switchView


    /**
     * Only delegates to the superclass, so layout behaves exactly as in LinearLayoutCompat.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * Sets the items of the two sides: unchecked is the start label, checked the end label
     */
    fun setItems(unchecked: Item, checked: Item) {
        uncheckedItem = unchecked
        checkedItem = checked
        startTextView.setText(unchecked.itemId)
        endTextView.setText(checked.itemId)
        updateTypefaces()
    }

    /**
     * Sets the listener of the switch, kept for toggleSwitch
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
        switchView.setOnCheckedChangeListener(listener)
    }

    /**
     * Sets the current item
     */
    fun <T : Item>setCurrentItem(item: T) {
        // Any id mismatch flips the switch, even when the new item belongs to neither side, and a
        // null current item always flips it.
        if (this.currentItem == null || this.currentItem!!.itemId != item.itemId) {
            // Flipping leaves the listener attached, so unlike toggleSwitch this path notifies
            // checkedChangeListener.
            switchView.isChecked = !switchView.isChecked
            updateTypefaces()
        }
    }

    /**
     * Used for each possible switch item
     */
    interface Item {
        val itemId: Int
    }

}
