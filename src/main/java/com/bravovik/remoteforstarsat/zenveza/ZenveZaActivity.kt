/*
 * Shows the list of remotes and opens the one the user picks. Each time the activity comes to the
 * foreground, onResume shows a loading dialog, builds the list, loads remote images off the main
 * thread, and then either reopens the last remote or runs the normal startup task. A click on a
 * list item prepares that remote on the IO dispatcher and finishes opening it on the main thread.
 * isItemClickPending, loadingDialog and zenveZaAdapter are shared between these paths, and binding
 * must be inflated in onCreate before onResume runs the tasks.
 */
package com.bravovik.remoteforstarsat.zenveza

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.remote.main.ads.interstitial.coordinator.model.AdConfig
import app.core.DialogMessage
import app.remote.base.databinding.ActivityZenveZaBinding
import app.remote.common.dialogs.ErrorDialogInfo
import app.log.AppLog
import app.zenveza.tasks.loadRemoteImages
import app.zenveza.tasks.NormalStartupTask
import app.zenveza.tasks.OpenLastRemoteTask
import app.zenveza.tasks.PrepareRemotePopTask
import app.zenveza.tasks.RemotePopReadyTask
import app.zenveza.tasks.ZenveZaAdapter
import app.zenveza.tasks.ZenveZaListener
import app.zenveza.tasks.SetListViewTask
import app.zenveza.tasks.SupportMailLauncher
import app.remote.base.remotes.data.repository.RemoteRepository
import app.remote.core.data.model.RemoteObject
import app.ui.dialog.DialogFactory
import app.ui.dialog.InteractionDialog
import com.google.android.gms.ads.AdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.about.AboutActivity
import com.bravovik.remoteforstarsat.noads.NoAdsActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZenveZaActivity : AppCompatActivity(), ZenveZaListener, AdConfig {

    val remoteRepository = RemoteRepository()
    private var startupResult = CompletableDeferred<Boolean>()

    /**
     * Hands this activity's own lifecycle to the AdConfig contract.
     */
    override fun getHostLifecycle(): Lifecycle = lifecycle

    companion object {

        /**
         * Lives in the companion object, so every instance shares it and it outlives a single
         * activity. When it is false, onResume skips building the list and goes straight to
         * NormalStartupTask.
         */
        var isStartupReady = true

    }

    lateinit var zenveZaAdapter: ZenveZaAdapter
    lateinit var binding: ActivityZenveZaBinding
    var adView: AdView? = null
    var isItemClickPending = false
    /**
     * Holds only the most recently shown dialog, because each call to showLoadingDialog replaces
     * the reference. onPause dismisses whichever dialog it holds.
     */
    var loadingDialog: InteractionDialog? = null

    private fun showLoadingDialog() {
        val dialogMessage = DialogMessage(R.string.opening, null)
        loadingDialog = InteractionDialog(dialogMessage, null, null, null, false, false, false, null)
        // The dialog is shown through the fragment manager under the tag "loading_dialog".
        loadingDialog!!.show(supportFragmentManager, "loading_dialog")
    }

    override fun onItemClick(remoteObj: RemoteObject, popLoading: Boolean) {
        // Crashlytics attaches custom keys to later crash reports. The key and value are the same
        // text, so a report shows which of these events ran before the crash.
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${ZenveZaActivity::class.java}: on item click",
            "${ZenveZaActivity::class.java}: on item click"
        )
        // Repeated clicks are dropped while this flag is true. onCreate and onResume both set it
        // before the list is ready, so clicks during startup are ignored. A dropped click shows no
        // loading dialog, as nothing would dismiss it.
        if (isItemClickPending) return
        isItemClickPending = true
        if (popLoading) showLoadingDialog()
        // A remote named "missing_remote" is not opened. The user is sent to AboutActivity, which
        // receives the error title and text as an extra.
        if (remoteObj.name == "missing_remote") {
            //redirect user to about page
            val errorDialogInfo =
                ErrorDialogInfo(R.string.remote_missing_title, R.string.remote_missing_content)
            val intent = Intent(this, AboutActivity::class.java)
            intent.putExtra("about_activity_bundle", errorDialogInfo)
            startActivity(intent)
        } else {
            //open the remote
            lifecycleScope.launch(Dispatchers.Main) {
                // The preparation runs on the IO dispatcher and returns a Boolean.
                // RemotePopReadyTask runs only when that result is true; when it is false nothing
                // more happens here, and a dialog shown above stays up until onPause dismisses it.
                val isReady = withContext(Dispatchers.IO) {
                    PrepareRemotePopTask(this@ZenveZaActivity, remoteObj).run()
                }
                if (isReady) {
                    withContext(Dispatchers.Main) {
                        RemotePopReadyTask(this@ZenveZaActivity).run()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The freeze and slide_out_left pair animate the activity out after the back navigation.
        overridePendingTransition(R.anim.freeze, R.anim.slide_out_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZenveZaBinding.inflate(layoutInflater)

        isItemClickPending = true
        AppLog.log(ZenveZaActivity::class.java, "onCreate")
        // Read only for logging here. sharedPrefs throws if the preferences are not yet
        // available.
        val startupCount = App.sharedPrefs.getInt("startup_count")
        AppLog.log(ZenveZaActivity::class.java, "startup count: $startupCount")
        // Set back to true on every creation, so the first onResume after a new instance always
        // builds the list.
        isStartupReady = true
        // An alpha of 0 only makes the button invisible. The view stays in the layout and can
        // still receive clicks.
        binding.noAdsBtn.alpha = 0F
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${ZenveZaActivity::class.java}: onDestroy",
            "${ZenveZaActivity::class.java}: onDestroy"
        )
    }

    /**
     * The View parameter matches the signature that an android:onClick layout attribute requires.
     */
    fun onNoAdsClick(view: View) {
        startActivity(Intent(this, NoAdsActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.freeze)
    }

    override fun onPause() {
        // The dialog is dismissed before the activity pauses so it does not remain across the
        // pause. onResume shows a new one.
        loadingDialog?.dismiss()
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${ZenveZaActivity::class.java}: onPause",
            "${ZenveZaActivity::class.java}: onPause"
        )
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${ZenveZaActivity::class.java}: onResume",
            "${ZenveZaActivity::class.java}: onResume"
        )
        showLoadingDialog()
        isItemClickPending = true
        // Startup order: if the list fails to build, an error dialog is shown and the coroutine
        // stops. Otherwise images load, then OpenLastRemoteTask runs, and a true result from it
        // skips NormalStartupTask.
        lifecycleScope.launch {
            if (isStartupReady) {
                val res = withContext(Dispatchers.Main) {
                    SetListViewTask(this@ZenveZaActivity)()
                }
                if (!res) {
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "${ZenveZaActivity::class.java}: Popping startup error dialog",
                        "${ZenveZaActivity::class.java}: Popping startup error dialog"
                    )
                    // The positive and negative buttons both close the activity. The neutral
                    // button hands control to SupportMailLauncher.
                    DialogFactory.buildDialog(
                        this@ZenveZaActivity,
                        R.string.app_launch_error_title,
                        R.string.app_launch_error_description,
                        R.string.app_launch_error_positive_btn,
                        R.string.app_launch_error_negative_btn,
                        R.string.app_launch_error_neutral_btn,
                        onPositiveButton = { finish() },
                        onNegativeButton = { finish() },
                        onNeutralButton = SupportMailLauncher(
                            this@ZenveZaActivity
                        )
                    ).also {
                        it.show()
                        // getButton is called after show(), and the negative button's text is
                        // reduced to 12. Any exception is swallowed so the dialog still appears.
                        try {
                            it.getButton(DialogInterface.BUTTON_NEGATIVE).textSize = 12f
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    // zenveZaAdapter is lateinit, so it must be assigned by this point or the read
                    // throws UninitializedPropertyAccessException.
                    loadRemoteImages(zenveZaAdapter, this@ZenveZaActivity)
                }
                val isDone = withContext(Dispatchers.Main) {
                    OpenLastRemoteTask(this@ZenveZaActivity)()
                }
                if (isDone) return@launch
            }
            // This is reached when isStartupReady is false, or when OpenLastRemoteTask returned
            // false.
            withContext(Dispatchers.Main) {
                NormalStartupTask(this@ZenveZaActivity).run()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        FirebaseCrashlytics.getInstance().setCustomKey(
            "${ZenveZaActivity::class.java}: onStop",
            "${ZenveZaActivity::class.java}: onStop"
        )
    }
}
