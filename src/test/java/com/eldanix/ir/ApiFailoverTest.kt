/*
 * Tests RetrofitClient's failover against two local MockWebServer instances, one given as the main
 * API and one as the fallback: the headers every call carries, a single retry on the other API
 * after a failed call, and the error once both are down. Each test's init points ApiConfig at the
 * two servers and then initializes the client; stop shuts both servers and clears the password
 * headers.
 */
package com.eldanix.ir

import com.eldanix.ir.api.ApiConfig
import com.eldanix.ir.api.RetrofitClient
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ApiFailoverTest {
    /**
     * JUnit builds a new instance for every test, so each test starts with two fresh servers on
     * their own ports.
     */
    private val main = MockWebServer().apply { start() }
    private val fallback = MockWebServer().apply { start() }

    @After fun stop() {
        main.shutdown()
        fallback.shutdown()
        RetrofitClient.clearPasswordAuth()
    }

    private fun init() {
        pointApiAt(main.url("/").toString(), fallback.url("/").toString())
        RetrofitClient.init(RuntimeEnvironment.getApplication())
    }

    private fun health() = runBlocking { RetrofitClient.apiService.healthCheck() }

    @Test
    fun everyCallCarriesTheAppTokenAndThePasswordHeadersOnceSet() {
        init()
        main.enqueue(MockResponse())
        main.enqueue(MockResponse())
        health()
        RetrofitClient.setPasswordAuth("alice-pw", "Alice")
        health()
        val plain = main.takeRequest()
        assertEquals("Bearer YOUR_APP_BEARER_TOKEN", plain.getHeader("Authorization"))
        assertNull(plain.getHeader("userPassword"))
        val withPassword = main.takeRequest()
        assertEquals("Bearer YOUR_APP_BEARER_TOKEN", withPassword.getHeader("Authorization"))
        assertEquals("alice-pw", withPassword.getHeader("userPassword"))
        assertEquals("Alice", withPassword.getHeader("username"))
    }

    @Test
    fun aFailedCallIsRetriedOnceOnTheOtherApiAndBack() {
        init()
        // Trace: main answers 500, so the call is retried on the fallback, marked by
        // X-Retry-Attempted, succeeds and leaves the fallback current. Next the fallback answers
        // 503 and the retry goes back to main, which has then seen two requests.
        main.enqueue(MockResponse().setResponseCode(500))
        fallback.enqueue(MockResponse())
        assertTrue(health().isSuccessful)
        assertEquals("true", fallback.takeRequest().getHeader("X-Retry-Attempted"))
        assertEquals(fallback.url("/").toString(), ApiConfig.getCurrentApiUrl())

        fallback.enqueue(MockResponse().setResponseCode(503))
        main.enqueue(MockResponse())
        assertTrue(health().isSuccessful)
        assertEquals(main.url("/").toString(), ApiConfig.getCurrentApiUrl())
        assertEquals(2, main.requestCount)
    }

    @Test
    fun anUnreachableApiFailsOverAndBothDownIsReported() {
        init()
        val builtBeforeTheSwitch = RetrofitClient.apiService
        // A shut server refuses the connection, and that fails over just as an error status does.
        main.shutdown()
        fallback.enqueue(MockResponse())
        fallback.enqueue(MockResponse())
        assertTrue(health().isSuccessful)
        assertEquals(fallback.url("/").toString(), ApiConfig.getCurrentApiUrl())
        // A client still aimed at the failed API retries on the current one, without switching back.
        assertTrue(runBlocking { builtBeforeTheSwitch.healthCheck() }.isSuccessful)
        assertEquals(fallback.url("/").toString(), ApiConfig.getCurrentApiUrl())

        // With both down the call ends in an IOException with this exact message.
        fallback.shutdown()
        val error = runCatching { health() }.exceptionOrNull()
        assertTrue(error is IOException && error.message == "Network error: Both APIs unavailable")
    }
}
