package com.eldanix.ir

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList

/** The chat endpoints for ChatActivity's tests, with the messages kept in memory. */
class FakeChatServer {
    data class Msg(val id: Int, val username: String, val message: String, val messageType: String = "TEXT")

    val messages = CopyOnWriteArrayList<Msg>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val sent = CopyOnWriteArrayList<Map<*, *>>()
    @Volatile var healthCode = 200
    @Volatile var uploadReply: MockResponse? = null
    @Volatile var deleteCode: Int? = null
    @Volatile var failingLoads = 0
    private val gson = Gson()

    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request).also { requests.add(request) }
        }
        start()
    }

    fun add(username: String, text: String, type: String = "TEXT"): Msg =
        Msg((messages.maxOfOrNull { it.id } ?: 0) + 1, username, text, type).also { messages.add(it) }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        return when {
            path == "/api/health" -> json("{}", healthCode)
            path == "/api/messages" && request.method == "GET" && failingLoads > 0 -> json("{}", 500).also { failingLoads-- }
            path == "/api/messages" && request.method == "GET" -> {
                val limit = url.queryParameter("limit")!!.toInt()
                val offset = url.queryParameter("offset")!!.toInt()
                val end = maxOf(0, messages.size - offset)
                val start = maxOf(0, end - limit)
                json(gson.toJson(mapOf("messages" to messages.subList(start, end),
                    "pagination" to mapOf("total" to messages.size, "hasMore" to (start > 0)))))
            }
            path == "/api/messages" -> {
                val body = gson.fromJson(request.body.readUtf8(), Map::class.java)
                sent.add(body)
                add(body["sender"] as String, body["message"] as String, body["type"] as String)
                json("""{"success":true}""", 201)
            }
            path.startsWith("/api/messages/") -> {
                val id = path.substringAfterLast('/').toInt()
                deleteCode?.let { return json("{}", it) }
                messages.removeIf { it.id == id }
                json("""{"success":true}""")
            }
            path == "/api/media/upload" -> uploadReply ?: json("{}", 500)
            else -> json("{}", 404)
        }
    }
}
