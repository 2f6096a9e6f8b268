package com.eldanix.ir

import android.app.Activity
import android.os.Looper
import com.eldanix.ir.api.ApiConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Points the app's main and fallback API at the given base URLs (ApiConfig's settings). */
fun pointApiAt(main: String, fallback: String = main) {
    RuntimeEnvironment.getApplication().getSharedPreferences("api_config", 0).edit()
        .putString(ApiConfig.KEY_MAIN_URL, main).putString(ApiConfig.KEY_FALLBACK_URL, fallback).commit()
}

/** Runs the main looper until [condition] holds, as network replies arrive on OkHttp's threads. */
fun waitUntil(message: String = "condition", condition: () -> Boolean) {
    for (i in 0 until 200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    assertTrue("timed out waiting for $message", condition())
}

/** A MockWebServer answering each "METHOD /path" (query left out) from [routes]; 404 otherwise. */
fun routedServer(routes: MutableMap<String, (RecordedRequest) -> MockResponse>): MockWebServer =
    MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val key = "${request.method} ${request.requestUrl!!.encodedPath}"
                return routes[key]?.invoke(request) ?: MockResponse().setResponseCode(404)
            }
        }
        start()
    }

fun json(body: String, code: Int = 200): MockResponse = MockResponse().setResponseCode(code).setBody(body)

private val launched = mutableListOf<ActivityController<*>>()

/** Remembers a launched activity, so that [destroyLaunched] ends it once the test is over. */
fun <T : Activity> ActivityController<T>.tracked(): ActivityController<T> = also { launched.add(it) }

/** Ends the test's activities, so their listeners and timers don't reach into the next test. */
fun destroyLaunched() {
    launched.forEach { runCatching { it.pause().stop().destroy() } }
    launched.clear()
}
