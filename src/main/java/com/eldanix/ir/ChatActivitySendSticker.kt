/*
 * Sends a sticker as a chat message of type STICKER, with the sticker's emoji as the message text,
 * then reloads messages from the backend on success. An error status or a thrown exception is
 * logged and shown as a short toast instead.
 */
package com.eldanix.ir

import android.widget.Toast
import com.eldanix.ir.api.models.SendMessageRequest
import com.eldanix.ir.models.Sticker
import kotlinx.coroutines.CancellationException

/**
 * Send sticker to backend
 */
internal suspend fun ChatActivity.sendSticker(sticker: Sticker) {
    try {
        val request = SendMessageRequest(
            sender = currentUsername,
            receiver = otherUsername,
            message = sticker.emoji,
            type = "STICKER"
        )
        
        val response = apiService.sendMessage(request)
        
        if (response.isSuccessful) {
            syncMessagesFromBackend()
        } else {
            logError("❌ Failed to send sticker: ${response.code()}")
            // The toast is posted through runOnUiThread because this suspend function may resume
            // off the main thread.
            runOnUiThread {
                Toast.makeText(this, "Failed to send sticker", Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: CancellationException) {
        // The chat was left while sending: no error to show.
        throw e
    } catch (e: Exception) {
        logError("❌ Sticker send error", e)
        runOnUiThread {
            Toast.makeText(this, "Connection error", Toast.LENGTH_SHORT).show()
        }
    }
}
