/*
 * Shows a remote-control panel whose buttons send key codes for a TV chosen from a spinner. When
 * ads are enabled, onCreateView builds the TV list in order: loadClockworks parses an XML byte
 * payload into name-sorted ClockWorkEntry objects, initSpinner may prepend an app entry holding
 * volume codes and restores the last saved choice, and initButtons sizes and wires the panel
 * buttons. Selecting a TV copies its key codes into the app repository and shared preferences and
 * hides the buttons it lacks. Button taps send the tapped view's tag as the key. onResume shows a
 * hint balloon until the spinner has been touched once.
 */
package app.pelratro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.ads.inapp.ClockWorkEntry
import com.bravovik.remoteforstarsat.ads.inapp.ClockWorkTools
import app.pelrelix.support.ContentViewProvider
import app.pelrelix.support.PelreLixCallbacks
import com.bravovik.remoteforstarsat.views.MaterialIconButton
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.createBalloon
import app.databinding.RemoteControlBinding
import app.ui.util.hide
import app.ui.util.show
import core.remote.app.ads.power.ButtonType
import app.remote.core.remoteconfig.RemoteConfigHolder
import app.core.ScreenMetrics
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.memberProperties
import org.w3c.dom.Document
import app.ui.util.findChildElementsByTag
import app.ui.util.findElementsByTag
import app.ui.util.getUnformattedTextContent

class PelraTroFragment : Fragment(), ContentViewProvider {

    /**
     * Null before onCreateView and after onDestroy, when the binding is cleared.
     */
    override fun getContentView(): View? = binding?.root
    /**
     * Casts on every access, so a host activity that does not implement PelreLixCallbacks throws
     * ClassCastException, and requireActivity throws when the fragment is detached.
     */
    val hostActivity: PelreLixCallbacks
        get() = requireActivity() as PelreLixCallbacks
    /**
     * True when initSpinner inserted the app's own volume entry at index 0; it drives the
     * adapter's first-row highlight.
     */
    private var appEntryAdded = false
    private var binding: RemoteControlBinding? = null

