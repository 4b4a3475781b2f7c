/*
 * Exists only to show one error message as a dialog. createIntent puts the message into the launch
 * intent. A missing or blank message closes the activity at once; otherwise the dialog's single
 * button closes it.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.ui.VellezoDialog

class VellezoDialogActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ERROR_MESSAGE = "ERROR_MESSAGE"

        fun createIntent(context: Context, errorMessage: String): Intent {
            return Intent(context, VellezoDialogActivity::class.java).apply {
                putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showErrorDialog()
    }

    override fun finish() {
        super.finish()

        // Passing 0, 0 removes the exit transition so the activity closes without animation.
        overridePendingTransition(0, 0)
    }

    private fun showErrorDialog() {
        val errorMessage = intent.getStringExtra(EXTRA_ERROR_MESSAGE)
        if (errorMessage.isNullOrBlank()) {
            finish()
            return
        }

        // The dialog cannot be cancelled, so the submit button is the only way out, and it
        // finishes the activity.
        VellezoDialog.DialogBuilder(this)
            .setMessage(errorMessage)
            .setSubmitButton("확인") { dialog, _ ->
                onErrorDismissed(dialog)
            }
            .setCancelable(false)
            .build()
            .show()
    }

    private fun onErrorDismissed(dialog: DialogInterface) {
        finish()
    }

}
