@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.Iconable
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import com.mikepenz.materialdrawer.util.getDividerColor
import com.mikepenz.materialdrawer.util.getThemeColor

import app.remote.common.prefs.PrefsStore

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.regex.Pattern

import kotlinx.coroutines.delay

import org.w3c.dom.Document
import org.w3c.dom.Element

/**
Handles a click on a sticky footer item: selects its view and fires the click listeners.
 */
fun handleItemClick(
    sliderView: MaterialDrawerSliderView,
    drawerItem: IDrawerItem<*>, v: View,
    fireOnClick: Boolean?,
) {

    // Non-selectable items skip the selection change but still go through the click handling
    // below.
    if (drawerItem.isSelectable) {
        // The previous footer selection is cleared before this view is marked.
        sliderView.resetStickyFooterSelection()

        v.isActivated = true
        v.isSelected = true
        // Clears the list selection, so only the footer item shows as selected.
        sliderView.selectExtension.deselect()

        // Only a LinearLayout footer gets its selection index recorded here.
        if (sliderView.stickyFooterView is LinearLayout) {

            val stickyFooterView = sliderView.stickyFooterView as LinearLayout
            val stickyFooterViewCount = stickyFooterView.childCount

            for (i in 0 until stickyFooterViewCount) {
                val view = stickyFooterView.getChildAt(i)
                if (view == v) {
                    // This is the child index in the footer layout, not the sticky item index.
                    // When setupStickyFooter adds a divider first, the first sticky item is at 1.
                    sliderView.currentStickyFooterSelection = i
                    break
                }
            }
        }
    }

    // With fireOnClick null, no listener runs and sliderView.b() is not called. With false, no
    // listener runs but sliderView.b() still runs.
    fireOnClick?.let {
        var consumed = false
        if (it) {
            // The item's own listener runs first, but when the slider has a listener, its result
            // replaces the item's, so only the slider listener decides whether the click is
            // consumed.
            consumed = (drawerItem as? AbstractDrawerItem<*, *>)?.onDrawerItemClickListener?.invoke(v, drawerItem, -1) == true
            if (sliderView.onDrawerItemClickListener != null) {
                consumed = sliderView.onDrawerItemClickListener?.invoke(v, drawerItem, -1) == true
            }
        }

        // A click the listeners did not consume closes the drawer after a delay.
        if (!consumed) {
            sliderView.closeDrawerDelayed()
        }
    }
}

/**
 * Makes the first occurrence of each pair's text clickable inside this TextView.
 * When that text is clicked, the listener of the pair is run.
 */
fun TextView.setLinks(vararg links: Pair<String, View.OnClickListener>) {
    // Built from the current text, so spans already on it stay and the new ones are added.
    val ss = SpannableString(this.text)
    for (option in links) {
        // A new span for each pair, since setting one span object twice moves it rather than
        // copying it.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                option.second.onClick(widget)
            }
        }

        // Only the first occurrence is linked; text not found is skipped without error.
        val startIndexOfLink = this.text.toString().indexOf(option.first)
        // indexOf is case-sensitive, so "Link" is not found in "link". For example, "Terms" found
        // at index 6 is linked over characters 6 to 10.
        if (startIndexOfLink != -1) {
            ss.setSpan(
                clickableSpan,
                startIndexOfLink,
                startIndexOfLink + option.first.length, // e.g: "link".lengrh()
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }
    movementMethod =
        LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
    // SPANNABLE keeps the clickable spans attached to the displayed text.
    setText(ss, TextView.BufferType.SPANNABLE)
}

suspend fun <T> MutableLiveData<T>.postValueDelayed(value: T, mills: Long) {
    // If the coroutine is cancelled during the delay, the value is never posted.
    delay(mills)
    // postValue hands the value to the main thread. If another post comes before it runs, only the
    // latest value is delivered.
    postValue(value)
}

