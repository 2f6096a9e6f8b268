/*
 * Shows grammar lessons as tappable cards: submitLessons replaces the whole list and redraws every
 * row, and each bind copies title, description, level and duration into one card and passes a tap
 * on the card to onClick with that lesson. Until the first submit the list is empty and no rows
 * show.
 */
package com.eldanix.ir.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldanix.ir.api.models.Lesson
import com.eldanix.ir.databinding.ItemLessonBinding

class GrammarLessonsAdapter(
    private val onClick: (Lesson) -> Unit
) : RecyclerView.Adapter<GrammarLessonsAdapter.ViewHolder>() {

    private var lessons: List<Lesson> = emptyList()

    class ViewHolder(val binding: ItemLessonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemLessonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = lessons.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lesson = lessons[position]
        with(holder.binding) {
            lessonTitle.text = lesson.title
            lessonDescription.text = lesson.description
            lessonLevel.text = lesson.level
            lessonDuration.text = lesson.duration
            lessonCard.setOnClickListener { onClick(lesson) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitLessons(newLessons: List<Lesson>) {
        // Stores the caller's list itself, not a copy, and redraws all rows without comparing old
        // and new.
        lessons = newLessons
        notifyDataSetChanged()
    }
}
