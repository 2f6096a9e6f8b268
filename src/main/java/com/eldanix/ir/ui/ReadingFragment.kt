/*
 * Loads reading articles from the API into a list and opens the tapped article in a scrolling
 * detail pane inside the same layout. The view setup order matters because the back listener and
 * the adapter must be in place before loadArticles starts its coroutine, which writes into
 * articlesAdapter. The spinner, list and error text are switched by visibility according to the
 * request outcome. The detail pane and list swap visibility when an article is opened and when the
 * back control is tapped.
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
import com.eldanix.ir.adapters.ArticlesAdapter
import com.eldanix.ir.api.RetrofitClient
import com.eldanix.ir.api.models.Article
import kotlinx.coroutines.launch

class ReadingFragment : Fragment() {

    private lateinit var articlesRecyclerView: RecyclerView
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var errorText: TextView
    private lateinit var articleDetailView: ScrollView
    private lateinit var backButton: LinearLayout
    private lateinit var articleTitleText: TextView
    private lateinit var articleMetaText: TextView
    private lateinit var articleContentText: TextView

    private lateinit var articlesAdapter: ArticlesAdapter

    private var isShowingDetail = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated view is returned unattached, and the fragment manager attaches it to
        // container.
        return inflater.inflate(R.layout.fragment_reading_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize views
        articlesRecyclerView = view.findViewById(R.id.articlesRecyclerView)
        loadingIndicator = view.findViewById(R.id.articlesLoadingIndicator)
        errorText = view.findViewById(R.id.errorText)
        articleDetailView = view.findViewById(R.id.articleDetailView)
        backButton = view.findViewById(R.id.backButton)
        articleTitleText = view.findViewById(R.id.articleTitleText)
        articleMetaText = view.findViewById(R.id.articleMetaText)
        articleContentText = view.findViewById(R.id.articleContentText)

        // Set up back button
        backButton.setOnClickListener {
            showArticlesList()
        }

        // The adapter has to be assigned before loadArticles, because its coroutine calls
        // submitArticles, and an unset lateinit field would throw.
        setupAdapter()
        loadArticles()
    }

    private fun setupAdapter() {
        // Each article tap goes to showArticleDetail, the only way the detail pane becomes
        // visible.
        articlesAdapter = ArticlesAdapter { article ->
            showArticleDetail(article)
        }

        articlesRecyclerView.adapter = articlesAdapter
    }

    private fun loadArticles() {
        // Show loading
        loadingIndicator.visibility = View.VISIBLE
        // Only the spinner is visible until the request either succeeds or fails.
        articlesRecyclerView.visibility = View.GONE
        errorText.visibility = View.GONE

        // The request is tied to the view lifecycle through lifecycleScope and resumes on the main
        // thread, so it can update the views directly.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getReadingArticles()

                if (response.isSuccessful) {
                    // A missing body on a 2xx response is treated as no articles, which shows an
                    // empty list and not the error text.
                    val articles = response.body()?.articles ?: emptyList()
                    articlesAdapter.submitArticles(articles)

                    // Show recyclerview, hide loading
                    loadingIndicator.visibility = View.GONE
                    articlesRecyclerView.visibility = View.VISIBLE
                } else {
                    showError()
                }
            } catch (e: Exception) {
                // Any exception thrown by the call, including I/O and conversion failures, is
                // logged and then shown as the error state.
                Log.e("ReadingFragment", "❌ Failed to load articles", e)
                showError()
            }
        }
    }

    private fun showError() {
        loadingIndicator.visibility = View.GONE
        articlesRecyclerView.visibility = View.GONE
        errorText.visibility = View.VISIBLE
    }

    private fun showArticleDetail(article: Article) {
        isShowingDetail = true

        articleTitleText.text = article.title
        // Builds three bullet-separated parts, for example level "B1", reading time "5 min" and
        // 800 words give "B1 • 5 min • 800 words".
        articleMetaText.text = "${article.level} • ${article.readingTime} • ${article.wordCount} words"
        articleContentText.text = article.content

        articlesRecyclerView.visibility = View.GONE
        articleDetailView.visibility = View.VISIBLE

        // The scroll reset is queued with post so it runs after the new content is set, which
        // returns the pane to the top even if a previous article was scrolled down.
        articleDetailView.post {
            articleDetailView.scrollTo(0, 0)
        }
    }

    private fun showArticlesList() {
        isShowingDetail = false
        // Only the detail pane and list are swapped, and the articles already in the adapter stay,
        // so no new request is made.
        articleDetailView.visibility = View.GONE
        articlesRecyclerView.visibility = View.VISIBLE
    }
}