fun applyDrawerVerticalPadding(view: View){
    view.context.apply {
        val padding = resources.getDimensionPixelSize(
            com.bravovik.remoteforstarsat.R.dimen.material_drawer_vertical_padding)
        // Sets left and right padding to the dimen and zeroes top and bottom, replacing any
        // padding the view had.
        view.setPadding(padding, 0, padding, 0)
    }
}

/**
Add a snack bar. Provide a string res id to set the string. e.g.
Me.popSnackBar(R.string.my_string)
or as string:
Me.popSnackBar ("My string")
 */
fun View.popSnackBar(
    @StringRes textRes: Int? = null,
    text: String? = null,
    duration: Int = Snackbar.LENGTH_LONG,
    links: Array<out Pair<String, View.OnClickListener>>? = null,
) {
    // textRes takes precedence; when both textRes and text are null, text!! throws
    // NullPointerException.
    val snackbar = if (textRes != null) Snackbar.make(this, textRes, duration)
    else Snackbar.make(this, text!!, duration)
    links?.let {
        // The link texts are looked up in the snackbar's own text view, so they must appear in the
        // message.
        val tv: TextView = snackbar.view.findViewById(
            com.google.android.material.R.id.snackbar_text)
        tv.setLinks(*it)
    }
    snackbar.show()
}

/**
Shows the string of [textRes] in this TextView, or hides the TextView when [textRes] is null.
*/
fun TextView.showIfRes(@StringRes textRes: Int?) {

    // Null gives GONE, not INVISIBLE, so the hidden view takes no space in the layout.
    if (textRes != null) {
        text = context.getString(textRes)
        visibility = View.VISIBLE

    } else
        visibility = View.GONE
}


/**
the same thing as [showIfRes], only with text instead of res id
 */
fun TextView.showIfText(text: String?) {
    // An empty string is not null, so it shows an empty view.
    if (text != null) {
        this.text = text
        visibility = View.VISIBLE

    } else
        visibility = View.GONE
}


fun View.show() {
    visibility = View.VISIBLE
}

/**
 * The default GONE frees the space; pass View.INVISIBLE to keep it.
 */
fun View.hide(visibility: Int = View.GONE) {
    this.visibility = visibility
}

/** Shows [message] in a snackbar over the activity's content. */
fun android.app.Activity.showSnackbar(message: String) {
    findViewById<View>(android.R.id.content)!!.popSnackBar(text = message)
}

fun Context.showToast(str: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, str, length).show()
}

fun Context.showToastRes(@StringRes strId: Int, length: Int = Toast.LENGTH_SHORT) {
    // An unknown string id makes getString throw Resources.NotFoundException.
    Toast.makeText(this, getString(strId), length).show()
}

fun MaterialDrawerSliderView.getDrawerItem(identifier: Long): IDrawerItem<*>? {
    val pair: Pair<IDrawerItem<*>, Int?>? = adapter.getItemById(identifier)
    // Null when no item has this identifier.
    return pair?.first
}


fun MaterialDrawerSliderView.updateItem(drawerItem: IDrawerItem<*>) {
    val pos = getPosition(drawerItem.identifier)

    // pos is -1 for identifier -1 or one not in the adapter. A replacement happens only where
    // getItem finds an item.
    if (adapter.getItem(pos) != null) {
        itemAdapter.set(pos, drawerItem)
    }
}

fun MaterialDrawerSliderView.getPosition(identifier: Long): Int {
    // -1 is treated as "no identifier" and never matched.
    if (identifier == -1L) {
        return -1
    }
    // Linear scan; returns -1 when no entry has the identifier.
    val count = adapter.itemCount
    var i = 0
    while (i < count) {
        val item = adapter.getItem(i)
        // Null entries are skipped, not matched.
        if (item != null) {
            if (item.identifier == identifier) {
                return i
            }
        }
        i++
    }
    return -1
}

/**
 * Sends a wake-on-lan packet to the provided [pcIp].
 * [pcMac] can be in any kind of format as long it has 12 alpha-numeric characters.
 * Returns the sent MAC address
 */
