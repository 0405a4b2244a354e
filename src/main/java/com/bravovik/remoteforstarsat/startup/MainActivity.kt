/*
 * Shows the startup screen and runs app preparation only after a remote config has been fetched at
 * least once. On first launch it checks connectivity. With no network it shows a retry dialog.
 * With a network it refreshes the remote config and saves a flag once the refresh succeeds. Later
 * launches call refresh without a listener and start right away. start runs StartupTask.prepareApp
 * on the IO dispatcher, and setStatus lets coroutine code update the status text. The paused and
 * pendingReshow fields hide the dialog across onPause and show it again on onResume.
 */
package com.bravovik.remoteforstarsat.startup

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.databinding.ActivityMainBinding
import com.bravovik.remoteforstarsat.dialogs.DialogIcon
import com.bravovik.remoteforstarsat.dialogs.DialogParams
import com.bravovik.remoteforstarsat.dialogs.MessageDialog
import app.log.AppLog
import com.bravovik.remoteforstarsat.network.ConnectionType
import app.remote.core.remoteconfig.RemoteConfigHolder
import app.startup.StartupTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class MainActivity : AppCompatActivity() {

    /**
     * Latest no-internet dialog, reassigned on each showNoInternetDialog call; onPause reads and
     * dismisses it but never clears it.
     */
    var dialog: MessageDialog? = null
    /**
     * Set either when a dialog is due while paused or when onPause removes a resumed dialog;
     * onResume consumes it and shows one new dialog.
     */
    var pendingReshow = false
    /**
     * True from onPause until onResume; checkConnectivity consults it so a dialog is never shown
     * while paused.
     */
    var paused = false

    private lateinit var binding: ActivityMainBinding


    companion object {
        private const val UNSET_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init the view
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        paused = false

        AppLog.log(MainActivity::class.java, "onCreate")

        // print the language
        val language = Locale.getDefault().displayLanguage
        AppLog.log(MainActivity::class.java, "Language is: $language")

        // once the remote config was fetched, refresh it in the background and start right away
        val fetchedRemote = App.sharedPrefs.getBoolean("fetched_remote_config_once")
        // A missing flag means the first launch, or that no refresh has yet succeeded, so the
        // connectivity path runs.
        if (fetchedRemote) {
            RemoteConfigHolder.refresh()
            start()
        } else checkConnectivity()
    }

    private fun checkConnectivity() {

        // Below Android M, the legacy network info type decides, and a null info gives
        // DISCONNECTED. From M on, a missing network or capabilities gives DISCONNECTED. Cellular
        // is tested before Wi-Fi, so a network reporting both yields CELLULAR, and any other
        // transport counts as DISCONNECTED.
        fun getConnectionType(context: Context): ConnectionType {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            return when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                    val netInfo = cm.activeNetworkInfo
                    when (netInfo?.type) {
                        ConnectivityManager.TYPE_WIFI -> {
                            ConnectionType.WIFI
                        }
                        ConnectivityManager.TYPE_MOBILE -> {
                            ConnectionType.CELLULAR
                        }
                        else -> {
                            ConnectionType.DISCONNECTED
                        }
                    }
                }
                else -> {
                    val network = cm.activeNetwork ?: return ConnectionType.DISCONNECTED
                    val capabilities = cm.getNetworkCapabilities(network) ?: return ConnectionType.DISCONNECTED
                    when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            ConnectionType.CELLULAR
                        }
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            ConnectionType.WIFI
                        }
                        else -> {
                            ConnectionType.DISCONNECTED
                        }
                    }
                }
            }
        }

        // The activity itself serves as the Context for the connectivity service lookup.
        val connectionType = getConnectionType(this)

        // if we don't have internet, let the user know about that
        if (connectionType == ConnectionType.DISCONNECTED) {
            // While paused the dialog is not shown; onResume shows it instead.
            if (!paused) showNoInternetDialog() else pendingReshow = true
        } else {
            // finally - use the remote config!
            RemoteConfigHolder.refresh(listener = {
                if (it) {
                    // set that we're done fetching the remote config
                    App.sharedPrefs.putBoolean("fetched_remote_config_once", true)
                    // The flag is saved before start, so the next onCreate skips this path. A
                    // false result reruns checkConnectivity, which refreshes again right away
                    // while the device stays connected.
                    start()
                } else checkConnectivity()
            })
        }
    }

    private fun showNoInternetDialog() {
        dialog = MessageDialog().apply {
            // Back press and outside taps cannot close it; the positive button is the only way
            // out.
            isCancelable = false
            setup(
                params = DialogParams(
                    title = R.string.must_internet_title,
                    topText = R.string.must_internet_top_description,
                    bottomText = R.string.must_internet_bottom_description,
                    icon = DialogIcon(R.drawable.ic_network_signal, 0.5f),
                    positiveBtnTxt = R.string.try_again
                )   ,
                listener = { _, _, _ ->
                    this.dismiss()
                    checkConnectivity()
                })
        }
        // Shown with a null tag, so it cannot be found again by tag.
        dialog!!.show(supportFragmentManager, null)
    }

    /**
     * Switches to the main dispatcher before touching the view, so it can be called from a
     * coroutine running on IO.
     */
    suspend fun setStatus(@StringRes statusRes: Int) {
        withContext(Dispatchers.Main) {
            binding.statusTv.text = getString(statusRes)
        }
    }

    private fun start() {
        // Key and value are the same string, recording that startup began.
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${MainActivity::class.java.simpleName}: starting...",
            "${MainActivity::class.java.simpleName}: starting..."
        )

        // Because the launch runs in lifecycleScope, it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { StartupTask().prepareApp(this@MainActivity) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This and the other lifecycle callbacks record the last callback reached as a Crashlytics
        // custom key.
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${MainActivity::class.java.simpleName}: onDestroy",
            "${MainActivity::class.java.simpleName}: onDestroy"
        )
    }

    override fun onPause() {
        super.onPause()

        // A dialog in the resumed state is marked for reshow, because the dismiss below would
        // otherwise lose it.
        if (dialog != null && dialog!!.resumed)
            pendingReshow = true

        paused = true
        // The dialog is dismissed while paused, but the field still holds it.
        dialog?.dismiss()
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${MainActivity::class.java.simpleName}: onPause",
            "${MainActivity::class.java.simpleName}: onPause"
        )
    }

    override fun onRestart() {
        super.onRestart()
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${MainActivity::class.java.simpleName}: onRestart",
            "${MainActivity::class.java.simpleName}: onRestart"
        )
    }

    override fun onResume() {
        super.onResume()
        // Cleared first so that a connectivity check starting after this point shows its dialog
        // directly.
        paused = false

        if (pendingReshow) {
            // Reset before showing, so each pending request produces exactly one dialog.
            pendingReshow = false
            showNoInternetDialog()
        }

        FirebaseCrashlytics.getInstance().setCustomKey(
            "${MainActivity::class.java.simpleName}: onResume",
            "${MainActivity::class.java.simpleName}: onResume"
        )
    }

    override fun onStop() {
        super.onStop()
        // Records that the activity reached onStop.
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${MainActivity::class.java.simpleName}: onStop",
            "${MainActivity::class.java.simpleName}: onStop"
        )
    }
}
