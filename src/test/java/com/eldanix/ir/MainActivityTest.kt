package com.eldanix.ir

import android.app.AlertDialog
import android.app.DownloadManager
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.eldanix.ir.ui.GrammarFragment
import com.eldanix.ir.ui.ListeningFragment
import com.eldanix.ir.ui.ReadingFragment
import com.eldanix.ir.ui.SpeakingFragment
import com.eldanix.ir.ui.VocabularyFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val routes = mutableMapOf<String, (RecordedRequest) -> MockResponse>()
    private val server: MockWebServer = routedServer(routes)

    @After fun stop() {
        destroyLaunched()
        server.shutdown()
    }

    private fun launch(progressReply: MockResponse): MainActivity {
        routes["POST /api/progress"] = { progressReply }
        pointApiAt(server.url("/").toString())
        return Robolectric.buildActivity(MainActivity::class.java).setup().tracked().get()
    }

    private fun progressText(activity: MainActivity): String {
        val view = activity.findViewById<TextView>(R.id.progressText)
        waitUntil("progress text") { view.text.isNotEmpty() }
        return view.text.toString()
    }

    @Test
    fun showsTitleTabLabelsAndServerProgress() {
        val activity = launch(json("""{"progress":42,"maxProgress":100}"""))
        assertEquals("پیشرفت: 42%", progressText(activity))
        assertEquals("User", com.google.gson.Gson().fromJson(server.takeRequest().body.readUtf8(), Map::class.java)["username"])
        assertEquals("انگلیسی یاد بگیرید", activity.supportActionBar?.title)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
        assertEquals(listOf("واژگان", "گرامر", "شنیداری", "گفتاری", "خواندن"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun englishChosenGivesEnglishLabels() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0)
            .edit().putString(com.eldanix.ir.utils.TranslationHelper.KEY_LANGUAGE, "en").commit()
        val activity = launch(json("{}"))
        assertEquals("Learn English", activity.supportActionBar?.title)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
        assertEquals("Vocabulary", menu.findItem(R.id.nav_vocabulary).title)
    }

    @Test
    fun failedProgressShowsZero() {
        val activity = launch(json("error", 500))
        assertEquals("پیشرفت: 0%", progressText(activity))
    }

    @Test
    fun progressAboveMaxIsClamped() {
        val activity = launch(json("""{"progress":150,"maxProgress":120}"""))
        assertEquals("پیشرفت: 100%", progressText(activity))
    }

    private fun updateReply(required: Boolean, url: String) = json(
        """{"progress":10,"maxProgress":100,"appUpdate":{"currentVersion":"1.0","latestVersion":"1.1",
           "needsUpdate":true,"isRequired":$required,"downloadUrl":"$url","changelog":["Fix A","Add B"],
           "releaseDate":"2026-12-01"}}"""
    )

    private fun updateDialog(activity: MainActivity): AlertDialog {
        progressText(activity)
        waitUntil("update dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun optionalUpdateOffersLaterAndDownloadsHttpsUrl() {
        val activity = launch(updateReply(false, "https://example.com/app.apk"))
        val dialog = updateDialog(activity)
        assertEquals("Version 1.0 → 1.1", dialog.findViewById<TextView>(R.id.versionInfo).text.toString())
        assertEquals("• Fix A\n• Add B", dialog.findViewById<TextView>(R.id.changelogText).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.laterButton).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.mandatoryWarning).visibility)

        dialog.findViewById<View>(R.id.updateButton).performClick()
        val instructions = ShadowAlertDialog.getLatestAlertDialog()
        instructions.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        waitUntil("download") { downloads.requestCount == 1 }
    }

    @Test
    fun requiredUpdateHidesLaterAndRejectsNonHttpsUrl() {
        val activity = launch(updateReply(true, "http://example.com/app.apk"))
        val dialog = updateDialog(activity)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.laterButton).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.mandatoryWarning).visibility)

        dialog.findViewById<View>(R.id.updateButton).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "Invalid download URL. Please contact support." }
    }

    @Test
    fun eachTabOpensItsScreen() {
        val activity = launch(json("{}"))
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screens = listOf(
            R.id.nav_grammar to GrammarFragment::class.java,
            R.id.nav_listening to ListeningFragment::class.java,
            R.id.nav_speaking to SpeakingFragment::class.java,
            R.id.nav_reading to ReadingFragment::class.java,
            R.id.nav_vocabulary to VocabularyFragment::class.java
        )
        for ((item, screen) in screens) {
            nav.selectedItemId = item
            waitUntil("tab $item") { host.childFragmentManager.primaryNavigationFragment?.view != null }
            val shown = host.childFragmentManager.primaryNavigationFragment!!
            assertEquals(screen, shown.javaClass)
            assertTrue(shown.view!!.isAttachedToWindow)
        }
    }
}