fun sendWakeOnLan(pcMac: String, pcIp: String, port: Int): String {

    // The MAC is parsed twice: the first pass only gathers the six pairs for the case check, and
    // the second re-reads the rebuilt "aa:bb:cc:dd:ee:ff" form that is also returned.
    val macPairs = parseMacAddress(pcMac)
    // An invalid MAC has already thrown IllegalArgumentException above, before any network work.
    val pairsBuffer = StringBuffer()
    for (i in 0..5) {
        pairsBuffer.append(macPairs[i])
    }

    val joinedPairs = pairsBuffer.toString()
    // True when the pairs contain an uppercase letter; the next line is true when they contain a
    // lowercase one. Both true means mixed case, and only then is the returned string lowercased,
    // e.g. "Aa:bB:..." becomes "aa:bb:...". Parsing is the same either way, since hex parsing
    // ignores case.
    val hasUppercase = !joinedPairs.lowercase().equals(joinedPairs)
    val hasLowercase = !joinedPairs.uppercase().equals(joinedPairs)
    val isMixedCase = hasUppercase && hasLowercase

    val sb = StringBuffer()
    for (i in 0..5) {
        if (isMixedCase) {
            sb.append(macPairs[i].lowercase())
        } else {
            sb.append(macPairs[i])
        }

        if (i < 5) {
            sb.append(':')
        }
    }
    // Cannot fail, since the rebuilt string is six hex pairs joined by colons.
    val formattedPairs = parseMacAddress(sb.toString())

    // Converts hex string to byte values
    val macBytes = ByteArray(6)
    for (i in 0..5) {
        // Two hex digits give 0..255, and toByte wraps values above 127, so "ff" becomes 255 and
        // then -1, which is the byte 0xFF.
        macBytes[i] = Integer.parseInt(formattedPairs[i], 16).toByte()
    }

    // Wake-on-LAN magic packet: 6 bytes of 0xFF, then the 6-byte MAC repeated 16 times, for 6 + 96
    // = 102 bytes.
    val bytes = ByteArray(6 + 16 * 6) // 102
    // Write 6 bytes of FF to the buffer
    for (i in 0..5) {
        bytes[i] = 0xff.toByte()
    }

    // Copies start at offsets 6, 12, ... 96, so the last copy fills bytes 96..101 exactly.
    var i = 6
    while (i < bytes.size) {
        macBytes.copyInto(bytes, i)
        i += 6
    }

    // getByName may resolve a host name, and send does network I/O, so this blocks the calling
    // thread.
    val address = InetAddress.getByName(pcIp)
    // DatagramPacket throws IllegalArgumentException for a port outside 0..65535.
    val packet = DatagramPacket(bytes, bytes.size, address, port)
    // use closes the socket even when send throws, and the IOException reaches the caller. The new
    // socket binds to a free local port.
    DatagramSocket().use { socket -> socket.send(packet) }

    // Hyphens become colons, and case is kept unless mixed: "AA-BB-CC-DD-EE-FF" returns
    // "AA:BB:CC:DD:EE:FF".
    return sb.toString()
}

fun parseMacAddress(macAddress: String): Array<String> {
    // For there's a chance to get a MAC string with ";" as delimiter, or in dotted groups of four
    val mac = macAddress.replace(";", ":").replace(".", "")

    // For example, "aabb.ccdd.eeff" reaches here as "aabbccddeeff".
    val sb = StringBuilder()

    //Checks if MAC is made of 12 plain alpha-numeric characters
    if (mac.matches("([a-zA-Z0-9]){12}".toRegex())) {
        // A colon goes before each even index from 2, so "AABBCCDDEEFF" becomes
        // "AA:BB:CC:DD:EE:FF".
        for (i in mac.indices) {

            // Inserts : to separate MAC in byte format
            if (i > 1 && i % 2 == 0) {
                sb.append(":")
            }

            sb.append(mac[i])
        }
    } else {
        // Input that is not 12 plain characters, such as "aa-bb-cc-dd-ee-ff", passes through
        // unchanged. Whitespace is never removed, so "aa bb cc dd ee ff" fails below.
        sb.append(mac)
    }

    // ':' or '-' is allowed at each gap independently, so "aa:bb-cc:dd-ee:ff" is accepted. Non-hex
    // letters such as 'g' that passed the 12-character check fail here.
    val macPattern = Pattern.compile("((([0-9a-fA-F]){2}[-:]){5}([0-9a-fA-F]){2})")
    val matcher = macPattern.matcher(sb.toString())

    // find() takes the first match anywhere in the string, so extra text around a valid MAC is
    // ignored.
    require(matcher.find()) { "Invalid MAC address" }
    // Splitting on ':' or '-' always yields exactly six two-digit strings, because the pattern
    // matched six pairs.
    return matcher.group().split("([:\\-])".toRegex()).toTypedArray()
}


