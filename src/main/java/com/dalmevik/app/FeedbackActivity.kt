/*
 * Runs a feedback form with three type chips, a message field and an optional email field.
 * Submitting validates the input, then passes it to RipeBackend.submitFeedback. The callback
 * clears the busy state and shows a toast for the outcome. The submitting flag and the disabled
 * button stop a second send while one is pending. The screen draws edge to edge, and a spacer view
 * takes up the status bar height.
 */
package com.dalmevik.app

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.WindowInsets
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.dalmevik.app.backend.RipeBackend
import com.dalmevik.app.databinding.ActivityFeedbackBinding

class FeedbackActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFeedbackBinding
    /**
     * True from the start of a send until the backend callback runs; submit returns at once while
     * it is set.
     */
    private var submitting = false
    /**
     * Sent as the feedback type; onCreate selects the matching chip.
     */
    private var selectedType = "feature"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bars are transparent, so content draws behind them; the spacer listener below makes
        // up the top gap.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)

        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The spacer's height is set to the status bar's top inset. API 30 and later read typed
        // insets, and older versions use the deprecated field. The insets are returned unconsumed.
        binding.feedbackStatusBarSpacer.setOnApplyWindowInsetsListener { v, insets ->
            val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.statusBars()).top
            } else {
                @Suppress("DEPRECATION")
                insets.systemWindowInsetTop
            }
            v.layoutParams = v.layoutParams.apply { height = top }
            insets
        }

        binding.feedbackBack.setOnClickListener { finish() }

        binding.feedbackDeviceInfo.text = RipeBackend.feedbackDeviceSummary()

        // The quantity 2 picks the plural form and also fills the format argument.
        binding.feedbackLimitNote.text = resources.getQuantityString(
            R.plurals.feedback_daily_limit_note,
            2,
            2
        )

        binding.chipFeature.setOnClickListener { selectType("feature") }
        binding.chipBug.setOnClickListener { selectType("bug") }
        binding.chipOther.setOnClickListener { selectType("other") }
        selectType("feature")

        binding.feedbackSubmit.setOnClickListener { submit() }
    }

    /**
     * Exactly one chip is selected for the three known types; any other string deselects all of
     * them.
     */
    private fun selectType(type: String) {
        selectedType = type
        binding.chipFeature.isSelected = type == "feature"
        binding.chipBug.isSelected = type == "bug"
        binding.chipOther.isSelected = type == "other"
    }

    private fun submit() {
        if (submitting) return

        // Null text becomes an empty string, and trimming means a message made only of spaces
        // fails the length check.
        val message = binding.feedbackMessage.text?.toString()?.trim().orEmpty()
        val email = binding.feedbackEmail.text?.toString()?.trim().orEmpty()

        // For example, "  hi  " trims to "hi", which has length 2 and is rejected.
        if (message.length < 5) {
            Toast.makeText(this, R.string.toast_feedback_too_short, Toast.LENGTH_SHORT).show()
            binding.feedbackMessage.requestFocus()
            return
        }
        // The email is optional, so the pattern is checked only when something was typed.
        if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, R.string.toast_feedback_bad_email, Toast.LENGTH_SHORT).show()
            binding.feedbackEmail.requestFocus()
            return
        }

        // The flag is set before the async call, so taps made while waiting stop at the guard.
        submitting = true
        setSubmitting(true)

        RipeBackend.submitFeedback(
            this,
            selectedType,
            message,
            email.ifEmpty { null }
        ) { success, status ->
            submitting = false
            setSubmitting(false)
            // Success closes the screen. Status 429 shows the rate-limit plural. Any other result
            // keeps the form filled so it can be sent again.
            when {
                success -> {
                    Toast.makeText(this, R.string.toast_feedback_sent, Toast.LENGTH_LONG).show()
                    finish()
                }
                status == 429 -> Toast.makeText(
                    this,
                    resources.getQuantityString(
                        R.plurals.toast_feedback_rate_limited,
                        2,
                        2
                    ),
                    Toast.LENGTH_LONG
                ).show()
                else -> Toast.makeText(
                    this,
                    R.string.toast_feedback_send_failed,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * The button is disabled, dimmed to 0.6 alpha and relabelled while busy.
     */
    private fun setSubmitting(busy: Boolean) {
        binding.feedbackSubmit.isEnabled = !busy
        binding.feedbackSubmit.alpha = if (busy) 0.6f else 1.0f
        binding.feedbackSubmit.setText(
            if (busy) R.string.feedback_sending else R.string.feedback_submit
        )
    }
}
