package com.eldanix.ir

import android.os.Looper
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = MockWebServer()

    @Before fun start() { server.start() }
    @After fun stop() { server.shutdown() }

    @Test
    fun showsTitleTabsAndProgress() {
        repeat(2) { server.enqueue(MockResponse().setBody("""{"progress":42,"maxProgress":100}""")) }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        app.getSharedPreferences("api_config", 0).edit().putString("main_api_url", server.url("/").toString()).putString("fallback_api_url", server.url("/").toString()).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(R.id.progressText)
        repeat(50) { if (text.text.toString() != "پیشرفت: 42%") { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("پیشرفت: 42%", text.text.toString())
        assertEquals("انگلیسی یاد بگیرید", activity.supportActionBar?.title)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
        assertEquals("واژگان", menu.findItem(R.id.nav_vocabulary).title)
    }
}