/**
Add a line divider to the sliderView footer
 */
fun addStickyFooterDivider(context: Context, container: ViewGroup) {
    val divider = LinearLayout(context)
    val params = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    // With WRAP_CONTENT height and no children, this minimum height is the line's thickness.
    divider.minimumHeight =
        context.resources.getDimensionPixelSize(com.bravovik.remoteforstarsat.R.dimen.material_drawer_sticky_footer_divider)
    divider.orientation = LinearLayout.VERTICAL
    divider.setBackgroundColor(context.getDividerColor())
    container.addView(divider, params)
}


/**
Fades the view in.

@param duration The amount time to takes to finish the fadeIn animation.
@param onAnimFinished the runnable to run after the animation has finished
@param invisibilityLevel the visibility to set on the view once the animation has finished.
@param startDelay the amount of time to delay the animation by
 */
fun View.fadeIn(
    duration: Long = 350,
    onAnimFinished: Runnable? = null,
    invisibilityLevel: Int = View.VISIBLE,
    startDelay: Long = 0,
) {
    // With invisibilityLevel INVISIBLE or GONE, the view fades in and is then hidden at the end.
    val run: () -> Unit = {
        visibility = invisibilityLevel
        onAnimFinished?.run()
    }
    // A view that is already visible with non-zero alpha is not animated; visibility and the
    // callback are still applied at once. Otherwise alpha restarts from 0.
    if (alpha == 0F || this.visibility != View.VISIBLE) {

        alpha = 0F
        visibility = View.VISIBLE
        // withEndAction runs only when the animation ends normally. If the animation is cancelled,
        // the visibility and onAnimFinished are not applied.
        this.animate()
            .alpha(1f)
            .setStartDelay(startDelay)
            .setDuration(duration)
            .withEndAction(run)
            .start()
    } else run()
}

/**
Fades the view out.

@param duration The amount time to takes to finish the fadeOut animation.
@param onAnimFinished the runnable to run after the animation has finished
@param invisibilityLevel make the view transparent by setting its visibility to this value.
 */
fun View.fadeOut(
    duration: Long = 500,
    onAnimFinished: Runnable? = null,
    invisibilityLevel: Int = View.GONE,
) {
    // The default GONE removes the view from the layout once faded; pass INVISIBLE to keep its
    // space.
    val run: () -> Unit = {
        visibility = invisibilityLevel
        onAnimFinished?.run()
    }
    // Already hidden or fully transparent views skip the animation but still get the visibility
    // and callback. Alpha stays 0 afterwards, so a later fadeIn animates again.
    if (alpha != 0F && this.visibility != View.INVISIBLE && this.visibility != View.GONE) {
        this.animate()
            .alpha(0f)
            .setDuration(duration)
            .withEndAction(run)
            .start()
    } else run()
}

/**
Adds the sticky DrawerItems of the sliderView to the container.
 */
fun addStickyDrawerItems(
    sliderView: MaterialDrawerSliderView,
    container: ViewGroup,
    onClickListener: View.OnClickListener,
) {
    // Items are added in list order, so the footer shows them top to bottom as listed.
    for (drawerItem in sliderView.stickyDrawerItems) {
        val view = drawerItem.generateView(container.context, container)
        // The tag carries the item so the shared click listener can find which item was clicked.
        view.tag = drawerItem
        // Disabled items get no click listener.
        if (drawerItem.isEnabled) view.setOnClickListener(onClickListener)
        container.addView(view)
        // Runs after generateView, so it replaces that view's own padding with the drawer's side
        // padding.
        applyDrawerVerticalPadding(view)
    }

    // Clear the container padding so the sticky footer has no blank space
    container.setPadding(0, 0, 0, 0)
}

