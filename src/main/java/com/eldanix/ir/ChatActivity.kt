/*
 * Runs a two-party chat screen whose messages come from a backend over the client held by
 * RetrofitClient. onCreate installs password auth, builds the views, and then starts three
 * repeating main-looper chains: a one-second auto-lock check, a two-second health check that can
 * switch the backend, and a three-second poll for new messages. The in-memory list messages and
 * the adapter are updated together on the UI thread by an initial load, by older-page loads at the
 * top of the list, by polling and by a full sync after each send. Backgrounding, screen-off, the
 * panic button, back and inactivity all go through exitToDecoyMode, which closes the screen and
 * returns to MainActivity.
 */
package com.eldanix.ir

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.eldanix.ir.adapters.SimpleMessageAdapter
import com.eldanix.ir.api.ApiConfig
import com.eldanix.ir.api.ApiService
import com.eldanix.ir.api.RetrofitClient
import com.eldanix.ir.api.models.SendMessageRequest
import com.eldanix.ir.models.Message
import com.eldanix.ir.ui.StickerPickerDialog
import com.eldanix.ir.utils.PhotoPickerHelper
import com.eldanix.ir.utils.SecurePreferences
import com.eldanix.ir.utils.tr
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException

class ChatActivity : AppCompatActivity() {

    private lateinit var messagesRecyclerView: RecyclerView
    private lateinit var messageInput: EditText
    private lateinit var sendButton: ImageButton
    private lateinit var photoButton: ImageButton
    private lateinit var panicButton: MaterialButton
    private lateinit var stickerButton: MaterialButton
    private lateinit var connectionIndicator: View

    private lateinit var chatTitle: TextView
    private lateinit var loadingIndicator: View
    private lateinit var oldMessagesLoadingIndicator: View

    private lateinit var messageAdapter: SimpleMessageAdapter
    private lateinit var securePrefs: SecurePreferences
    /**
     * Read again after each call to RetrofitClient.forceRebuild in checkBackendConnection, so
     * later requests use the rebuilt client; a request already in flight keeps the instance it
     * started with.
     */
    internal lateinit var apiService: ApiService

    private lateinit var photoPickerHelper: PhotoPickerHelper

    /**
     * Compared after trim() with each backend message's username to decide which side a bubble
     * belongs to, and used as the sender in every request.
     */
    internal lateinit var currentUsername: String
    /**
     * Taken from the launching intent; without it onCreate sends the user back to MainActivity,
     * and deleteMessage applies it to RetrofitClient again before each delete.
     */
    private var userPassword: String? = null
    private val messages = mutableListOf<Message>()

    /**
     * Offset for the next older page: the count of messages already held, raised both by older
     * pages and by new arrivals. Example: the first load returns 30, giving 30; polling then adds
     * 2, giving 32; the next older page is requested at offset 32 with limit 30.
     */
    private var currentOffset = 0
    /**
     * Page size for the first load and for each older page; polling asks for 10 instead.
     */
    private val messageLimit = 30
    /**
     * Taken from the server's pagination.hasMore, and treated as false when pagination is absent,
     * so paging stops rather than repeating a request.
     */
    internal var hasMoreMessages = true
    /**
     * Makes exitToDecoyMode run once, since pause, stop, screen-off and the timer can all call it
     * in quick succession; onResume clears it.
     */
    private var hasExited = false
    private var totalMessages = 0

    private val autoLockHandler = Handler(Looper.getMainLooper())
    /**
     * Updated by resetAutoLockTimer on any touch, send, pick or delete; autoLockRunnable measures
     * idle time from this value in milliseconds.
     */
    private var lastActivityTime = System.currentTimeMillis()
    /**
     * Runs on the main dispatcher, so code after each suspend call already runs on the UI thread.
     * SupervisorJob stops one failed request from cancelling its sibling coroutines, and onDestroy
     * cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val connectionCheckHandler = Handler(Looper.getMainLooper())
    /**
     * Carries the polling chain, which keeps running through pause and resume and is cleared only
     * in onDestroy.
     */
    private val pollingHandler = Handler(Looper.getMainLooper())
    private var isConnectedToBackend = false
    private var hasConnectionFailed = false
    /**
     * True until the first load finishes, whether it succeeds or fails; while it is true, polling
     * skips its checks and failed syncs show the full-screen loading indicator.
     */
    private var isFirstLoad = true
    /**
     * Set while the system photo picker covers this screen, so the pause, stop and screen-off
     * handlers don't close the chat during a pick; the picker callbacks and onResume clear it.
     */
    private var isPhotoPickerActive = false
    /**
     * Guards loadOldMessages so only one older-page request runs at a time; it is cleared on the
     * UI thread on every exit path of that request.
     */
    internal var isLoadingOldMessages = false

    /**
     * The fixed counterpart of currentUsername, used as the receiver and as the second party in
     * every getMessages call.
     */
    internal lateinit var otherUsername: String

    private var screenLockReceiver: BroadcastReceiver? = null

