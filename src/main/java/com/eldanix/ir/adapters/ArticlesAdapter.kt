/*
 * Shows articles as tappable cards: submitArticles swaps in a whole new list and redraws every
 * row, and each bind fills one card from its article and sends a tap on the card to onClick with
 * that article. The list starts empty, so no rows show until the first submit.
 */
package com.eldanix.ir.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldanix.ir.api.models.Article
import com.eldanix.ir.databinding.ItemArticleBinding

class ArticlesAdapter(
    private val onClick: (Article) -> Unit
) : RecyclerView.Adapter<ArticlesAdapter.ViewHolder>() {

    private var articles: List<Article> = emptyList()

    class ViewHolder(val binding: ItemArticleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = articles.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = articles[position]
        with(holder.binding) {
            articleTitle.text = article.title
            articleLevel.text = article.level
            articleReadingTime.text = article.readingTime
            // A wordCount of 250 shows as "250 words".
            articleWordCount.text = "${article.wordCount} words"
            articleCard.setOnClickListener { onClick(article) }
        }
    }

    /**
     * No diff is worked out between old and new lists; the annotation silences the lint check on
     * notifyDataSetChanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitArticles(newArticles: List<Article>) {
        articles = newArticles
        notifyDataSetChanged()
    }
}
