package com.eldanix.ir

import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VocabularyTest {
    private val routes = mutableMapOf<String, (RecordedRequest) -> MockResponse>()
    private val server = routedServer(routes)

    @After fun stop() {
        destroyLaunched()
        server.shutdown()
    }

    private lateinit var controller: ActivityController<MainActivity>

    private fun launch(progress: String): MainActivity {
        routes["POST /api/progress"] = { json(progress) }
        pointApiAt(server.url("/").toString())
        controller = Robolectric.buildActivity(MainActivity::class.java).setup().tracked()
        val activity = controller.get()
        waitUntil("progress") { activity.findViewById<android.widget.TextView>(R.id.progressText).text.isNotEmpty() }
        return activity
    }

    private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.vocabularyRecyclerView)

    private fun holdTea(activity: MainActivity, millis: Long) {
        val tea = list(activity).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.englishWord)
        tea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        tea.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun unlockDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun submit(password: String) {
        unlockDialog().findViewById<EditText>(R.id.passwordInput)!!.setText(password)
        unlockDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun searchFiltersByEnglishAndPersianAndClearingShowsAll() {
        val activity = launch("{}")
        val search = activity.findViewById<EditText>(R.id.searchInput)
        val all = list(activity).adapter!!.itemCount
        search.setText("TEA")
        assertEquals(2, list(activity).adapter!!.itemCount) // Tea, Teacher
        search.setText("چای")
        assertEquals(1, list(activity).adapter!!.itemCount)
        search.setText("")
        assertEquals(all, list(activity).adapter!!.itemCount)
    }

    @Test
    fun heldPressOnTeaOpensUnlockAndRightPasswordOpensChat() {
        routes["POST /api/auth/validate"] = { req ->
            if (req.body.readUtf8().contains("\"alice-pw\"")) json("""{"success":true,"userId":1,"username":"Alice"}""")
            else json("""{"success":false}""", 401)
        }
        val activity = launch("""{"longPressDuration":1500}""")
        holdTea(activity, 1000)
        assertNull(ShadowDialog.getLatestDialog())
        holdTea(activity, 1500)

        submit("")
        assertEquals("رمز عبور را وارد کنید", ShadowToast.getTextOfLatestToast())

        holdTea(activity, 1500)
        submit("nope")
        waitUntil("wrong password toast") { ShadowToast.getTextOfLatestToast() == "رمز عبور اشتباه است" }

        holdTea(activity, 1500)
        submit("alice-pw")
        waitUntil("chat opened") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        assertEquals("Alice", intent.getStringExtra("USERNAME"))
        assertEquals("alice-pw", intent.getStringExtra("PASSWORD"))
    }

    @Test
    fun unreachableServerShowsConnectionError() {
        val activity = launch("{}")
        server.shutdown()
        holdTea(activity, 4000)
        submit("alice-pw")
        waitUntil("connection error toast") { ShadowToast.getTextOfLatestToast() == "خطا در اتصال" }
    }

    @Test
    fun leavingWhileThePasswordIsCheckedShowsNoError() {
        routes["POST /api/auth/validate"] = { json("""{"success":true,"userId":1,"username":"Alice"}""").setHeadersDelay(1, TimeUnit.SECONDS) }
        val activity = launch("{}")
        holdTea(activity, 4000)
        submit("alice-pw")
        controller.pause().stop().destroy()
        Thread.sleep(1200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals("خطا در اتصال", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun tutorialShowsOnceAndHighlightsTea() {
        val activity = launch("""{"isTutorialEnabled":true}""")
        waitUntil("second progress reply") { server.requestCount >= 2 }
        shadowOf(Looper.getMainLooper()).idle()
        val tutorials = ShadowDialog.getShownDialogs()
        assertEquals(1, tutorials.size)
        (tutorials[0] as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("Long press the 'Tea' text", ShadowToast.getTextOfLatestToast())
        val teaCard = list(activity).findViewHolderForAdapterPosition(1)!!.itemView as MaterialCardView
        assertEquals(ContextCompat.getColor(activity, R.color.decoy_accent), teaCard.cardBackgroundColor.defaultColor)
    }
}
