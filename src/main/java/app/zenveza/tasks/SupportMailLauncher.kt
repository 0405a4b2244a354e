/*
 * Opens a chooser for sending a support email about a launch error. The email is addressed to the
 * support address, its subject is the app name plus a suffix, and its body is filled with the
 * device brand and model. The message/rfc822 type offers apps that accept that MIME type. Being a
 * () -> Boolean, it can be passed wherever such a function is expected, and it returns false only
 * when no activity can take the chooser intent.
 */
package app.zenveza.tasks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity

class SupportMailLauncher(val activity: ZenveZaActivity) : () -> Boolean {

    override operator fun invoke(): Boolean {
        var didSucceed = true
        val toEmail = arrayOf(
            activity.getString(R.string.support_email)
        )
        val subject = activity.getString(R.string.app_name) +
                " " + activity.getString(R.string.app_launch_error_email_title_suffix)
        val text = activity.getString(
            R.string.app_launch_error_email_body,
            Build.BRAND, Build.MODEL
        )

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, toEmail)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, text)

        try {
            activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
        } catch (ex: ActivityNotFoundException) {
            didSucceed = false
        }
        return didSucceed
    }
}