fun <T : Iconable> T.setIconRes(@DrawableRes res: Int) {
    icon = ImageHolder(res)
}

fun Nameable.setNameRes(@StringRes res: Int) {
    name = StringHolder(res)
}

/**
 * See [ViewCompat.getPaddingStart].
 */
fun getStartPadding(v: View): Int {
    return ViewCompat.getPaddingStart(v)
}

/**
 * See [ViewCompat.getPaddingEnd].
 */
fun getEndPadding(v: View): Int {
    return ViewCompat.getPaddingEnd(v)
}

/**
 * Returns a `boolean` indicating whether the view's layout is right to left.
 */
fun isRtlLayout(v: View): Boolean {
    return ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL
}

/**
 * Returns the start edge of the view, taking its layout direction into account.
 *
 * @param includePadding If true then the view's start padding is moved inside the boundary.
 * @param v              A View instance to access its layout direction.
 * @return The view's start boundary, or 0 when [v] is null.
 */
fun getStartEdge(v: View?, includePadding: Boolean): Int {
    if (v == null) {
        return 0
    }

    // In RTL the start edge is the right edge, e.g. right 110 with start padding 8 gives 102 when
    // padding is included.
    return if (isRtlLayout(v)) {
        getRight(v, includePadding, getStartPadding(v))
    } else {
        getLeft(v, includePadding, getStartPadding(v))
    }
}

/**
 * Returns the end edge of the view, taking its layout direction into account.
 *
 * @param includePadding If true then the view's end padding is moved inside the boundary.
 * @param v              A View instance to access its layout direction.
 * @return The view's end boundary, or 0 when [v] is null.
 */
fun getEndEdge(v: View?, includePadding: Boolean): Int {
    if (v == null) {
        return 0
    }

    // In LTR, right 110 with end padding 8 gives 102. In RTL the end is the left edge, so left 20
    // gives 28.
    return if (isRtlLayout(v)) {
        getLeft(v, includePadding, getEndPadding(v))
    } else {
        getRight(v, includePadding, getEndPadding(v))
    }
}

/**
 * Returns the left edge of a view, moved inwards by [padding] if specified.
 *
 * @see View.getLeft
 */
private fun getLeft(v: View, includePadding: Boolean, padding: Int): Int {
    return if (includePadding) {
        v.left + padding
    } else {
        v.left
    }
}

/**
 * Returns the right edge of a view, moved inwards by [padding] if specified.
 *
 * @see View.getRight
 */
private fun getRight(v: View, includePadding: Boolean, padding: Int): Int {
    return if (includePadding) {
        v.right - padding
    } else {
        v.right
    }
}

/**
 * Returns the horizontal margins for the supplied view, or zero when the view is null.
 */
fun getHorizontalMargins(v: View?): Int {
    if (v == null) {
        return 0
    }
    // Requires margin layout params; any other type, or null, throws on this cast.
    val lp = v.layoutParams as ViewGroup.MarginLayoutParams
    // Start and end resolve by layout direction; for example, start 16 and end 8 give 24.
    return MarginLayoutParamsCompat.getMarginStart(lp) +
            MarginLayoutParamsCompat.getMarginEnd(lp)
}

/**
 * Returns the starting margin for the supplied view, or zero when the view is null.
 */
fun getViewMarginStart(v: View?): Int {
    if (v == null) {
        return 0
    }
    // Same cast requirement as in getHorizontalMargins.
    val lp = v.layoutParams as ViewGroup.MarginLayoutParams
    return MarginLayoutParamsCompat.getMarginStart(lp)
}

/**
 * Returns the ending margin for the supplied view, or zero when the view is null.
 */
