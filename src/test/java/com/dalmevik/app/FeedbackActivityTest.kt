/*
 * Tests the feedback form end to end under Robolectric against a stub server. Each test fills the
 * message and email fields, taps submit, waits for the toast that answers, then checks what the
 * server stored. The server is created with each test instance, and its url() is written into
 * RipeBackend.baseUrl before any activity is built, so every submission goes to it. stop shuts it
 * down after each test.
 */
package com.dalmevik.app

import android.widget.EditText
import com.dalmevik.app.backend.RipeBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.FeedbackServer

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    /**
     * JUnit builds a fresh test instance per test method, so each test gets its own server.
     * Setting baseUrl here, before submit builds the activity, points the activity's requests at
     * this server.
     */
    private val server = FeedbackServer(0).start().also { RipeBackend.baseUrl = it.url() }
    private val res = RuntimeEnvironment.getApplication().resources

    @After
    fun stop() = server.stop()

    /** Fills the form, taps submit and returns the toast that answers. */
    private fun submit(message: String, email: String = ""): String {
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.feedbackMessage).setText(message)
        a.findViewById<EditText>(R.id.feedbackEmail).setText(email)
        // The toast count is taken before the click so the wait below ends on the new toast and
        // not on one left by an earlier submit in the same test.
        val toasts = ShadowToast.shownToastCount()
        a.findViewById<android.view.View>(R.id.feedbackSubmit).performClick()
        // The wait is on the count rather than reading the latest toast at once, so an answer that
        // arrives later is still caught.
        await { ShadowToast.shownToastCount() > toasts }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    @Test
    fun submitSendsFeedbackToTheServer() {
        assertEquals(res.getString(R.string.toast_feedback_sent), submit("Love the dock", "me@example.org"))
        val body = server.stored().single()
        // Besides the typed message and email, the body must carry a type field of feature, which
        // the form is not given by this test.
        assertTrue(body, "\"message\":\"Love the dock\"" in body && "me@example.org" in body && "\"type\":\"feature\"" in body)
    }

    @Test
    fun shortMessageAndBadEmailAreRefused() {
        // "Hi  " with its trailing spaces is refused as too short. A long enough message with a
        // malformed email is refused on the email, and neither request reaches the server.
        assertEquals(res.getString(R.string.toast_feedback_too_short), submit("Hi  "))
        assertEquals(res.getString(R.string.toast_feedback_bad_email), submit("Long enough", "not-an-email"))
        assertEquals(0, server.stored().size)
    }

    @Test
    fun thirdSubmissionOfTheDayIsRateLimited() {
        // Two accepted submissions use up the allowance. The third gets the rate-limited plural,
        // formatted with quantity 2 and argument 2, and the server still holds only two bodies.
        repeat(2) { submit("Feedback $it") }
        assertEquals(res.getQuantityString(R.plurals.toast_feedback_rate_limited, 2, 2), submit("One more"))
        assertEquals(2, server.stored().size)
    }
}
