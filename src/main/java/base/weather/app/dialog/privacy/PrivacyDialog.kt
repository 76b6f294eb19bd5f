/*
 * Shows the privacy terms as a dialog that only its two buttons can close, because back presses
 * and outside taps are disabled.
 */
package base.weather.app.dialog.privacy

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.evbenor.yztq.R
import com.evbenor.yztq.ui.WebActivity
import shared.prefs.core.store.SpConfig

/**
 * The privacy terms on first run. Consent is kept as "PRIVACY_SHOW" and then action runs; refusal
 * closes the app's screen. The agreement itself opens in the web page.
 */
class PrivacyDialog(private val activity: Activity) : Dialog(activity) {
    var action: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        setCancelable(false)
        // Opening the agreement leaves the dialog showing, so the user comes back to the same
        // choice.
        findViewById<View>(R.id.privacyAgreement).setOnClickListener {
            WebActivity.start(activity.getString(R.string.privacy_agreement_url), activity)
        }
        findViewById<View>(R.id.privacyAgree).setOnClickListener {
            // The flag is stored before action runs, so anything action starts already sees
            // consent recorded.
            SpConfig.getInstance().putBoolean("PRIVACY_SHOW", true)
            dismiss()
            action()
        }
        findViewById<View>(R.id.privacyDisagree).setOnClickListener {
            // The dialog is dismissed before its activity finishes so its window is not left
            // attached to a finishing activity.
            dismiss()
            activity.finish()
        }
    }
}
