/*
 * Starts loading older chat messages when the user scrolls upward while the first visible row is
 * position 0, but only if the activity reports more messages and no load is already running.
 */
package com.eldanix.ir

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ChatActivitySetupRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val activity: ChatActivity
) : RecyclerView.OnScrollListener() {
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        
        // Check if scrolled to top
        if (dy < 0) { // Scrolling up
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            // The isLoadingOldMessages check stops the many onScrolled calls of one gesture from
            // starting overlapping loads.
            if (firstVisibleItem == 0 && activity.hasMoreMessages && !activity.isLoadingOldMessages) {
                activity.loadOldMessages()
            }
        }
    }
}
