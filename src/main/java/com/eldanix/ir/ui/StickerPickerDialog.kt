/*
 * Shows a dialog with one tab per built-in sticker pack above a grid of that pack's stickers.
 * Tapping a sticker passes it to the constructor callback and closes the dialog. onCreate inflates
 * the layout, then setupViews finds the tab strip and grid and sizes the grid's columns. setupTabs
 * then adds the tabs and a selection listener, and the first pack is shown. Each tab selection
 * builds a new StickerAdapter for that pack and swaps it into the same RecyclerView, so the
 * lateinit views must be assigned in onCreate before any of this runs.
 */
package com.eldanix.ir.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.eldanix.ir.R
import com.eldanix.ir.adapters.StickerAdapter
import com.eldanix.ir.models.Sticker
import com.eldanix.ir.models.StickerPack

/**
 * The callback runs on every sticker tap, just before the dialog dismisses itself.
 */
class StickerPickerDialog(
    context: Context,
    private val onStickerSelected: (Sticker) -> Unit
) : Dialog(context) {

    private lateinit var tabLayout: TabLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Replaced on every pack switch; only the newest adapter is attached to the grid.
     */
    private lateinit var currentAdapter: StickerAdapter

    /**
     * A list index here equals a tab position, because setupTabs adds tabs in this order. Each
     * pack holds 16 stickers with ids 1–48, unique across packs, and a category string equal to
     * its pack id. The same emoji can appear in two packs under different ids.
     */
    private val stickerPacks = listOf(
        StickerPack(
            id = "love",
            name = "❤️ عاشقانه",
            stickers = listOf(
                Sticker("1", "❤️", "love"),
                Sticker("2", "💕", "love"),
                Sticker("3", "💖", "love"),
                Sticker("4", "💗", "love"),
                Sticker("5", "💝", "love"),
                Sticker("6", "💞", "love"),
                Sticker("7", "💓", "love"),
                Sticker("8", "💟", "love"),
                Sticker("9", "😍", "love"),
                Sticker("10", "🥰", "love"),
                Sticker("11", "😘", "love"),
                Sticker("12", "💋", "love"),
                Sticker("13", "🌹", "love"),
                Sticker("14", "🌺", "love"),
                Sticker("15", "💐", "love"),
                Sticker("16", "🎁", "love")
            )
        ),
        StickerPack(
            id = "animals",
            name = "🐱 حیوانات",
            stickers = listOf(
                Sticker("17", "🐱", "animals"),
                Sticker("18", "🐶", "animals"),
                Sticker("19", "🐰", "animals"),
                Sticker("20", "🦊", "animals"),
                Sticker("21", "🐻", "animals"),
                Sticker("22", "🐼", "animals"),
                Sticker("23", "🐨", "animals"),
                Sticker("24", "🐯", "animals"),
                Sticker("25", "🦁", "animals"),
                Sticker("26", "🐮", "animals"),
                Sticker("27", "🐷", "animals"),
                Sticker("28", "🐸", "animals"),
                Sticker("29", "🐔", "animals"),
                Sticker("30", "🐧", "animals"),
                Sticker("31", "🦆", "animals"),
                Sticker("32", "🦉", "animals")
            )
        ),
        StickerPack(
            id = "persian",
            name = "🇮🇷 ایرانی",
            stickers = listOf(
                Sticker("33", "☕", "persian"),
                Sticker("34", "🫖", "persian"),
                Sticker("35", "🌹", "persian"),
                Sticker("36", "📿", "persian"),
                Sticker("37", "🕌", "persian"),
                Sticker("38", "🌙", "persian"),
                Sticker("39", "⭐", "persian"),
                Sticker("40", "💫", "persian"),
                Sticker("41", "🎉", "persian"),
                Sticker("42", "🎊", "persian"),
                Sticker("43", "🎈", "persian"),
                Sticker("44", "🌸", "persian"),
                Sticker("45", "🌼", "persian"),
                Sticker("46", "🌻", "persian"),
                Sticker("47", "🍃", "persian"),
                Sticker("48", "🍂", "persian")
            )
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_sticker_picker)
        
        // setupViews assigns tabLayout and recyclerView, which setupTabs and showStickerPack both
        // read; calling either one first would throw UninitializedPropertyAccessException.
        setupViews()
        setupTabs()
        // The listener is registered only after the tabs exist, so the first pack is put in the
        // grid directly here.
        showStickerPack(0)
    }

    private fun setupViews() {
        tabLayout = findViewById(R.id.stickerPackTabs)
        recyclerView = findViewById(R.id.stickersRecyclerView)
        
        // تنظیم LayoutManager با GridLayoutManager
        val metrics = context.resources.displayMetrics
        // Gives about one column per 80dp of screen width, truncated, with at least 3 columns. For
        // example, 1080px at density 2.625 is 411.4dp, and 411.4/80 = 5.14, so 5 columns. 480px at
        // density 3 is 160dp, giving 2, which is raised to 3. The full screen width is used, not
        // the dialog's width.
        val spanCount = (metrics.widthPixels / metrics.density / 80).toInt().coerceAtLeast(3)
        
        val layoutManager = GridLayoutManager(context, spanCount)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        
        // تنظیم اندازه ثابت
        recyclerView.setHasFixedSize(true)
    }

    /**
     * Tabs are added in stickerPacks order, which is what lets onTabSelected use the tab position
     * as a list index.
     */
    private fun setupTabs() {
        // اضافه کردن تب‌ها
        stickerPacks.forEach { pack ->
            tabLayout.addTab(tabLayout.newTab().setText(pack.name))
        }

        // تنظیم listener برای تغییر تب
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is ignored and the grid keeps its current pack.
                tab?.let { showStickerPack(it.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Reselecting the shown tab keeps the existing adapter instead of rebuilding it.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun showStickerPack(position: Int) {
        // A position at or past the pack count leaves the current adapter in place.
        if (position < stickerPacks.size) {
            val pack = stickerPacks[position]
            currentAdapter = StickerAdapter(pack.stickers) { sticker ->
                onStickerSelected(sticker)
                // Runs after the callback, so the callback executes while the dialog is still
                // showing.
                dismiss()
            }
            recyclerView.adapter = currentAdapter
        }
    }
}