    /**
     * Logging hooks with empty bodies: calls to logDebug, logInfo and logError produce no output,
     * while the Log.e calls in loadMessagesFromBackend do write to logcat.
     */
    private fun logDebug(message: String) {
    }

    private fun logInfo(message: String) {
    }

    internal fun logError(message: String, throwable: Throwable? = null) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        // Block screenshots and screen recording of the chat
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Created before the timers start because autoLockRunnable reads
        // securePrefs.autoLockTimeout on each tick.
        securePrefs = SecurePreferences(this)

        // A missing USERNAME extra falls back to a fixed default name, and otherUsername is then
        // the other of the two fixed names.
        currentUsername = intent.getStringExtra("USERNAME") ?: "Alice"
        userPassword = intent.getStringExtra("PASSWORD")

        otherUsername = if (currentUsername == "Alice") "Bob" else "Alice"

        // Auth has to be installed before apiService is read below; with no password the method
        // returns before any view is bound or any timer or receiver is started.
        if (userPassword != null) {
            RetrofitClient.setPasswordAuth(userPassword!!, currentUsername)
        } else {
            Toast.makeText(this, "Authentication error - please enter password again", Toast.LENGTH_LONG).show()
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
            return
        }

        // Snapshot of the client built with the auth set above; checkBackendConnection replaces it
        // on failover.
        apiService = RetrofitClient.apiService

        // Views, the adapter and listeners must exist before the loaders run, because their
        // UI-thread callbacks touch loadingIndicator, messagesRecyclerView and messageAdapter.
        initializeViews()
        setupRecyclerView()
        setupListeners()
        setupSecurityFeatures()
        startAutoLockTimer()
        applyTranslations()


