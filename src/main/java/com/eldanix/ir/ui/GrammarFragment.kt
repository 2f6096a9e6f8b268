/*
 * Fetches grammar lessons from the API, shows them as a list, and switches to a detail pane for
 * the lesson the user taps. onViewCreated binds the views, wires the back control and builds the
 * adapter before it starts the load, so the adapter exists by the time the coroutine hands it
 * results. Loading, list, error and detail states are handled only by switching view visibility. A
 * non-2xx response or any thrown exception ends in showError, and the back control only reverses
 * the list and detail visibilities.
 */
package com.eldanix.ir.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.eldanix.ir.R
import com.eldanix.ir.adapters.GrammarLessonsAdapter
import com.eldanix.ir.api.RetrofitClient
import com.eldanix.ir.api.models.Lesson
import kotlinx.coroutines.launch

class GrammarFragment : Fragment() {

    private lateinit var grammarRecyclerView: RecyclerView
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var errorText: TextView
    private lateinit var lessonDetailView: ScrollView
    private lateinit var backButton: LinearLayout
    private lateinit var lessonDetailTitle: TextView
    private lateinit var lessonDetailMeta: TextView
    private lateinit var lessonDetailContent: TextView

    private lateinit var grammarAdapter: GrammarLessonsAdapter

    private var isShowingDetail = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_grammar_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize views
        grammarRecyclerView = view.findViewById(R.id.grammarRecyclerView)
        loadingIndicator = view.findViewById(R.id.grammarLoadingIndicator)
        errorText = view.findViewById(R.id.errorText)
        lessonDetailView = view.findViewById(R.id.lessonDetailView)
        backButton = view.findViewById(R.id.backButton)
        lessonDetailTitle = view.findViewById(R.id.lessonDetailTitle)
        lessonDetailMeta = view.findViewById(R.id.lessonDetailMeta)
        lessonDetailContent = view.findViewById(R.id.lessonDetailContent)

        // Set up back button
        backButton.setOnClickListener {
            showLessonsList()
        }

        // setupAdapter must run first, since the load coroutine calls submitLessons on
        // grammarAdapter and reading an unassigned lateinit would throw.
        setupAdapter()
        loadGrammarLessons()
    }

    private fun setupAdapter() {
        // The click callback is the only route into showLessonDetail.
        grammarAdapter = GrammarLessonsAdapter { lesson ->
            showLessonDetail(lesson)
        }

        grammarRecyclerView.adapter = grammarAdapter
    }

    private fun loadGrammarLessons() {
        // Show loading
        loadingIndicator.visibility = View.VISIBLE
        // List and error stay hidden until the request finishes, so only the spinner shows
        // meanwhile.
        grammarRecyclerView.visibility = View.GONE
        errorText.visibility = View.GONE

        // lifecycleScope cancels the request when the fragment is destroyed, and it resumes on the
        // main thread, which allows the visibility changes after the call.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getGrammarLessons()

                if (response.isSuccessful) {
                    // A successful response with a null body becomes an empty list, so the user
                    // sees an empty list instead of the error state.
                    val lessons = response.body()?.lessons ?: emptyList()
                    grammarAdapter.submitLessons(lessons)

                    // Show recyclerview, hide loading
                    loadingIndicator.visibility = View.GONE
                    grammarRecyclerView.visibility = View.VISIBLE
                } else {
                    showError()
                }
            } catch (e: Exception) {
                Log.e("GrammarFragment", "❌ Failed to load grammar lessons", e)
                showError()
            }
        }
    }

    private fun showError() {
        loadingIndicator.visibility = View.GONE
        grammarRecyclerView.visibility = View.GONE
        errorText.visibility = View.VISIBLE
    }

    private fun showLessonDetail(lesson: Lesson) {
        isShowingDetail = true

        lessonDetailTitle.text = lesson.title
        // Joins level and duration with a bullet, for example level "A2" and duration "10 min"
        // give "A2 • 10 min".
        lessonDetailMeta.text = "${lesson.level} • ${lesson.duration}"
        lessonDetailContent.text = lesson.content

        grammarRecyclerView.visibility = View.GONE
        lessonDetailView.visibility = View.VISIBLE

        // Posting defers the reset to the view's message queue, after the new text is applied, so
        // a pane last scrolled down through a longer lesson opens at the top.
        lessonDetailView.post {
            lessonDetailView.scrollTo(0, 0)
        }
    }

    private fun showLessonsList() {
        isShowingDetail = false
        // The list keeps its adapter contents while hidden, so returning from a lesson does not
        // fetch again.
        lessonDetailView.visibility = View.GONE
        grammarRecyclerView.visibility = View.VISIBLE
    }
}
