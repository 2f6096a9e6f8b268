/*
 * Shows a fixed set of stickers, each row as its emoji; the list comes in through the constructor
 * and has no update method, and a tap anywhere on a row passes that sticker to onClick.
 */
package com.eldanix.ir.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldanix.ir.databinding.ItemStickerBinding
import com.eldanix.ir.models.Sticker

class StickerAdapter(
    private val stickers: List<Sticker>,
    private val onClick: (Sticker) -> Unit
) : RecyclerView.Adapter<StickerAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemStickerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = stickers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sticker = stickers[position]
        holder.binding.stickerEmoji.text = sticker.emoji
        // The listener sits on the row's root view, so the whole row, not just the emoji, is the
        // tap target.
        holder.binding.root.setOnClickListener { onClick(sticker) }
    }
}