    /**
     * Shared by all instances; reading either lateinit field before initSpinner or the first
     * spinner selection throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var tvNameList: List<String>
        lateinit var selectedTV: ClockWorkEntry
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = RemoteControlBinding.bind(
            inflater.inflate(
                R.layout.fragment_external_tv, container, false
            )
        )
        hostActivity.attachContentProvider(this)

        // With ads disabled the spinner and buttons stay uninitialised, so tvNameList and
        // selectedTV are not set by this fragment.
        if (hostActivity.isAdEnabled()) {
            initSpinner()
            initButtons()
        }
        return binding!!.root
    }

    private fun initSpinner() {
        binding!!.tvsSpinner.onItemSelectedListener = tvSpinnerListener
        binding!!.tvsSpinner.setOnTouchListener(TvSelectTouchListener)

        val context = requireContext()
        // Rebuilds ClockWorkTools.clockWorkEntries, which must happen before the names are read on
        // the next lines.
        loadClockworks()
        appEntryAdded = false
        tvNameList = ClockWorkTools.clockWorkEntries.map { it.name }

        // App btns:
        val btnsMap: HashMap<String, String?> =
            App.orCreateAppRepository?.codesMap ?: HashMap()
        // Maps localized labels to codes from the repository; only keys present there are copied,
        // so an empty map means no app entry is added.
        val appTvEntry = HashMap<String, String?>()

        // add volume up/down:
        val volUpText: String = getString(R.string.btn_tv_volume_up)
        if (btnsMap.containsKey("device_vol+")) appTvEntry[volUpText] =
            btnsMap["device_vol+"]!!
        val volDownText: String = getString(R.string.btn_tv_volume_down)
        if (btnsMap.containsKey("device_vol-")) appTvEntry[volDownText] =
            btnsMap["device_vol-"]!!
        // The app entry is inserted after loadClockworks has sorted the list, so it stays at index
        // 0 whatever its name, and the names are re-read so spinner positions keep matching entry
        // indexes. For example, with only device_vol+ known, appTvEntry holds one pair and the
        // entry is still added.
        tvNameList = if (appTvEntry.isEmpty()) tvNameList else {
            ClockWorkTools.clockWorkEntries.add(
                0, ClockWorkEntry(getString(R.string.app_name), appTvEntry)
            )
            appEntryAdded = true
            ClockWorkTools.clockWorkEntries.map { it.name }
        }

        // create the adapter and update
        val adapter = TvSpinnerAdapter(context, R.layout.list_item_external_tv, tvNameList)
        adapter.setDropDownViewResource(R.layout.list_item_external_tv)
        adapter.highlightFirst = appEntryAdded
        binding!!.tvsSpinner.adapter = adapter

        // handle the already selected tv:
        val preselectedTv = App.sharedPrefs.getString(
            "last_selected_external_tv"
        )
        // The saved name is applied only if an entry with it still exists; indexOf on tvNameList
        // gives that entry's index because both lists share one order.
        if (preselectedTv != null) {

            // find the matching tv:
            ClockWorkTools.clockWorkEntries.firstOrNull { it.name == preselectedTv }
                ?.let {
                    val tvPos = tvNameList.indexOf(preselectedTv)
                    binding?.tvsSpinner?.setSelection(tvPos, true)
                }
        }
    }

    private fun initButtons() {
        val screenSize = ScreenMetrics.screenSize()
        // Icons take a tenth of ScreenMetrics.screenSize(); for 1080 that is 108, and each
        // button's width and height add the tv_btn_padding dimension on top while its own padding
        // is zeroed.
        val btnsSize = (screenSize * 0.1).toInt()
        binding?.panel?.children?.filterIsInstance<MaterialIconButton>()?.forEach {
            it.iconSizeFixed = true
            val padding = it.resources.getDimensionPixelSize(R.dimen.tv_btn_padding)
            it.setPadding(0, 0, 0, 0)
            it.setIconSize(btnsSize)
            it.layoutParams.width = btnsSize + padding
            it.layoutParams.height = btnsSize + padding
            // Only MaterialIconButton children of the panel are resized and wired to
            // buttonClickListener.
            it.setOnClickListener(buttonClickListener)
        }
    }

    /**
     * Fills ClockWorkTools.clockWorkEntries from the bytes in ClockWorkTools.lastConnectedSSID,
     * read as XML in which each tv element has a name attribute and key children that map key
     * names to text codes.
     */
    private fun loadClockworks() {

        // reset the entries list
        ClockWorkTools.clockWorkEntries = ArrayList()

        // get the last connected SSID data
        var clockWorkEntry = ClockWorkTools.lastConnectedSSID

        // no data yet: load the last device's gzipped asset into the matching companion property
        if (clockWorkEntry == null) {
            // When nothing is loaded yet, three remote config strings give a class name under the
            // app package, a companion property of that class and an asset path; the gunzipped
            // asset bytes are written into that property by reflection.
            val lastDeviceName = RemoteConfigHolder.getInstance().getString("last_connected_device_name")
            val lastDevicePath = RemoteConfigHolder.getInstance().getString("last_connected_device_path")
            val lastDeviceId = RemoteConfigHolder.getInstance().getString("last_connected_device_id")
            val tvClass = Class.forName(
                requireContext().packageName + "." + lastDeviceName
            ).kotlin
            // first throws NoSuchElementException if no companion property has that name, and the
            // cast fails if the property is read-only.
            val deviceProperty = tvClass.companionObject!!.memberProperties
                .first { it.name == lastDeviceId } as KMutableProperty<*>
            deviceProperty.setter.call(
                tvClass.companionObjectInstance,
                GZIPInputStream(requireContext().assets.open(lastDevicePath)).use { it.readBytes() }
            )
        }
        // The !! requires the reflective write above to have filled lastConnectedSSID.
        clockWorkEntry = ClockWorkTools.lastConnectedSSID!!

        // parse the TVs and their keys
        val doc: Document? = try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                ByteArrayInputStream(clockWorkEntry)
            ).also { it.documentElement.normalize() }
        } catch (e: IOException) {
            null
        }
        doc!!.findElementsByTag("tv").forEach {
            val name = it.getAttribute("name")
            // A repeated key name inside one tv element keeps the last text read for it.
            val keyMap: HashMap<String, String?> = HashMap()
            it.findChildElementsByTag("key").forEach {
                val keyName: String = it.getAttribute("name")
                val keyMapping: String = it.getUnformattedTextContent()
                keyMap[keyName] = keyMapping
            }
            ClockWorkTools.clockWorkEntries.add(ClockWorkEntry(name, keyMap))
        }

        // Clockworks names sort:
        if (ClockWorkTools.clockWorkEntries.size > 1) {
            ClockWorkTools.clockWorkEntries.sortWith(ClockWorkNameComparator<ClockWorkEntry>())
        }
    }

    private val buttonClickListener: View.OnClickListener = View.OnClickListener {
        // Each panel button's tag must be a String key name; it is passed straight on as the key
        // to send.
        hostActivity.sendKeyAndUpdateAdPower(it.tag as String, ButtonType.NORMAL_BUTTON)
    }

    private val tvSpinnerListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>, view: View?, pos: Int, id: Long
            ) {
                // Indexes clockWorkEntries directly, relying on the adapter's names being in the
                // same order.
                selectedTV = ClockWorkTools.clockWorkEntries[pos]
                for (btn in resources.getStringArray(R.array.tv_btns)) {
                    // A button named in tv_btns but missing from the panel returns from the whole
                    // handler, so later buttons and the last selected TV are not saved.
                    val btnView = binding?.panel?.findViewWithTag<View>(btn) ?: return

                    // save to local memory
                    App.orCreateAppRepository!!.codesMap!![btn] = selectedTV.btns[btn]

                    // disable\enable the btn if required
                    if (selectedTV.btns.containsKey(btn)) {
                        if (btnView.visibility != View.VISIBLE) btnView.show()
                    } else {
                        // INVISIBLE rather than GONE keeps the panel layout fixed when buttons are
                        // hidden.
                        if (btnView.visibility != View.INVISIBLE) btnView.hide(visibility = View.INVISIBLE)
                    }

                    // save each btn to shared prefs as well
                    App.sharedPrefs.putString(
                        "tv_btn_$btn", selectedTV.btns[btn]
                    )
                }
                // save the selected tv
                App.sharedPrefs.putString(
                    "last_selected_external_tv", selectedTV.name
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Afterwards getContentView returns null and the listeners' null-safe binding lookups do
        // nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()


        // balloon:
        if (!App.sharedPrefs.getBoolean(
                "tv_selected_at_least_once"
            )
        ) {

            val ctx = context
            if (ctx != null && binding?.tvsSpinner != null) {
                val balloon = createBalloon(ctx) {
                    setWidth(BalloonSizeSpec.WRAP)
                    setHeight(BalloonSizeSpec.WRAP)
                    setArrowSize(10)
                    setArrowOrientation(ArrowOrientation.TOP)
                    setArrowPosition(0.5f)
                    setPadding(12)
                    setCornerRadius(4f)
                    setBackgroundColor(ContextCompat.getColor(ctx, R.color.apple_idle_color))
                    setBalloonAnimation(BalloonAnimation.FADE)
                    setText(getString(R.string.select_tv_here))
                    setTextColorResource(android.R.color.black)
                    // Tied to the view lifecycle and dismissed automatically after 2.5 seconds.
                    setLifecycleOwner(viewLifecycleOwner)
                    setAutoDismissDuration(2500L)
                    ResourcesCompat.getFont(ctx, R.font.roboto_regular)!!.apply { setTextTypeface(this) }
                }
                balloon.showAlignBottom(binding!!.tvsSpinner)
            }
        }
    }
}