fun getViewMarginEnd(v: View?): Int {
    if (v == null) {
        return 0
    }
    val lp = v.layoutParams as ViewGroup.MarginLayoutParams
    return MarginLayoutParamsCompat.getMarginEnd(lp)
}

fun getViewWidth(v: View?): Int {
    return if (v == null) {
        // width is 0 until the view has been laid out.
        0
    } else v.width
}

/**
Returns the maximum width the new drawer will take
 */
fun getDrawerWidth(context: Context): Int {
    // Holds the screen width minus the action bar height. For example,
    // 1080 - 168 = 912, which is then capped at material_drawer_width.
    val drawerWidth: Int = context.resources.displayMetrics.widthPixels - context.obtainStyledAttributes(
        intArrayOf(androidx.appcompat.R.attr.actionBarSize)
    ).run {
        try {
            // Index 0 is the only attribute requested, actionBarSize.
            getDimensionPixelSize(0 /* index */, 0 /* defValue */)
        } finally {
            // The TypedArray is recycled even if reading the dimension throws.
            recycle()
        }
    }.let {
        // A zero from the theme attribute falls back to the appcompat default bar height.
        if (it != 0) it
        else context.resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)
    }

    val maxDrawerWidth =
        context.resources.getDimensionPixelSize(com.bravovik.remoteforstarsat.R.dimen.material_drawer_width)

    return if (drawerWidth > maxDrawerWidth) maxDrawerWidth else drawerWidth
}

/**
Builds the sticky footer of the sliderView and places it below the item list.
 */
fun setupStickyFooter(sliderView: MaterialDrawerSliderView, onClickListener: View.OnClickListener) {
    val context = sliderView.context

    // evaluate if we have a sticky footer
    if (sliderView.stickyDrawerItems.size > 0) {
        // A footer is built only when sticky items exist. Otherwise, a footer set earlier is still
        // placed below.
        val footer = LinearLayout(sliderView.context)
        footer.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        footer.orientation = LinearLayout.VERTICAL

        if (sliderView.stickyFooterDivider) {
            // Added before the items, so the line sits above them.
            addStickyFooterDivider(sliderView.context, footer)
        }

        // now add the sticky items to the footer
        addStickyDrawerItems(sliderView, footer, onClickListener)
        sliderView._stickyFooterView = footer
    }

    // react on sticky footer changes
    sliderView.stickyFooterView?.also {
        // extend our view with the sticky footer view
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The footer id must be set before the rules below refer to it, and the recycler and
        // shadow are laid out above it.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1)
        it.id = com.bravovik.remoteforstarsat.R.id.material_drawer_sticky_footer
        // Above, any non-zero value turns ALIGN_PARENT_BOTTOM on, so 1 acts like
        // RelativeLayout.TRUE.
        sliderView.addView(it, layoutParams)

        // now align the recyclerView above
        val params = sliderView.recyclerView.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.ABOVE, com.bravovik.remoteforstarsat.R.id.material_drawer_sticky_footer)
        sliderView.recyclerView.layoutParams = params

        // add a shadow
        if (sliderView.stickyFooterShadow) {
            val shadow = View(context)
            shadow.setBackgroundResource(com.bravovik.remoteforstarsat.R.drawable.material_drawer_shadow_top)
            // Added after the recycler view, so the shadow draws over its bottom edge.
            sliderView.addView(
                shadow, ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(com.bravovik.remoteforstarsat.R.dimen.material_drawer_sticky_footer_elevation)
            )
            // RelativeLayout.addView with a width and height creates RelativeLayout.LayoutParams,
            // so this cast holds.
            val params = shadow.layoutParams as RelativeLayout.LayoutParams
            params.addRule(
                RelativeLayout.ABOVE,
                com.bravovik.remoteforstarsat.R.id.material_drawer_sticky_footer
            )
            shadow.layoutParams = params
            sliderView.stickyFooterShadowView = shadow
        }

        // apply the padding to the recyclerView
        sliderView.recyclerView.setPadding(
            sliderView.recyclerView.paddingLeft, sliderView.recyclerView.paddingTop, sliderView.recyclerView.paddingRight,
            context.resources.getDimensionPixelSize(com.bravovik.remoteforstarsat.R.dimen.material_drawer_padding)
        )
    }
}

