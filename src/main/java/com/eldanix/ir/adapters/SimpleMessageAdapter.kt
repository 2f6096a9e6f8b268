package com.eldanix.ir.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldanix.ir.R
import com.eldanix.ir.api.ApiConfig
import com.eldanix.ir.models.Message

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("NotifyDataSetChanged")
class SimpleMessageAdapter(
    private val currentUsername: String,
    private val onMessageLongClick: (Message) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_SENDER = 1
        private const val VIEW_TYPE_RECEIVER = 2
        private const val VIEW_TYPE_SENDER_IMAGE = 3
        private const val VIEW_TYPE_RECEIVER_IMAGE = 4
        private const val VIEW_TYPE_SENDER_VIDEO = 5
        private const val VIEW_TYPE_RECEIVER_VIDEO = 6
        
        /**
         * Format timestamp for display
         */
        private fun formatTime(timestamp: Long): String {
            val locale = Locale.forLanguageTag("")
            return SimpleDateFormat("", locale).format(Date(timestamp))
        }
    }
    
    init {
        setHasStableIds(true)
    }
    
    override fun getItemId(position: Int): Long {
        // Use the numeric message ID as stable ID; any other ID maps far below every numeric one
        val id = messagesList[position].id
        return id.toLongOrNull() ?: (Long.MIN_VALUE / 2 + id.hashCode())
    }

    private val messagesList = mutableListOf<Message>()

    override fun getItemCount(): Int = messagesList.size

    override fun getItemViewType(position: Int): Int {
        val message = messagesList[position]
        return when {
            message.messageType == Message.MessageType.IMAGE -> {
                if (message.isSender) VIEW_TYPE_SENDER_IMAGE else VIEW_TYPE_RECEIVER_IMAGE
            }
            message.messageType == Message.MessageType.VIDEO -> {
                if (message.isSender) VIEW_TYPE_SENDER_VIDEO else VIEW_TYPE_RECEIVER_VIDEO
            }
            else -> {
                if (message.isSender) VIEW_TYPE_SENDER else VIEW_TYPE_RECEIVER
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SENDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_sender_new, parent, false)
                SenderViewHolder(view)
            }
            VIEW_TYPE_RECEIVER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_receiver_new, parent, false)
                ReceiverViewHolder(view)
            }
            VIEW_TYPE_SENDER_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_sender_image, parent, false)
                SenderImageViewHolder(view)
            }
            VIEW_TYPE_RECEIVER_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_receiver_image, parent, false)
                ReceiverImageViewHolder(view)
            }
            VIEW_TYPE_SENDER_VIDEO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_sender_video, parent, false)
                SenderVideoViewHolder(view)
            }
            VIEW_TYPE_RECEIVER_VIDEO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_receiver_video, parent, false)
                ReceiverVideoViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_receiver_new, parent, false)
                ReceiverViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messagesList[position]
        when (holder) {
            is SenderViewHolder -> holder.bind(message, onMessageLongClick)
            is ReceiverViewHolder -> holder.bind(message)
            is SenderImageViewHolder -> holder.bind(message, onMessageLongClick)
            is ReceiverImageViewHolder -> holder.bind(message)
            is SenderVideoViewHolder -> holder.bind(message, onMessageLongClick)
            is ReceiverVideoViewHolder -> holder.bind(message)
        }
    }

    fun updateMessages(newMessages: List<Message>): Boolean {
        messagesList.clear()
        messagesList.addAll(newMessages)
        notifyDataSetChanged()
        return newMessages.isNotEmpty()
    }

    fun getMessageCount(): Int = messagesList.size

    fun addMessage(message: Message) {
        messagesList.add(message)
        notifyItemInserted(messagesList.size - 1)
    }

    /**
     * Prepend old messages to the beginning of the list (for loading older history)
     * Automatically filters out duplicates based on message ID
     */
    fun prependOldMessages(oldMessages: List<Message>): Int {
        if (oldMessages.isEmpty()) return 0
        
        // Filter out duplicates - only add messages that don't already exist
        val existingIds = messagesList.map { it.id }.toSet()
        val uniqueMessages = oldMessages.filter { it.id !in existingIds }
        
        if (uniqueMessages.isEmpty()) return 0
        
        messagesList.addAll(0, uniqueMessages.sortedBy { it.id.toIntOrNull() ?: 0 })
        notifyItemRangeInserted(0, uniqueMessages.size)
        return uniqueMessages.size // Return actual count of added messages
    }

    /**
     * Append new messages to the end of the list
     * Automatically filters out duplicates based on message ID
     */
    fun appendNewMessages(newMessages: List<Message>): Boolean {
        if (newMessages.isEmpty()) return false
        
        // Filter out duplicates
        val existingIds = messagesList.map { it.id }.toSet()
        val uniqueMessages = newMessages.filter { it.id !in existingIds }
        
        if (uniqueMessages.isEmpty()) return false
        
        val startPosition = messagesList.size
        messagesList.addAll(uniqueMessages.sortedBy { it.id.toIntOrNull() ?: 0 })
        notifyItemRangeInserted(startPosition, uniqueMessages.size)
        return true // Return true if new messages were added
    }

    fun removeMessage(messageId: String) {
        val index = messagesList.indexOfFirst { it.id == messageId }
        if (index != -1) {
            messagesList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun clearMessages() {
        messagesList.clear()
        notifyDataSetChanged()
    }

    // ViewHolder for sender messages
    class SenderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageText: TextView = itemView.findViewById(R.id.messageText)
        private val messageTime: TextView = itemView.findViewById(R.id.messageTime)
        private val messageStatus: TextView = itemView.findViewById(R.id.messageStatus)

        fun bind(message: Message, onDeleteMessage: (Message) -> Unit) {
            messageText.text = message.content
            messageTime.text = formatTime(message.timestamp)
            
            // Set message status icon
            when (message.status) {
                Message.MessageStatus.SENDING -> {
                    messageStatus.text = ""
                    messageStatus.setTextColor(0x99FFFFFF.toInt())
                }
                Message.MessageStatus.SENT -> {
                    messageStatus.text = ""
                    messageStatus.setTextColor(0x99FFFFFF.toInt())
                }
                Message.MessageStatus.DELIVERED -> {
                    messageStatus.text = "✓✓"
                    messageStatus.setTextColor(0x99FFFFFF.toInt())
                }
                Message.MessageStatus.READ -> {
                    messageStatus.text = "✓✓"
                    messageStatus.setTextColor(0xFF2196F3.toInt()) // Blue tint for read
                }
            }
            
            // Set long click listener for delete option
            itemView.setOnLongClickListener {
                onDeleteMessage(message)
                true
            }
        }
    }

    // ViewHolder for receiver messages
    class ReceiverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageText: TextView = itemView.findViewById(R.id.messageText)
        private val messageTime: TextView = itemView.findViewById(R.id.messageTime)

        fun bind(message: Message) {
            messageText.text = message.content
            messageTime.text = formatTime(message.timestamp)
        }
    }

    // ViewHolder for sender image messages
    class SenderImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageImage: ImageView = itemView.findViewById(R.id.messageImage)
        private val messageTime: TextView = itemView.findViewById(R.id.messageTime)
        private val messageStatus: TextView = itemView.findViewById(R.id.messageStatus)

        fun bind(message: Message, onDeleteMessage: (Message) -> Unit) {
            messageTime.text = formatTime(message.timestamp)
            
            // Load image using Glide with caching
            message.mediaUrl?.let { imageUrl ->
                // Construct full URL from the API base URL for relative paths
                val baseUrl = ApiConfig.getCurrentApiUrl().trimEnd(*charArrayOf())
                val cleanUrl = imageUrl.trimStart(*charArrayOf())
                val fullImageUrl = if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                    imageUrl // Already a full URL
                } else {
                    "$baseUrl/$cleanUrl" // Construct full URL
                }
                
                // Glide automatically caches images - will load from cache if available
                Glide.with(itemView.context)
                    .load(fullImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache both original and resized
                    .skipMemoryCache(false) // Enable memory cache for smooth scrolling
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_error)
                    .dontAnimate()
                    .into(messageImage)
            } ?: run {
                // If no image URL, clear and show placeholder
                Glide.with(itemView.context).clear(messageImage)
                messageImage.setImageResource(R.drawable.ic_image_placeholder)
            }
            
            // Set message status icon
            when (message.status) {
                Message.MessageStatus.SENDING -> {
                    messageStatus.text = ""
                    messageStatus.setTextColor(0x99FFFFFF.toInt())
                }
                Message.MessageStatus.SENT -> {
                    messageStatus.text = ""
                    messageStatus.setTextColor(0x99FFFFFF.toInt())
                }
                Message.MessageStatus.DELIVERED -> {
                    messageStatus.text = "✓✓"
                    messageStatus.setTextColor(0x99FFFFFF.toInt())
                }
                Message.MessageStatus.READ -> {
                    messageStatus.text = "✓✓"
                    messageStatus.setTextColor(0xFF2196F3.toInt()) // Blue tint for read
                }
            }
            
            // Set long click listener for delete option
            itemView.setOnLongClickListener {
                onDeleteMessage(message)
                true
            }
        }
    }

    // ViewHolder for receiver image messages
    class ReceiverImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageImage: ImageView = itemView.findViewById(R.id.messageImage)
        private val messageTime: TextView = itemView.findViewById(R.id.messageTime)

        fun bind(message: Message) {
            messageTime.text = formatTime(message.timestamp)
            
            // Load image using Glide with caching
            message.mediaUrl?.let { imageUrl ->
                // Construct full URL from the API base URL for relative paths
                val baseUrl = ApiConfig.getCurrentApiUrl().trimEnd(*charArrayOf())
                val cleanUrl = imageUrl.trimStart(*charArrayOf())
                val fullImageUrl = if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                    imageUrl // Already a full URL
                } else {
                    "$baseUrl/$cleanUrl" // Construct full URL
                }
                
                // Glide automatically caches images - will load from cache if available
                Glide.with(itemView.context)
                    .load(fullImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache both original and resized
                    .skipMemoryCache(false) // Enable memory cache for smooth scrolling
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_error)
                    .dontAnimate()
                    .into(messageImage)
            } ?: run {
                // If no image URL, clear and show placeholder
                Glide.with(itemView.context).clear(messageImage)
                messageImage.setImageResource(R.drawable.ic_image_placeholder)
            }
        }
    }

    // ViewHolder for sender video messages
    class SenderVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val videoThumbnail: ImageView = itemView.findViewById(R.id.videoThumbnail)
        private val messageTime: TextView = itemView.findViewById(R.id.messageTime)
        private val messageStatus: TextView = itemView.findViewById(R.id.messageStatus)

        fun bind(message: Message, onDeleteMessage: (Message) -> Unit) {
            messageTime.text = formatTime(message.timestamp)
            
            // Load video thumbnail using Glide with caching
            message.mediaUrl?.let { videoUrl ->
                // Construct full URL from the API base URL for relative paths
                val baseUrl = ApiConfig.getCurrentApiUrl().trimEnd(*charArrayOf())
                val cleanUrl = videoUrl.trimStart(*charArrayOf())
                val fullVideoUrl = if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                    videoUrl // Already a full URL
                } else {
                    "$baseUrl/$cleanUrl" // Construct full URL
                }
                
                // Glide automatically caches thumbnails - will load from cache if available
                Glide.with(itemView.context)
                    .load(fullVideoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache both original and resized
                    .skipMemoryCache(false) // Enable memory cache for smooth scrolling
                    .placeholder(R.drawable.ic_video_placeholder)
                    .error(R.drawable.ic_video_error)
                    .dontAnimate()
                    .into(videoThumbnail)
            } ?: run {
                // If no video URL, clear and show placeholder
                Glide.with(itemView.context).clear(videoThumbnail)
                videoThumbnail.setImageResource(R.drawable.ic_video_placeholder)
            }
            
            // Set message status icon
            when (message.status) {
                Message.MessageStatus.SENDING -> {
                    messageStatus.text = ""
                    messageStatus.setTextColor(0x99FFFFFF.toInt())
                }
                Message.MessageStatus.SENT -> {
                    messageStatus.text = ""
                    messageStatus.setTextColor(0x99FFFFFF.toInt())
                }
                Message.MessageStatus.DELIVERED -> {
                    messageStatus.text = "✓✓"
                    messageStatus.setTextColor(0x99FFFFFF.toInt())
                }
                Message.MessageStatus.READ -> {
                    messageStatus.text = "✓✓"
                    messageStatus.setTextColor(0xFF2196F3.toInt()) // Blue tint for read
                }
            }
            
            // Set long click listener for delete option
            itemView.setOnLongClickListener {
                onDeleteMessage(message)
                true
            }
        }
    }

    // ViewHolder for receiver video messages
    class ReceiverVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val videoThumbnail: ImageView = itemView.findViewById(R.id.videoThumbnail)
        private val messageTime: TextView = itemView.findViewById(R.id.messageTime)

        fun bind(message: Message) {
            messageTime.text = formatTime(message.timestamp)
            
            // Load video thumbnail using Glide with caching
            message.mediaUrl?.let { videoUrl ->
                // Construct full URL from the API base URL for relative paths
                val baseUrl = ApiConfig.getCurrentApiUrl().trimEnd(*charArrayOf())
                val cleanUrl = videoUrl.trimStart(*charArrayOf())
                val fullVideoUrl = if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                    videoUrl // Already a full URL
                } else {
                    "$baseUrl/$cleanUrl" // Construct full URL
                }
                
                // Glide automatically caches thumbnails - will load from cache if available
                Glide.with(itemView.context)
                    .load(fullVideoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache both original and resized
                    .skipMemoryCache(false) // Enable memory cache for smooth scrolling
                    .placeholder(R.drawable.ic_video_placeholder)
                    .error(R.drawable.ic_video_error)
                    .dontAnimate()
                    .into(videoThumbnail)
            } ?: run {
                // If no video URL, clear and show placeholder
                Glide.with(itemView.context).clear(videoThumbnail)
                videoThumbnail.setImageResource(R.drawable.ic_video_placeholder)
            }
        }
    }
}