        // The first load is started before polling so that isFirstLoad holds polling back until
        // this request settles.
        loadMessagesFromBackend()
        startConnectionMonitoring()
        startMessagePolling()
    }

    private fun initializeViews() {
        messagesRecyclerView = findViewById(R.id.messagesRecyclerView)
        messageInput = findViewById(R.id.messageInput)
        sendButton = findViewById(R.id.sendButton)
        photoButton = findViewById(R.id.photoButton)
        panicButton = findViewById(R.id.panicButton)
        stickerButton = findViewById(R.id.stickerButton)
        connectionIndicator = findViewById(R.id.connectionIndicator)

        chatTitle = findViewById(R.id.chatTitle)
        loadingIndicator = findViewById(R.id.loadingIndicator)
        oldMessagesLoadingIndicator = findViewById(R.id.oldMessagesLoadingIndicator)

        // Both callbacks clear isPhotoPickerActive first, so lifecycle exits work again once the
        // picker returns; a selected Uri goes straight to upload.
        photoPickerHelper = PhotoPickerHelper(
            activity = this,
            onMediaSelected = { uri: Uri ->
                isPhotoPickerActive = false
                uploadAndSendMedia(uri)
            },
            onPermissionDenied = {
                isPhotoPickerActive = false
                Toast.makeText(this, "Permission required to select photos/videos", Toast.LENGTH_SHORT).show()
            }
        )

        // Called here during onCreate; the helper's internals are not shown, so keep this call in
        // onCreate.
        photoPickerHelper.initialize()
    }

    private fun applyTranslations() {
        // The title joins the tr lookup for secret_title with the current username, for example
        // "<title> - name".
        chatTitle.text = "${tr(this, "secret_title")} - $currentUsername"
        messageInput.hint = tr(this, "secret_input_hint")
        panicButton.text = tr(this, "exit_button")
    }

    private fun setupRecyclerView() {
        // The adapter receives currentUsername, and its long-click callback opens the delete
        // confirmation for that message.
        messageAdapter = SimpleMessageAdapter(
            currentUsername = currentUsername,
            onMessageLongClick = { message ->
                showDeleteConfirmation(message)
            }
        )

        val layoutManager = LinearLayoutManager(this).apply {
            // stackFromEnd anchors short lists to the bottom, so the newest messages sit by the
            // input.
            stackFromEnd = true
        }

        messagesRecyclerView.apply {
            this.layoutManager = layoutManager
            adapter = messageAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Fetch older history once the user scrolls up to the top
                    if (dy < 0 && !isLoadingOldMessages && hasMoreMessages &&
                        layoutManager.findFirstVisibleItemPosition() == 0
                    ) {
                        loadOldMessages()
                    }
                }
            })
        }
    }

    private fun setupListeners() {
        // The panic button goes straight to exitToDecoyMode, skipping any confirmation.
        panicButton.setOnClickListener {
            exitToDecoyMode()
        }

        sendButton.setOnClickListener {
            sendMessage()
        }

        photoButton.setOnClickListener {
            try {
                // The flag is set before launchPicker because the picker can pause this activity
                // at once; if the launch throws, the catch clears the flag again.
                isPhotoPickerActive = true
                photoPickerHelper.launchPicker(PhotoPickerHelper.MediaType.IMAGE_AND_VIDEO)
                resetAutoLockTimer()
            } catch (e: Exception) {
                isPhotoPickerActive = false
                logError("❌ Failed to launch photo picker", e)
                Toast.makeText(this, "Failed to open photo picker. Please try again.", Toast.LENGTH_SHORT).show()
            }
        }

        stickerButton.setOnClickListener {
            showStickerPicker()
        }

        // Only plain clicks on the input reset the timer here; onUserInteraction already resets it
        // for every touch.
        messageInput.setOnClickListener {
            resetAutoLockTimer()
        }
    }

    private fun setupSecurityFeatures() {
        // Screen-off closes the chat unless a photo pick is in progress; ACTION_USER_PRESENT is
        // registered but its branch does nothing.
        screenLockReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                when (intent?.action) {
                    Intent.ACTION_SCREEN_OFF -> {
                        if (!isPhotoPickerActive) {
                            exitToDecoyMode()
                        }
                    }

                    Intent.ACTION_USER_PRESENT -> {
                    }
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Registered with the activity context and removed in onDestroy inside a try, since
        // unregistering a receiver that is not registered throws.
        registerReceiver(screenLockReceiver, filter)
    }

    private fun sendMessage() {
        // The text is trimmed, so input made only of whitespace sends nothing.
        val text = messageInput.text.toString().trim()
        if (text.isEmpty()) {
            return
        }

        // The input is cleared before the request, so from here on the text exists only in this
        // coroutine.
        messageInput.text?.clear()
        resetAutoLockTimer()

        scope.launch {
            try {

                val request = SendMessageRequest(
                    sender = currentUsername,
                    receiver = otherUsername,
                    message = text,
                    type = "TEXT"
                )

                val response = apiService.sendMessage(request)


                if (response.isSuccessful) {
                    // On success the whole conversation is synced again, and the message appears
                    // once the backend returns it with its id; nothing is inserted locally first.
                    syncMessagesFromBackend()
                } else {
                    logError("❌ Failed to send: ${response.code()}")
                    runOnUiThread {
                        Toast.makeText(this@ChatActivity, "Failed to send message", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope in onDestroy ends this coroutine rather
                // than showing a connection error.
                throw e
            } catch (e: Exception) {
                logError("❌ Send error", e)
                runOnUiThread {
                    Toast.makeText(this@ChatActivity, "Connection error", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Replaces the list with the newest page (limit 30, offset 0) and resets paging state from the
     * server's pagination. On failure it only clears the first-load spinner and shows a toast;
     * later polls and syncs fill the list.
     */
    private fun loadMessagesFromBackend() {
        scope.launch {
            try {
                // The spinner replaces the list only on the first load; later calls refresh
                // without hiding the messages.
                if (isFirstLoad) {
                    runOnUiThread {
                        loadingIndicator.visibility = View.VISIBLE
                        messagesRecyclerView.visibility = View.GONE
                    }
                }

                val response = apiService.getMessages(currentUsername, otherUsername, messageLimit, 0)


                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val backendMessages = responseBody?.messages ?: emptyList()
                    val pagination = responseBody?.pagination
                    // If the response has no pagination, the total falls back to the page size and
                    // hasMoreMessages to false.
                    totalMessages = pagination?.total ?: backendMessages.size
                    hasMoreMessages = pagination?.hasMore ?: false
                    // The offset restarts at the page size because this load always fetches the
                    // newest page.
                    currentOffset = backendMessages.size

                    // Converts each backend record into a Message; polling, paging and sync repeat
                    // this same mapping.
                    val chatMessages = backendMessages.map { backendMsg ->
                        val isCurrentUser = backendMsg.username.trim() == currentUsername.trim()

                        // An unknown messageType string, which makes valueOf throw, is shown as
                        // TEXT instead of failing the whole page; uppercase() lets "image" match
                        // IMAGE.
                        val messageType = try {
                            Message.MessageType.valueOf(backendMsg.messageType.uppercase())
                        } catch (e: Exception) {
                            Message.MessageType.TEXT
                        }

                        // A timestamp of zero or below is replaced with the device's current time.
                        // For IMAGE and VIDEO the message text is the media URL, so it also fills
                        // mediaUrl.
                        Message(
                            id = backendMsg.id.toString(),
                            content = backendMsg.message,
                            timestamp = if (backendMsg.timestampMs > 0) backendMsg.timestampMs else System.currentTimeMillis(),
                            isFromCurrentUser = isCurrentUser,
                            messageType = messageType,
                            mediaUrl = if (messageType == Message.MessageType.IMAGE || messageType == Message.MessageType.VIDEO) backendMsg.message else null,
                            mediaData = null,
                            status = Message.MessageStatus.SENT
                        )
                    }


                    runOnUiThread {
                        // Adapter and the list are refreshed in the same UI-thread block, so
                        // polling, which reads messages.last, sees the same contents the adapter
                        // shows.
                        messageAdapter.updateMessages(chatMessages)
                        messages.clear()
                        messages.addAll(chatMessages)

                        if (isFirstLoad) {
                            loadingIndicator.visibility = View.GONE
                            messagesRecyclerView.visibility = View.VISIBLE
                            isFirstLoad = false
                        }

                        if (chatMessages.isNotEmpty()) {
                            // Scrolling is delayed by 100 ms so the adapter has laid out the new
                            // items, and itemCount is checked again because the list may be empty
                            // by then.
                            messagesRecyclerView.postDelayed({
                                val lastPosition = messageAdapter.itemCount - 1
                                if (lastPosition >= 0) {
                                    messagesRecyclerView.smoothScrollToPosition(lastPosition)
                                }
                            }, 100)
                        }
                    }
                } else {
                    Log.e("ChatActivity", "❌ API Error: ${response.code()} - ${response.message()}")
                    Log.e("ChatActivity", "   Response body: ${response.errorBody()?.string()}")

                    // In this error path the toast and isFirstLoad = false happen only if this was
                    // the first load; hasConnectionFailed is set either way.
                    hasConnectionFailed = true
                    if (isFirstLoad) {
                        runOnUiThread {
                            loadingIndicator.visibility = View.GONE
                            messagesRecyclerView.visibility = View.VISIBLE
                            Toast.makeText(this@ChatActivity, "Failed to load messages: ${response.code()}", Toast.LENGTH_SHORT).show()
                            // Polling then brings in the messages.
                            isFirstLoad = false
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ChatActivity", "❌ Exception loading messages: ${e.message}", e)
                Log.e("ChatActivity", "   Exception type: ${e.javaClass.simpleName}")

                hasConnectionFailed = true
                if (isFirstLoad) {
                    runOnUiThread {
                        loadingIndicator.visibility = View.GONE
                        messagesRecyclerView.visibility = View.VISIBLE

                        // Only an exception whose message contains "Both APIs unavailable" gets
                        // the generic network text; any other exception shows its own message.
                        val errorMessage = if (e.message?.contains("Both APIs unavailable") == true) {
                            "Network error: Unable to connect to server"
                        } else {
                            "Connection error: ${e.message}"
                        }
                        Toast.makeText(this@ChatActivity, errorMessage, Toast.LENGTH_LONG).show()
                        isFirstLoad = false
                    }
                }
            }
        }
    }

    /**
     * The runnable posts itself again every 3000 ms, whether or not a check ran; it stops only
     * when onDestroy clears pollingHandler.
     */
    private fun startMessagePolling() {
        val pollingRunnable = object : Runnable {
            override fun run() {
                if (!isFirstLoad) {
                    checkForNewMessages()
                }
                // Rescheduling happens after checkForNewMessages only launches its coroutine, so a
                // slow request does not delay the next tick and requests can overlap.
                pollingHandler.postDelayed(this, 3000)
            }
        }
        pollingHandler.post(pollingRunnable)
    }

    /**
     * Fetches the newest 10 messages and appends those with an id above the last local one, which
     * it takes as the newest.
     */
    private fun checkForNewMessages() {
        scope.launch {
            try {
                val sender = currentUsername.trim()
                val receiver = otherUsername.trim()

                val response = apiService.getMessages(sender, receiver, 10, 0)

                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val backendMessages = responseBody?.messages ?: emptyList()
                    // A last id that doesn't parse as Int, or an empty list, gives a threshold of
                    // 0, so the filter below admits any returned message with a positive id.
                    val lastMessageId = messages.lastOrNull()?.id?.toIntOrNull() ?: 0


                    // Example: the last local id is 42 and the server returns ids 35 to 44; only
                    // 43 and 44 pass. More than 10 arrivals between polls are not all caught here.
                    val newMessages = backendMessages.filter {
                        it.id > lastMessageId
                    }

                    if (newMessages.isNotEmpty()) {

                        val chatMessages = newMessages.map { backendMsg ->
                            val isCurrentUser = backendMsg.username.trim() == sender

                            val messageType = try {
                                Message.MessageType.valueOf(backendMsg.messageType.uppercase())
                            } catch (e: Exception) {
                                Message.MessageType.TEXT
                            }

                            Message(
                                id = backendMsg.id.toString(),
                                content = backendMsg.message,
                                timestamp = if (backendMsg.timestampMs > 0) backendMsg.timestampMs else System.currentTimeMillis(),
                                isFromCurrentUser = isCurrentUser,
                                messageType = messageType,
                                mediaUrl = if (messageType == Message.MessageType.IMAGE || messageType == Message.MessageType.VIDEO) backendMsg.message else null,
                                mediaData = null,
                                status = Message.MessageStatus.SENT
                            )
                        }

                        runOnUiThread {
                            // The same new messages go both to the list and to the adapter; the
                            // adapter's appendNewMessages reports whether it added anything, which
                            // decides whether to scroll.
                            messages.addAll(chatMessages)
                            // Newer messages push the older pages further from the newest end.
                            currentOffset += chatMessages.size
                            val wasAdded = messageAdapter.appendNewMessages(chatMessages)

                            if (wasAdded) {
                                messagesRecyclerView.postDelayed({
                                    val lastPosition = messageAdapter.itemCount - 1
                                    if (lastPosition >= 0) {
                                        messagesRecyclerView.smoothScrollToPosition(lastPosition)
                                    }
                                }, 100)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                logError("❌ Failed to check new messages", e)
            }
        }
    }

    /**
     * Fetches the next older page at currentOffset and prepends it while keeping the reading
     * position, then clears the loading flag on every path.
     */
    internal fun loadOldMessages() {
        // Both guards are checked again here because the method is internal and can be called from
        // places other than the scroll listener.
        if (isLoadingOldMessages || !hasMoreMessages) {
            return
        }

        // The flag is set synchronously before launching, so scroll events that arrive in the
        // meantime can't start a second request.
        isLoadingOldMessages = true


        scope.launch {
            try {
                val sender = currentUsername.trim()
                val receiver = otherUsername.trim()

                runOnUiThread {
                    oldMessagesLoadingIndicator.visibility = View.VISIBLE
                }

                val response = apiService.getMessages(sender, receiver, messageLimit, currentOffset)


                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val backendMessages = responseBody?.messages ?: emptyList()
                    // hasMoreMessages is updated before the empty check, so an empty page with no
                    // pagination stops further paging.
                    hasMoreMessages = responseBody?.pagination?.hasMore ?: false
                    // The offset grows by the count the server returned, not by how many the
                    // adapter kept after its own filtering.
                    currentOffset += backendMessages.size

                    if (backendMessages.isNotEmpty()) {
                        val chatMessages = backendMessages.map { backendMsg ->
                            val isCurrentUser = backendMsg.username.trim() == sender

                            val messageType = try {
                                Message.MessageType.valueOf(backendMsg.messageType.uppercase())
                            } catch (e: Exception) {
                                Message.MessageType.TEXT
                            }

                            Message(
                                id = backendMsg.id.toString(),
                                content = backendMsg.message,
                                timestamp = if (backendMsg.timestampMs > 0) backendMsg.timestampMs else System.currentTimeMillis(),
                                isFromCurrentUser = isCurrentUser,
                                messageType = messageType,
                                mediaUrl = if (messageType == Message.MessageType.IMAGE || messageType == Message.MessageType.VIDEO) backendMsg.message else null,
                                mediaData = null,
                                status = Message.MessageStatus.SENT
                            )
                        }

                        runOnUiThread {
                            val layoutManager = messagesRecyclerView.layoutManager as LinearLayoutManager
                            // The first visible position is read before inserting, because
                            // prepending shifts every existing item down by the added count.
                            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                            // Older messages go to the front of messages, so its last element
                            // stays the newest for polling.
                            messages.addAll(0, chatMessages)
                            val addedCount = messageAdapter.prependOldMessages(chatMessages)

                            // Keep the previously visible message in place after prepending
                            if (addedCount > 0) {
                                messagesRecyclerView.post {
                                    // Example: item 0 is visible and 30 are prepended; scrolling
                                    // to position 30 with offset 0 keeps the same message at the
                                    // top. This runs in post so the layout has applied the insert
                                    // first.
                                    layoutManager.scrollToPositionWithOffset(firstVisibleItem + addedCount, 0)
                                }
                            }

                            oldMessagesLoadingIndicator.visibility = View.GONE
                            isLoadingOldMessages = false
                        }
                    } else {
                        runOnUiThread {
                            oldMessagesLoadingIndicator.visibility = View.GONE
                            isLoadingOldMessages = false
                        }
                    }
                } else {
                    runOnUiThread {
                        oldMessagesLoadingIndicator.visibility = View.GONE
                        isLoadingOldMessages = false
                    }
                }
            } catch (e: Exception) {
                logError("❌ Failed to load old messages", e)

                runOnUiThread {
                    oldMessagesLoadingIndicator.visibility = View.GONE
                    isLoadingOldMessages = false
                }
            }
        }
    }

    internal fun syncMessagesFromBackend() {
        scope.launch {
            try {

                val sender = currentUsername.trim()
                val receiver = otherUsername.trim()

                // Uses the service's default paging arguments, as opposed to the explicit limit
                // and offset passed elsewhere.
                val response = apiService.getMessages(sender, receiver)


                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val backendMessages = responseBody?.messages ?: emptyList()

                    val chatMessages = backendMessages.map { backendMsg ->
                        val isCurrentUser = backendMsg.username.trim() == sender

                        val messageType = try {
                            Message.MessageType.valueOf(backendMsg.messageType.uppercase())
                        } catch (e: Exception) {
                            Message.MessageType.TEXT
                        }

                        Message(
                            id = backendMsg.id.toString(),
                            content = backendMsg.message,
                            timestamp = if (backendMsg.timestampMs > 0) backendMsg.timestampMs else System.currentTimeMillis(),
                            isFromCurrentUser = isCurrentUser,
                            messageType = messageType,
                            mediaUrl = if (messageType == Message.MessageType.IMAGE || messageType == Message.MessageType.VIDEO) backendMsg.message else null,
                            mediaData = null,
                            status = Message.MessageStatus.SENT
                        )
                    }

                    runOnUiThread {
                        // Deduplicates by id against what is already held, so after a send only
                        // messages the screen lacks are appended, the sent one among them.
                        val existingIds = messages.map { it.id }.toSet()
                        val newMessages = chatMessages.filter { !existingIds.contains(it.id) }

                        if (newMessages.isNotEmpty()) {
                            messages.addAll(newMessages)
                            // New messages move older pages further from offset 0, so the offset
                            // grows by the number appended here, matching polling.
                            currentOffset += newMessages.size

                            val wasAdded = messageAdapter.appendNewMessages(newMessages)

                            if (wasAdded) {

                                messagesRecyclerView.postDelayed({
                                    val lastPosition = messageAdapter.itemCount - 1
                                    if (lastPosition >= 0) {
                                        messagesRecyclerView.smoothScrollToPosition(lastPosition)
                                    }
                                }, 100)
                            }
                        }
                    }

                    // Runs in the coroutine after the UI block is posted; hasConnectionFailed is
                    // cleared whenever the request succeeds.
                    hasConnectionFailed = false

                } else {
                    hasConnectionFailed = true
                    logError("❌ Sync failed: ${response.code()}")
                    // While the first load is still pending, a failed sync brings the full-screen
                    // spinner back and hides the list.
                    if (isFirstLoad) {
                        runOnUiThread {
                            loadingIndicator.visibility = View.VISIBLE
                            messagesRecyclerView.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
                hasConnectionFailed = true
                logError("❌ Sync failed", e)
                if (isFirstLoad) {
                    runOnUiThread {
                        loadingIndicator.visibility = View.VISIBLE
                        messagesRecyclerView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Health checks run every 2000 ms from onCreate and onResume; onPause removes them while the
     * activity is in the background.
     */
    private fun startConnectionMonitoring() {
        val connectionCheckRunnable = object : Runnable {
            override fun run() {
                checkBackendConnection()
                connectionCheckHandler.postDelayed(this, 2000)
            }
        }
        // Any running chain is removed first, so the starts from onCreate and onResume keep a
        // single one.
        connectionCheckHandler.removeCallbacksAndMessages(null)
        connectionCheckHandler.post(connectionCheckRunnable)
    }

    /**
     * Any non-success status or exception marks the backend offline, switches ApiConfig to the
     * other API and rebuilds the client, so repeated failures alternate between the two backends
     * every two seconds.
     */
    private fun checkBackendConnection() {
        scope.launch {
            try {
                // The URL is read before the request only to put it in the log line; failover
                // changes it afterwards.
                val currentApi = ApiConfig.getCurrentApiUrl()


                val response = apiService.healthCheck()

                if (response.isSuccessful) {
                    updateConnectionStatus(true)
                } else {
                    logError("❌ Backend error ${response.code()} at $currentApi - Switching")
                    updateConnectionStatus(false)

                    // Fail over to the other backend and rebuild the client
                    ApiConfig.switchToOtherApi()
                    RetrofitClient.forceRebuild()
                    // Every later request in this activity uses the rebuilt client; the catch
                    // branch below does the same failover for exceptions.
                    apiService = RetrofitClient.apiService
                }
            } catch (e: Exception) {
                val currentApi = ApiConfig.getCurrentApiUrl()
                logError("❌ Backend OFFLINE at $currentApi - Switching", e)

                updateConnectionStatus(false)

                ApiConfig.switchToOtherApi()
                RetrofitClient.forceRebuild()
                apiService = RetrofitClient.apiService
            }
        }
    }

    /**
     * Stores the state and swaps the indicator's background between the online and offline
     * drawables.
     */
    private fun updateConnectionStatus(isOnline: Boolean) {
        isConnectedToBackend = isOnline
        runOnUiThread {
            val bgResource = if (isOnline) {
                R.drawable.bg_connection_online
            } else {
                R.drawable.bg_connection_offline
            }
            connectionIndicator.setBackgroundResource(bgResource)
        }
    }

    /**
     * A one-shot one-second post renewed by autoLockRunnable itself; removeCallbacks first
     * prevents two chains from running after repeated calls from onCreate and onResume.
     */
    private fun startAutoLockTimer() {
        autoLockHandler.removeCallbacks(autoLockRunnable)
        autoLockHandler.postDelayed(autoLockRunnable, 1000)
    }

    /**
     * Only moves the reference time; the running chain picks it up on its next tick.
     */
    private fun resetAutoLockTimer() {
        lastActivityTime = System.currentTimeMillis()
    }

    /**
     * Example: with autoLockTimeout 60000, a check at 59500 ms idle reschedules; the next, at
     * about 60500 ms, exits. The timeout is compared in the same milliseconds as
     * System.currentTimeMillis.
     */
    private val autoLockRunnable = Runnable {
        val timeSinceLastActivity = System.currentTimeMillis() - lastActivityTime
        if (timeSinceLastActivity >= securePrefs.autoLockTimeout) {
            exitToDecoyMode()
        } else {
            startAutoLockTimer()
        }
    }

    private fun exitToDecoyMode() {
        // Pause and stop both call this in one transition, and hasExited limits the fade and
        // navigation to the first call.
        if (hasExited) return
        hasExited = true

        // The window fades to transparent over 200 ms; only then are finish and the MainActivity
        // start performed, in withEndAction.
        window.decorView.animate()
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                finish()
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TOP together with NEW_TASK brings MainActivity forward and removes
                // activities stacked above it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)

                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    overrideActivityTransition(
                        Activity.OVERRIDE_TRANSITION_CLOSE,
                        0,
                        0
                    )
                } else {
                    @Suppress("DEPRECATION")
                    overridePendingTransition(0, 0)
                }
            }
            .start()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // super.onBackPressed runs first and finishes this activity, and the following
        // exitToDecoyMode call still opens MainActivity.
        super.onBackPressed()
        exitToDecoyMode()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Called for every touch or key event, so any interaction counts as activity for the
        // auto-lock check.
        resetAutoLockTimer()
    }

    override fun onPause() {
        super.onPause()
        // Auto-lock and health checks stop while paused and start again in onResume; polling keeps
        // running.
        autoLockHandler.removeCallbacks(autoLockRunnable)
        connectionCheckHandler.removeCallbacksAndMessages(null)

        // An open photo picker pauses this activity, and the flag keeps that from closing the
        // chat.
        if (!isPhotoPickerActive) {
            exitToDecoyMode()
        }
    }

    override fun onStop() {
        super.onStop()
        // onStop repeats the check because the activity can stop without a pause that led to an
        // exit, and hasExited makes the repeat harmless.
        if (!isPhotoPickerActive) {
            exitToDecoyMode()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both flags are cleared here, so a resumed activity can exit again, and a pause after
        // returning from the picker is no longer treated as part of the pick.
        hasExited = false
        isPhotoPickerActive = false
        // The idle time is restarted before the timer so that time spent in the background does
        // not lock the chat right away.
        resetAutoLockTimer()
        startAutoLockTimer()
        startConnectionMonitoring()
    }

    private fun showStickerPicker() {
        // sendSticker is launched in scope so it is cancelled with the activity; the timer is
        // reset when the sticker is chosen, not when the dialog opens.
        val stickerDialog = StickerPickerDialog(this) { sticker ->
            scope.launch { sendSticker(sticker) }
            resetAutoLockTimer()
        }
        stickerDialog.show()
    }

    /**
     * Copies the picked content to a cache file, uploads it as multipart, deletes the file, and
     * then sends a chat message that points to the uploaded media.
     */
    private fun uploadAndSendMedia(uri: Uri) {
        scope.launch {
            try {
                // Content without a MIME type is rejected before any toast or read.
                if (contentResolver.getType(uri).isNullOrEmpty()) {
                    runOnUiThread {
                        Toast.makeText(this@ChatActivity, "Invalid file selected", Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                runOnUiThread {
                    Toast.makeText(this@ChatActivity, "Uploading media...", Toast.LENGTH_SHORT).show()
                }

                // openInputStream returns null when the provider can't open the Uri; a thrown
                // exception goes to the generic catch instead.
                val inputStream = contentResolver.openInputStream(uri)
                if (inputStream == null) {
                    runOnUiThread {
                        Toast.makeText(this@ChatActivity, "Failed to read file. Permission may have been revoked.", Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                val mimeType = contentResolver.getType(uri)
                // The extension only names the temp file. Example: image/png becomes ".jpg", while
                // the request still declares image/png; a MIME type that is neither image nor
                // video gives ".dat".
                val extension = when {
                    mimeType != null && mimeType.startsWith("image/") -> ".jpg"
                    mimeType != null && mimeType.startsWith("video/") -> ".mp4"
                    else -> ".dat"
                }

                // Copy the picked content into a temp file so it can be uploaded as multipart
                val tempFile = File(cacheDir, "temp_upload_${System.currentTimeMillis()}$extension")
                // use() closes both streams even if copyTo throws.
                inputStream.use { input ->
                    FileOutputStream(tempFile).use { output ->
                        input.copyTo(output)
                    }
                }

                val requestFile = tempFile.asRequestBody((mimeType ?: "application/octet-stream").toMediaTypeOrNull())
                val multipartBody = MultipartBody.Part.createFormData("media", tempFile.name, requestFile)

                // The finally deletes the temp file whether the upload returns or throws, so the
                // cache does not keep copies.
                val uploadResponse = try {
                    apiService.uploadMedia(multipartBody)
                } finally {
                    tempFile.delete()
                }

                if (!uploadResponse.isSuccessful) {
                    // Status 413 gets its own size message; every other failure shows its status
                    // code.
                    val errorMessage = if (uploadResponse.code() == 413) {
                        "File too large. Please select a smaller photo/video (max 100MB)"
                    } else {
                        "Upload failed: ${uploadResponse.code()}"
                    }
                    runOnUiThread {
                        Toast.makeText(this@ChatActivity, errorMessage, Toast.LENGTH_LONG).show()
                    }
                    return@launch
                }

                val uploadResult = uploadResponse.body()
                if (uploadResult == null) {
                    runOnUiThread {
                        Toast.makeText(this@ChatActivity, "Upload failed: Invalid response", Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                // Any mediaType other than "image" is sent as VIDEO.
                val messageType = if (uploadResult.mediaType == "image") "IMAGE" else "VIDEO"

                sendMediaMessage(uploadResult.mediaId, uploadResult.mediaUrl, messageType)

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logError("❌ Media upload error", e)
                runOnUiThread {
                    Toast.makeText(this@ChatActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Runs as soon as the coroutine is launched, not after the upload finishes.
        resetAutoLockTimer()
    }

    private suspend fun sendMediaMessage(mediaId: Int, mediaUrl: String, messageType: String) {
        try {
            // The message text is the media URL and mediaId is attached, so the loaders can later
            // fill mediaUrl from the text.
            val sendRequest = SendMessageRequest(
                sender = currentUsername,
                receiver = otherUsername,
                message = mediaUrl,
                type = messageType,
                mediaId = mediaId
            )

            val sendResponse = apiService.sendMessage(sendRequest)

            if (sendResponse.isSuccessful) {
                logInfo("✅ Media message sent")
                // The sync only launches a new coroutine, so the success toast can appear before
                // the message shows up.
                syncMessagesFromBackend()

                runOnUiThread {
                    Toast.makeText(this, "Media sent successfully", Toast.LENGTH_SHORT).show()
                }
            } else {
                runOnUiThread {
                    Toast.makeText(this, "Failed to send media message", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logError("❌ Send media message error", e)
            runOnUiThread {
                Toast.makeText(this, "Failed to send media message", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Deleting happens only from the dialog's positive button; Cancel passes a null listener and
     * just closes the dialog.
     */
    private fun showDeleteConfirmation(message: Message) {
        AlertDialog.Builder(this)
            .setTitle("Delete Message")
            .setMessage("Are you sure you want to delete this message?")
            .setPositiveButton("Delete") { _, _ ->
                deleteMessage(message)
            }
            .setNegativeButton("Cancel", null)
            .show()

        resetAutoLockTimer()
    }

    private fun deleteMessage(message: Message) {
        scope.launch {
            try {


                // Without a stored password the delete stops with a toast and no request is sent.
                if (userPassword.isNullOrEmpty()) {
                    runOnUiThread {
                        Toast.makeText(this@ChatActivity, "Authentication error", Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                // Auth is installed again before each delete; how RetrofitClient applies it is not
                // part of this class.
                RetrofitClient.setPasswordAuth(userPassword!!, currentUsername)

                // Only ids that parse as Int can be deleted; otherwise the request is skipped.
                val messageId = message.id.toIntOrNull()
                if (messageId == null) {
                    runOnUiThread {
                        Toast.makeText(this@ChatActivity, "Invalid message ID", Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                val response = apiService.deleteMessage(messageId)

                if (response.isSuccessful) {
                    logInfo("✅ Message deleted: ${message.id}")

                    runOnUiThread {
                        // Local removal happens only after the server confirms, and it removes the
                        // id from both the adapter and the list.
                        messageAdapter.removeMessage(message.id)
                        messages.removeAll { it.id == message.id }

                        Toast.makeText(this@ChatActivity, "Message deleted", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    logError("❌ Failed to delete message: ${response.code()}")
                    runOnUiThread {
                        // A 403 reply gets its own own-messages text, and every other failed
                        // status shares one text; the HttpException handler below maps 403 the
                        // same way.
                        val errorMsg = when (response.code()) {
                            403 -> "You can only delete your own messages"
                            else -> "Failed to delete message"
                        }
                        Toast.makeText(this@ChatActivity, errorMsg, Toast.LENGTH_SHORT).show()
                    }
                }

            } catch (e: HttpException) {
                logError("❌ Delete message HTTP error", e)
                runOnUiThread {
                    val errorMsg = when (e.code()) {
                        403 -> "You can only delete your own messages"
                        else -> "Connection error"
                    }
                    Toast.makeText(this@ChatActivity, errorMsg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                logError("❌ Delete message error", e)
                runOnUiThread {
                    Toast.makeText(this@ChatActivity, "Failed to delete message", Toast.LENGTH_SHORT).show()
                }
            }
        }

        resetAutoLockTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Auth is cleared before cleanup so a later RetrofitClient user must set credentials
        // again.
        RetrofitClient.clearPasswordAuth()

        try {
            screenLockReceiver?.let {
                unregisterReceiver(it)
            }
        } catch (e: Exception) {
            logError("Failed to unregister screen lock receiver", e)
        }

        // Cancelling the scope ends pending requests, and the handler cleanups that follow stop
        // the polling, health-check and auto-lock chains so none of them touches views after
        // destruction.
        scope.cancel()
        connectionCheckHandler.removeCallbacksAndMessages(null)
        pollingHandler.removeCallbacksAndMessages(null)
        autoLockHandler.removeCallbacks(autoLockRunnable)
    }
}