/**
Applies the item background with the default paddings, the colorControlHighlight ripple color
and without an initial selection.
 */
fun applyItemBackground(
    ctx: Context,
    view: View,
    color: Int,
    animate: Boolean,
    shapeAppearanceModel: ShapeAppearanceModel,
) {
    applyItemBackground(
        ctx,
        view,
        color,
        animate,
        shapeAppearanceModel,
        com.bravovik.remoteforstarsat.R.dimen.material_drawer_item_background_padding_top_bottom,
        com.bravovik.remoteforstarsat.R.dimen.material_drawer_item_background_padding_start,
        com.bravovik.remoteforstarsat.R.dimen.material_drawer_item_background_padding_end,
        androidx.transition.R.attr.colorControlHighlight,
        false
    )
}

/**
Apply background to a view and add an optional ripple to it
 */
@Suppress("DEPRECATION")
fun applyItemBackground(
    ctx: Context,
    view: View,
    color: Int,
    animate: Boolean,
    shapeAppearanceModel: ShapeAppearanceModel,
    @DimenRes paddingTopBottom: Int,
    @DimenRes paddingStart: Int,
    @DimenRes paddingEnd: Int,
    @AttrRes rippleColorAttr: Int,
    selected: Boolean,
) {
    val paddingVertical =
        ctx.resources.getDimensionPixelSize(paddingTopBottom)
    val paddingStart =
        ctx.resources.getDimensionPixelSize(paddingStart)
    val paddingEnd =
        ctx.resources.getDimensionPixelSize(paddingEnd)

    // The selected look: the shape filled with color, inset by the paddings.
    val contentDrawable: Drawable =
        MaterialShapeDrawable(shapeAppearanceModel).apply { fillColor = ColorStateList.valueOf(color) }
    // All layers use the same insets, so the selection, ripple and pressed shapes line up.
    val unpressedDrawable: Drawable = InsetDrawable(
        contentDrawable,
        paddingStart,
        paddingVertical,
        paddingEnd,
        paddingVertical
    )

    val pressedLayerDrawable: Drawable?
    val pressedMaskContentDrawable: Drawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
        // The mask only limits where the ripple draws, so its fill color is not seen.
        fillColor = ColorStateList.valueOf(
            Color.BLACK
        )
    }
    val pressedMaskDrawable: Drawable = InsetDrawable(
        pressedMaskContentDrawable,
        paddingStart,
        paddingVertical,
        paddingEnd,
        paddingVertical
    )

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // One empty state set matches every state, so the ripple color is the same in all states.
        // Null content means only the ripple draws, bounded by the mask.
        pressedLayerDrawable = RippleDrawable(
            ColorStateList(
                arrayOf(IntArray(0)),
                intArrayOf(
                    ctx.getThemeColor(rippleColorAttr)
                )
            ),
            null /* content */,
            pressedMaskDrawable /* mask */
        )
    } else {
        // Before Lollipop a pressed state in a state list replaces the ripple.
        val pressedContentDrawable: Drawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ColorStateList.valueOf(
                ctx.getThemeColor(rippleColorAttr)
            )
        }
        val insetPressedMaskDrawable: Drawable = InsetDrawable(
            pressedContentDrawable /* drawable */,
            paddingStart,
            paddingVertical,
            paddingEnd,
            paddingVertical
        )
        val stateListDrawable = StateListDrawable()
        if (animate) {
            // config_shortAnimTime is in milliseconds, as the fade setters expect.
            val duration: Int =
                ctx.resources.getInteger(android.R.integer.config_shortAnimTime)
            stateListDrawable.setEnterFadeDuration(duration)
            stateListDrawable.setExitFadeDuration(duration)
        }
        // The pressed entry comes first because a state list uses the first entry that matches,
        // and the empty set below matches everything.
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            insetPressedMaskDrawable
        )
        stateListDrawable.addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))

        pressedLayerDrawable = stateListDrawable
    }

    val backgroundDrawable = StateListDrawable()
    if (animate) {
        val duration: Int = ctx.resources.getInteger(android.R.integer.config_shortAnimTime)
        backgroundDrawable.setEnterFadeDuration(duration)
        backgroundDrawable.setExitFadeDuration(duration)
    }

    // From M on, the selected highlight goes in the background and the ripple or pressed layer
    // goes in the foreground, so both can show together. Before M, the single state list shows the
    // selected drawable or else the pressed layer, never both.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Order matters again: the empty state set is the fallback and must come after
        // state_selected.
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_selected), unpressedDrawable)
        backgroundDrawable.addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        ViewCompat.setBackground(view, backgroundDrawable)
        // View.setForeground exists only from API 23, hence the M check.
        view.foreground = pressedLayerDrawable
    } else {
        backgroundDrawable.addState(intArrayOf(android.R.attr.state_selected), unpressedDrawable)
        backgroundDrawable.addState(intArrayOf(), pressedLayerDrawable)
        ViewCompat.setBackground(view, backgroundDrawable)
    }

    // Show the selected state right away, without the fade animation
    if (selected && animate) {
        // Only with animate is there a fade to skip. setState alone would fade in over the short
        // animation time.
        backgroundDrawable.setState(intArrayOf(android.R.attr.state_selected))
        backgroundDrawable.jumpToCurrentState()
    }
}

