/*
 * Shows the about screen, whose two-child flipper cross-fades between views when the user taps
 * send. If the launching intent carries an ErrorDialogInfo, its title and message fill the subject
 * and content fields. Otherwise the content field is resized to a fixed dimension. Going back
 * plays a custom exit transition.
 */
package com.bravovik.remoteforstarsat.about

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import com.bravovik.remoteforstarsat.R
import app.remote.common.dialogs.ErrorDialogInfo
import app.remote.common.databinding.ActivityAboutBinding

class AboutActivity : AppCompatActivity() {
    lateinit var binding: ActivityAboutBinding
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super has finished the activity: the screen underneath stays still while this
        // one slides out to the left.
        overridePendingTransition(
            R.anim.freeze,
            R.anim.slide_out_left
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        // Both fades last 600 ms, with the leaving child fading out and the entering one fading
        // in, so each flip is a cross-fade.
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 600
        val fadeOut: Animation = AlphaAnimation(1.0f, 0.0f)
        fadeOut.duration = 600
        binding.run {
            flipper.outAnimation = fadeOut
            flipper.inAnimation = fadeIn
            appVersion.setText("9263.0v")
        }
        setContentView(binding.root)
        val errorDialogInfo: ErrorDialogInfo? =
            intent.getSerializableExtra("about_activity_bundle") as? ErrorDialogInfo
        if (errorDialogInfo != null) {
            binding.subject.setText(errorDialogInfo.title)
            binding.content.setText(errorDialogInfo.message)
        } else {
            //resize the content field
            binding.run {
                // getDimension returns pixels as a float; toInt drops the fraction.
                content.layoutParams.height = resources
                    .getDimension(R.dimen.normal_about_message).toInt()
            }
        }
    }

    /**
     * The view argument is unused. Child 0 switches to 1, and any other index switches back to 0.
     */
    fun onSendClick(view: View) {
        binding.run {
            flipper.displayedChild = if (flipper.displayedChild == 0) 1 else 0
        }
    }
}
