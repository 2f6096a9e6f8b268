/*
 * Rows read three pieces of state at every bind: the word list, the word to highlight and the
 * long-press delay. highlightWord and updateData replace theirs and redraw all rows;
 * updateLongPressDuration only affects later presses. Finger down posts secretRunnable after the
 * delay and finger up or cancel removes it.
 */
package com.eldanix.ir.adapters

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldanix.ir.R
import com.eldanix.ir.databinding.ItemVocabularyBinding
import com.eldanix.ir.models.VocabularyWord

/**
 * Rows of English words with their Persian text. Holding the word "Tea" pressed for
 * longPressDuration ms calls onSecretTrigger; a shorter press, or any other word, does nothing.
 */
@SuppressLint("NotifyDataSetChanged")
class VocabularyAdapter(
    words: List<VocabularyWord>,
    private var longPressDuration: Long,
    private val onSecretTrigger: () -> Unit
) : RecyclerView.Adapter<VocabularyAdapter.ViewHolder>() {

    // A copy: the fragment may hand in its own full list, which must not change with the filter.
    private var words: List<VocabularyWord> = words.toList()
    /**
     * Null until highlightWord is called, which leaves every card white.
     */
    private var highlightedWord: String? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable instance, so removeCallbacks on release cancels exactly what the press
     * posted.
     */
    private val secretRunnable = Runnable { onSecretTrigger() }

    class ViewHolder(val binding: ItemVocabularyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemVocabularyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = words.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val word = words[position]
        val binding = holder.binding
        binding.englishWord.text = word.english
        binding.persianTranslation.text = word.persian

        val highlighted = word.english.equals(highlightedWord, ignoreCase = true)
        val color = if (highlighted) R.color.decoy_accent else R.color.white
        // Both cases set a color, so a recycled card never keeps a highlight from the word it
        // showed before.
        binding.root.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, color))

        // The match ignores case, so tea and TEA also arm the timer.
        if (word.english.equals(SECRET_WORD, ignoreCase = true)) {
            binding.englishWord.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> handler.postDelayed(secretRunnable, longPressDuration)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handler.removeCallbacks(secretRunnable)
                }
                // Returning true consumes every event, so the word view does not also handle the
                // touch itself.
                true
            }
        } else {
            // A recycled holder may have shown Tea before, so its listener is cleared here.
            binding.englishWord.setOnTouchListener(null)
        }
    }

    fun updateLongPressDuration(duration: Long) {
        // A press already in progress keeps the delay it was posted with; no rows are redrawn.
        longPressDuration = duration
    }

    fun highlightWord(word: String) {
        highlightedWord = word
        notifyDataSetChanged()
    }

    fun updateData(newWords: List<VocabularyWord>) {
        words = newWords.toList()
        notifyDataSetChanged()
    }

    companion object {
        private const val SECRET_WORD = "Tea"
    }
}
