package com.eldanix.ir

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LessonsAndArticlesTest {
    private val routes = mutableMapOf<String, (RecordedRequest) -> MockResponse>("POST /api/progress" to { _ -> json("{}") })
    private val server = routedServer(routes)

    @After fun stop() {
        destroyLaunched()
        server.shutdown()
    }

    private fun openTab(tab: Int): MainActivity {
        pointApiAt(server.url("/").toString())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().tracked().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        return activity
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Waits for the list's first row and taps it; the detail shows in place of the list. */
    private fun tapFirstRow(activity: MainActivity, list: Int, detail: Int): View {
        waitUntil("rows") { activity.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(0) != null }
        val row = activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(detail).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(list).visibility)
        return row
    }

    private fun backReturnsToList(activity: MainActivity, list: Int, detail: Int) {
        activity.findViewById<View>(R.id.backButton).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(detail).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(list).visibility)
    }

    @Test
    fun grammarLessonOpensWithLevelAndDuration() {
        routes["GET /api/grammar/lessons"] = { _ ->
            json("""{"lessons":[{"id":1,"title":"Present Simple","description":"Habits","level":"A1","duration":"10 min","content":"I drink tea."}]}""")
        }
        val activity = openTab(R.id.nav_grammar)
        val row = tapFirstRow(activity, R.id.grammarRecyclerView, R.id.lessonDetailView)
        assertEquals("Habits", row.findViewById<TextView>(R.id.lessonDescription).text.toString())
        assertEquals("Present Simple", text(activity, R.id.lessonDetailTitle))
        assertEquals("A1 • 10 min", text(activity, R.id.lessonDetailMeta))
        assertEquals("I drink tea.", text(activity, R.id.lessonDetailContent))
        backReturnsToList(activity, R.id.grammarRecyclerView, R.id.lessonDetailView)
    }

    @Test
    fun readingArticleOpensWithLevelTimeAndWords() {
        routes["GET /api/reading/articles"] = { _ ->
            json("""{"articles":[{"id":1,"title":"A Cup of Tea","level":"A2","readingTime":"3 min","content":"Tea is served.","wordCount":120}]}""")
        }
        val activity = openTab(R.id.nav_reading)
        val row = tapFirstRow(activity, R.id.articlesRecyclerView, R.id.articleDetailView)
        assertEquals("120 words", row.findViewById<TextView>(R.id.articleWordCount).text.toString())
        assertEquals("A Cup of Tea", text(activity, R.id.articleTitleText))
        assertEquals("A2 • 3 min • 120 words", text(activity, R.id.articleMetaText))
        backReturnsToList(activity, R.id.articlesRecyclerView, R.id.articleDetailView)
    }

    @Test
    fun failedLoadsShowTheErrorText() {
        for ((tab, message) in listOf(
            R.id.nav_grammar to "The grammar lessons could not be loaded.",
            R.id.nav_reading to "The articles could not be loaded."
        )) {
            val activity = openTab(tab)
            waitUntil("error text") { activity.findViewById<View>(R.id.errorText)?.visibility == View.VISIBLE }
            assertEquals(message, text(activity, R.id.errorText))
        }
    }
}