fun Document.findElementsByTag(tagName: String): ArrayList<Element> {
    val emList = ArrayList<Element>()

    // The NodeList is live, so copying gives a list that later DOM edits do not change. Document
    // order is kept.
    getElementsByTagName(tagName).apply {
        for (i in 0 until length) {
            // The cast holds because getElementsByTagName returns only elements.
            emList.add(this.item(i) as Element)
        }
    }

    return emList
}

fun Element.findChildElementsByTag(tag: String): ArrayList<Element> {
    val emList = ArrayList<Element>()

    getElementsByTagName(tag).apply {
        // getElementsByTagName returns all descendants in document order, not only direct
        // children.
        for (i in 0 until length) {
            item(i).also { node ->
                if (node.nodeName == tag) {
                    emList.add(node as Element)
                }
            }
        }
    }

    return emList
}

/** Get an unformatted String representing this element. */
fun Element.getUnformattedTextContent(): String {
    var text = textContent
    // A newline followed by one or more spaces becomes one space, e.g. "a\n    b" gives "a b". A
    // newline with no spaces after it is kept.
    text = Pattern.compile("(\n +)").matcher(text).replaceAll(" ")
    // Tabs are not matched, so "a\n\tb" is returned unchanged. textContent also includes the text
    // of child elements.
    return text
}

fun PrefsStore.getBooleanWithDefault(key: String, defaultValue: Boolean = false): Boolean {
    // Same as getBoolean; the default applies only when the key is absent.
    return getBoolean(key, defaultValue)
}

fun PrefsStore.getIntWithDefault(key: String, defaultValue: Int = 0): Int {
    return getInt(key, defaultValue)
}

fun PrefsStore.getStringWithDefault(key: String, defaultValue: String? = null): String? {
    return getString(key, defaultValue)
}

/**
this method only opens the keyboard. Use it only when the result is absolutely
known that the keyboard needs to open.
 */
fun View.openKeyboard() {
    val imm: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Works only while this view has input focus; it does not request focus itself.
    imm.showSoftInput(this, 0);
}

fun isLgDevice(): Boolean {
    // Whole-string match, so a manufacturer string like "LG Electronics" matches neither.
    return isManufacturer("LG") || isManufacturer("LGE")
}

/**
 * Case-insensitive, so "lg", "LG" and "Lg" all match.
 */
fun isManufacturer(manufacturer: String): Boolean = manufacturer.equals(
    Build.MANUFACTURER,
    ignoreCase = true
)
