package com.eldanix.ir

import android.os.Looper
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start here (README): Robolectric launches MainActivity, the launcher activity, against
 * the backend stand-in at ApiConfig's default URLs and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val progress = activity.findViewById<TextView>(R.id.progressText)
        for (i in 0 until 100) {
            if (progress.text.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
        println("Title: ${activity.supportActionBar?.title}")
        println("Tabs: ${(0 until menu.size()).joinToString(" | ") { menu.getItem(it).title.toString() }}")
        println("Progress: ${progress.text}")
    }
}
