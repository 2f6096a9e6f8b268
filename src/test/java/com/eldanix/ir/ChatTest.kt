/*
 * Robolectric tests that open ChatActivity as Alice, talking to Bob, against one FakeChatServer
 * and check the first page, sending, polling, older pages, stickers, media upload, deleting, the
 * connection indicator with failover, and the panic and auto-lock exits. Server replies arrive off
 * the main thread, so tests wait on a condition with waitUntil and advance the main looper's clock
 * with idleFor to reach the polling, health-check and lock delays. TestMediaProvider supplies
 * content URIs for the picker tests, and stop destroys launched activities and shuts the server.
 */
package com.eldanix.ir

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.eldanix.ir.adapters.SimpleMessageAdapter
import com.eldanix.ir.api.ApiConfig
import com.eldanix.ir.api.RetrofitClient
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Serves test files as content://test.media/<name>; a name ending in .bin has no MIME type. */
class TestMediaProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Only a path ending in .png gets a type, so big.png is an image and x.bin reaches the app
     * with no type.
     */
    override fun getType(uri: Uri): String? = if (uri.path!!.endsWith(".png")) "image/png" else null
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Each open writes a fresh four-byte file named after the last path segment into the cache
        // dir, so any name can be opened and its size matches the fileSize of 4 in the upload
        // reply.
        val file = File(context!!.cacheDir, uri.lastPathSegment!!).apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    /**
     * Query, insert, delete and update are not used by the tests and do nothing.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val chat = FakeChatServer()
    /**
     * A getter, so each use fetches the shadow of the main looper, whose clock the tests advance
     * by hand.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After fun stop() {
        destroyLaunched()
        chat.server.shutdown()
    }

    /** Opens the chat as the unlock dialog does, after the app's start has set up the client. */
    private fun open(fallback: String = chat.server.url("/").toString(), main: String = chat.server.url("/").toString()): ActivityController<ChatActivity> {
        // By default main and fallback both point at the one fake server, so a failover still
        // lands on it; the failover test passes a closed server as main.
        pointApiAt(main, fallback)
        RetrofitClient.init(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("USERNAME", "Alice").putExtra("PASSWORD", "alice-pw")
        // setup runs create, start and resume before the activity is returned.
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().tracked()
    }

    private fun list(activity: ChatActivity) = activity.findViewById<RecyclerView>(R.id.messagesRecyclerView)
    private fun count(activity: ChatActivity) = list(activity).adapter!!.itemCount
    /**
     * Every GET of the message list, which covers the first load, each poll and each older page,
     * in the order sent.
     */
    private fun messageGets() = chat.requests.filter { it.method == "GET" && it.requestUrl!!.encodedPath == "/api/messages" }

    @Test
    fun opensWithTitleAndNewestThirtyAsSenderAndReceiverRows() {
        // 34 texts alternate Alice (even) and Bob (odd), then one Bob image makes 35; only the
        // newest 30 appear, so rows 27 to 29 are m32 from Alice, m33 from Bob and the image.
        repeat(34) { chat.add(if (it % 2 == 0) "Alice" else "Bob", "m$it") }
        chat.add("Bob", "http://x/api/media/1", "IMAGE")
        val activity = open().get()
        waitUntil("messages") { count(activity) == 30 }
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertEquals("گفتگو - Alice", activity.findViewById<android.widget.TextView>(R.id.chatTitle).text.toString())
        assertEquals("30", messageGets().first().requestUrl!!.queryParameter("limit"))
        val adapter = list(activity).adapter as SimpleMessageAdapter
        assertEquals(4, adapter.getItemViewType(29)) // Bob's image: a receiver image row
        assertEquals(2, adapter.getItemViewType(28)) // Bob's text: a receiver row
        assertEquals(1, adapter.getItemViewType(27)) // Alice's text: a sender row
    }

    @Test
    fun withoutPasswordReturnsToMainActivity() {
        // No PASSWORD extra, and only create runs: the activity must give up at once.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("USERNAME", "Alice")
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).create().tracked().get()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Authentication error - please enter password again", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendsTextAndIgnoresBlankInput() {
        val activity = open().get()
        waitUntil("first load") { messageGets().isNotEmpty() }
        val input = activity.findViewById<EditText>(R.id.messageInput)
        // Three spaces must send nothing and " hello " must go out trimmed to hello; one sent
        // message and one row show the blank input was dropped.
        input.setText("   ")
        activity.findViewById<View>(R.id.sendButton).performClick()
        input.setText(" hello ")
        activity.findViewById<View>(R.id.sendButton).performClick()
        waitUntil("sent message shown") { count(activity) == 1 }
        assertEquals(listOf(mapOf("sender" to "Alice", "receiver" to "Bob", "message" to "hello", "type" to "TEXT")), chat.sent.toList())
        assertEquals("", input.text.toString())
    }

    @Test
    fun pollingShowsTheOtherUsersNewMessageAndTheOlderPageStartsBelowIt() {
        // Trace: 31 of Alice's messages leave one beyond the first page of 30; Bob's new one comes
        // in through a poll of limit 10 after 3 s, making 31 rows. The older page then asks from
        // offset 31, the rows already held, and adds the one left, for 32.
        repeat(31) { chat.add("Alice", "m$it") }
        val activity = open().get()
        waitUntil("first load") { count(activity) == 30 }
        chat.add("Bob", "hello Alice")
        looper.idleFor(Duration.ofMillis(3000))
        waitUntil("polled message") { count(activity) == 31 }
        assertTrue(messageGets().any { it.requestUrl!!.queryParameter("limit") == "10" })
        looper.idleFor(Duration.ofMillis(500))
        list(activity).scrollBy(0, -100_000)
        waitUntil("older page") { count(activity) == 32 }
        assertEquals("31", messageGets().last().requestUrl!!.queryParameter("offset"))
    }

    @Test
    fun failedFirstLoadLeavesPollingToBringTheMessages() {
        chat.add("Bob", "hello Alice")
        // The first message load answers 500; the next poll then has to fill the list on its own.
        chat.failingLoads = 1
        val activity = open().get()
        waitUntil("failure toast") { ShadowToast.getTextOfLatestToast() == "Failed to load messages: 500" }
        looper.idleFor(Duration.ofMillis(3000))
        waitUntil("polled message") { count(activity) == 1 }
    }

    @Test
    fun healthIsCheckedByOneChainAndPollingEndsWithTheChat() {
        val controller = open()
        waitUntil("first load") { messageGets().isNotEmpty() }
        looper.idleFor(Duration.ofMillis(4000))
        val health = { chat.requests.count { it.requestUrl!!.encodedPath == "/api/health" } }
        waitUntil("health checks") { health() >= 3 }
        // The short real wait gives a stray fourth health reply time to land before counting.
        Thread.sleep(300)
        assertEquals(3, health()) // at 0, 2 and 4 s
        controller.pause().stop().destroy()
        looper.idleFor(Duration.ofMillis(10_000))
        // After destroy and ten idle seconds no task is left on the main looper, so neither
        // polling nor health checks keep running.
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
    }

    @Test
    fun scrollingToTheTopLoadsTheOlderPage() {
        // 35 messages make a first page of 30; scrolling far up asks for offset 30 and adds the
        // remaining 5.
        repeat(35) { chat.add(if (it % 2 == 0) "Alice" else "Bob", "m$it") }
        val activity = open().get()
        waitUntil("first page") { count(activity) == 30 }
        looper.idleFor(Duration.ofMillis(500))
        list(activity).scrollBy(0, -100_000)
        waitUntil("older page") { count(activity) == 35 }
        assertEquals("30", messageGets().last { it.requestUrl!!.queryParameter("offset") != "0" }.requestUrl!!.queryParameter("offset"))
    }

    @Test
    fun pickedStickerIsSentAsStickerMessage() {
        val activity = open().get()
        waitUntil("first load") { messageGets().isNotEmpty() }
        activity.findViewById<View>(R.id.stickerButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val tabColors = dialog.findViewById<TabLayout>(R.id.stickerPackTabs).tabTextColors!!
        assertEquals(activity.getColor(R.color.chat_accent), tabColors.getColorForState(intArrayOf(android.R.attr.state_selected), 0))
        val stickers = dialog.findViewById<RecyclerView>(R.id.stickersRecyclerView)
        // Idling lets the sticker grid lay out, so position 0 has a view holder to click.
        looper.idle()
        stickers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("sticker shown") { count(activity) == 1 }
        assertEquals("STICKER", chat.sent.single()["type"])
        assertEquals("❤️", chat.sent.single()["message"])
        assertEquals("❤️", list(activity).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<android.widget.TextView>(R.id.messageText).text.toString())
        assertTrue(!dialog.isShowing)
    }

    /**
     * Grants both media permissions up front so the helper skips its request and opens the picker
     * straight away, then answers that picker with RESULT_OK and the given Uri as if the user
     * chose it.
     */
    private fun pick(activity: ChatActivity, uri: Uri) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        activity.findViewById<View>(R.id.photoButton).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun pickedImageIsUploadedAndSent() {
        Robolectric.setupContentProvider(TestMediaProvider::class.java, "test.media")
        // A 201 reply with mediaId 7: the sent message must carry the returned mediaUrl as its
        // text, and the recorded mediaId reads back as the number 7.0.
        chat.uploadReply = json("""{"success":true,"mediaId":7,"filename":"a.png","mediaUrl":"${chat.server.url("/api/media/7")}",
            "mediaType":"image","fileSize":4,"mimeType":"image/png"}""", 201)
        val activity = open().get()
        waitUntil("first load") { messageGets().isNotEmpty() }
        pick(activity, Uri.parse("content://test.media/a.png"))
        waitUntil("image sent") { count(activity) == 1 }
        val upload = chat.requests.single { it.requestUrl!!.encodedPath == "/api/media/upload" }.body.readUtf8()
        assertTrue(upload.contains("name=\"media\"") && upload.contains("Content-Type: image/png"))
        assertEquals(mapOf("sender" to "Alice", "receiver" to "Bob", "message" to chat.server.url("/api/media/7").toString(),
            "type" to "IMAGE", "mediaId" to 7.0), chat.sent.single())
        // Alice sent it, so the row is a sender image row, view type 3.
        assertEquals(3, (list(activity).adapter as SimpleMessageAdapter).getItemViewType(0))
    }

    @Test
    fun tooLargeUploadAndUntypedFileShowTheirHints() {
        Robolectric.setupContentProvider(TestMediaProvider::class.java, "test.media")
        // Every upload answers 413 here, so big.png gets the size hint, while x.bin, which has no
        // MIME type, gets the invalid-file hint; neither sends a message.
        chat.uploadReply = json("{}", 413)
        val activity = open().get()
        waitUntil("first load") { messageGets().isNotEmpty() }
        pick(activity, Uri.parse("content://test.media/big.png"))
        waitUntil("413 hint") { ShadowToast.getTextOfLatestToast() == "File too large. Please select a smaller photo/video (max 100MB)" }
        pick(activity, Uri.parse("content://test.media/x.bin"))
        waitUntil("invalid hint") { ShadowToast.getTextOfLatestToast() == "Invalid file selected" }
        assertTrue(chat.sent.isEmpty())
    }

    private fun deleteFirstRow(activity: ChatActivity) {
        // A long press on row 0 opens the delete confirmation; its positive button confirms, and
        // idling runs what follows on the main thread.
        list(activity).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        looper.idle()
    }

    @Test
    fun deletesOwnMessageAndShowsForbiddenText() {
        chat.add("Alice", "mine")
        chat.add("Alice", "also mine")
        val activity = open().get()
        waitUntil("first load") { count(activity) == 2 }
        // Deleting row 0 must send DELETE /api/messages/1 and drop it; once the server answers
        // 403, a second delete keeps the last row and shows the forbidden text.
        deleteFirstRow(activity)
        waitUntil("deleted") { count(activity) == 1 }
        assertEquals("/api/messages/1", chat.requests.last { it.method == "DELETE" }.requestUrl!!.encodedPath)
        chat.deleteCode = 403
        deleteFirstRow(activity)
        waitUntil("403 text") { ShadowToast.getTextOfLatestToast() == "You can only delete your own messages" }
        assertEquals(1, count(activity))
    }

    private fun indicator(activity: ChatActivity) =
        shadowOf(activity.findViewById<View>(R.id.connectionIndicator).background).createdFromResId

    @Test
    fun failedHealthCheckShowsOfflineAndMainDownFailsOverToFallback() {
        // With health answering 503 the indicator goes offline. The second chat aims main at a
        // server started and shut at once, so its port refuses connections and calls fail over to
        // the fake server as fallback; the loop idles through up to ten 2 s health cycles until
        // the indicator reads online, and the current URL ends as the fallback.
        chat.healthCode = 503
        val offline = open()
        waitUntil("offline") { indicator(offline.get()) == R.drawable.bg_connection_offline }
        offline.pause().stop().destroy()

        chat.healthCode = 200
        val closed = okhttp3.mockwebserver.MockWebServer().apply { start(); shutdown() }
        chat.add("Bob", "via fallback")
        val activity = open(main = closed.url("/").toString()).get()
        waitUntil("messages from fallback") { count(activity) == 1 }
        // Health is checked every 2 s; calls that raced the switch may fail once more first.
        for (i in 0 until 10) {
            if (indicator(activity) == R.drawable.bg_connection_online) break
            looper.idleFor(Duration.ofMillis(2000))
            waitUntil("health reply") { chat.requests.count { it.requestUrl!!.encodedPath == "/api/health" } > i }
        }
        assertEquals(R.drawable.bg_connection_online, indicator(activity))
        assertEquals(chat.server.url("/").toString(), ApiConfig.getCurrentApiUrl())
    }

    /** The exit fades the window out over 200 ms before it leaves. */
    private fun fadeOut() {
        looper.idleFor(Duration.ofMillis(300))
        looper.idle()
    }

    @Test
    fun panicButtonAndAutoLockReturnToMainActivity() {
        val activity = open().get()
        activity.findViewById<View>(R.id.panicButton).performClick()
        fadeOut()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A 1.5 s auto-lock timeout: 1 s of looper time alone leaves the chat open, then 1.6 s of
        // real time pushes the idle past 1.5 s so the next check locks it.
        RuntimeEnvironment.getApplication().getSharedPreferences("secure_prefs", 0).edit()
            .putLong(com.eldanix.ir.utils.SecurePreferences.KEY_AUTO_LOCK_TIMEOUT, 1500).commit()
        val idle = open().get()
        looper.idleFor(Duration.ofMillis(1000))
        assertTrue(!idle.isFinishing)
        Thread.sleep(1600) // the auto-lock compares wall-clock time
        looper.idleFor(Duration.ofMillis(1000))
        fadeOut()
        assertTrue(idle.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(idle).nextStartedActivity.component!!.className)
    }
}
