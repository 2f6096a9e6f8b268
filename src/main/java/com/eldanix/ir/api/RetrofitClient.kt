package com.eldanix.ir.api

import android.content.Context
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private var currentRetrofit: Retrofit? = null
    private const val TAG = "RetrofitClient"
    private const val APP_BEARER_TOKEN = "YOUR_APP_BEARER_TOKEN"
    private var authToken: String? = null // User's authentication token
    private var userPassword: String? = null // User's password for backend auth
    private var username: String? = null // Current username

    fun init(context: Context) {
        // Initialize ApiConfig first
        ApiConfig.init(context)
        
        // Build initial Retrofit instance
        rebuildRetrofit()
    }

    /**
     * Set authentication token
     */
    fun setAuthToken(token: String) {
        authToken = token
    }

    /**
     * Clear authentication token
     */
    fun clearAuthToken() {
        authToken = null
    }

    /**
     * Set user password for backend authentication
     */
    fun setPasswordAuth(password: String, user: String) {
        userPassword = password
        username = user
    }

    /**
     * Clear password authentication
     */
    fun clearPasswordAuth() {
        userPassword = null
        username = null
    }

    private fun createOkHttpClient(baseUrl: String): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Keep credentials out of the logs
        logging.redactHeader("Authorization")
        logging.redactHeader("X-User-Token")
        logging.redactHeader("userPassword")

        // Authentication interceptor supporting both Bearer token and password auth
        val authInterceptor = Interceptor { chain ->
            val original = chain.request()
            val builder = original.newBuilder()
            
            // Always add the app-level Bearer token for API access
            builder.addHeader("Authorization", "Bearer $APP_BEARER_TOKEN")
            
            // Add user authentication (token and password headers)
            authToken?.let { token ->
                builder.addHeader("X-User-Token", "Bearer $token")
            }
            // Password authentication headers
            val password = userPassword
            val user = username
            if (password != null && user != null) {
                builder.addHeader("userPassword", password)
                builder.addHeader("username", user)
            }
            
            chain.proceed(builder.build())
        }
        
        // Dual-API interceptor with automatic failover
        val apiSwitchInterceptor = Interceptor { chain ->
            val request = chain.request()
            val originalApiUrl = baseUrl // where this client sends its requests
            
            // Check if this request has already been retried with alternate API
            val alreadyRetried = request.header("X-Retry-Attempted") == "true"
            
            // Attempt request with current API
            try {
                val response = chain.proceed(request)
                
                if (response.isSuccessful) {
                    // Success - mark current API as successful
                    ApiConfig.markCurrentApiSuccess()
                    return@Interceptor response
                }
                
                // HTTP error (404, 500, etc.)
                if (response.code == 404 || response.code >= 500) {
                    if (alreadyRetried) {
                        // Already tried both APIs, give up
                        ApiConfig.markCurrentApiFailed()
                        return@Interceptor response
                    }
                    
                    // Mark current API as failed and try alternate
                    ApiConfig.markCurrentApiFailed()
                    if (ApiConfig.getCurrentApiUrl() == originalApiUrl) ApiConfig.switchToOtherApi()
                    val newApiUrl = ApiConfig.getCurrentApiUrl()
                    
                    if (newApiUrl != originalApiUrl) {
                        // Switched to a different API, retry the request
                        response.close()
                        
                        // Small delay before retry
                        Thread.sleep(200)
                        
                        // Rebuild Retrofit with new URL
                        rebuildRetrofit()
                        
                        // Retry the request with new base URL
                        val newRequest = request.newBuilder()
                            .url(request.url.toString().replace(originalApiUrl.trimEnd('/'), newApiUrl.trimEnd('/')))
                            .header("X-Retry-Attempted", "true")
                            .build()
                        
                        val retryResponse = chain.proceed(newRequest)
                        
                        if (retryResponse.isSuccessful) {
                            ApiConfig.markCurrentApiSuccess()
                            return@Interceptor retryResponse
                        } else {
                            // Both APIs failed with HTTP errors
                            ApiConfig.markCurrentApiFailed()
                            return@Interceptor retryResponse
                        }
                    }
                }
                
                response
                
            } catch (e: Exception) {
                // Network/connectivity error
                if (alreadyRetried) {
                    // Already tried both APIs, give up
                    ApiConfig.markCurrentApiFailed()
                    throw IOException("Network error: Both APIs unavailable")
                }
                
                // Mark current API as failed and try alternate
                ApiConfig.markCurrentApiFailed()
                if (ApiConfig.getCurrentApiUrl() == originalApiUrl) ApiConfig.switchToOtherApi()
                val newApiUrl = ApiConfig.getCurrentApiUrl()
                
                if (newApiUrl == originalApiUrl) {
                    // No alternate API available
                    throw e
                }
                
                // Small delay before retry
                Thread.sleep(200)
                
                // Rebuild Retrofit with new URL
                rebuildRetrofit()
                
                try {
                    // Retry the request with new base URL
                    val newRequest = request.newBuilder()
                        .url(request.url.toString().replace(originalApiUrl.trimEnd('/'), newApiUrl.trimEnd('/')))
                        .header("X-Retry-Attempted", "true")
                        .build()
                    
                    val retryResponse = chain.proceed(newRequest)
                    
                    if (retryResponse.isSuccessful) {
                        ApiConfig.markCurrentApiSuccess()
                        return@Interceptor retryResponse
                    } else {
                        ApiConfig.markCurrentApiFailed()
                        retryResponse.close()
                        throw IOException("Network error: Both APIs unavailable")
                    }
                } catch (retryException: Exception) {
                    ApiConfig.markCurrentApiFailed()
                    throw IOException("Network error: Both APIs unavailable", retryException)
                }
            }
        }

        return OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(apiSwitchInterceptor)
            .addInterceptor(logging)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Rebuild Retrofit instance with current API URL
     */
    private fun rebuildRetrofit() {
        val baseUrl = ApiConfig.getCurrentApiUrl()
        currentRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createOkHttpClient(baseUrl))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Force rebuild Retrofit
     */
    fun forceRebuild() {
        rebuildRetrofit()
    }

    /**
     * Get Retrofit instance with current active API
     */
    fun getRetrofit(): Retrofit {
        if (currentRetrofit == null) {
            rebuildRetrofit()
        }
        return currentRetrofit!!
    }

    /**
     * Get API service; requests switch API through the failover interceptor
     */
    fun getApiService(): ApiService {
        return getRetrofit().create(ApiService::class.java)
    }
    val apiService: ApiService @JvmName("apiService") get() = getApiService()

    /**
     * Force use fallback API
     */
    fun forceUseFallback() {
        ApiConfig.forceUseFallback()
        rebuildRetrofit()
    }

    /**
     * Force use main API
     */
    fun forceUseMain() {
        ApiConfig.forceUseMain()
        rebuildRetrofit()
    }
    
    /**
     * Rebuild Retrofit with the current API URL
     */
    fun retryWithAlternateApi() {
        rebuildRetrofit()
    }

    /**
     * Get authentication status for debugging
     */
    fun getAuthStatus(): String {
        return "Bearer Token: $APP_BEARER_TOKEN, Password Auth: ${if (userPassword != null) "SET ($username)" else "NOT SET"}"
    }

    /**
     * Get API status for debugging
     */
    fun getApiStatus(): String {
        return ApiConfig.getApiStatus()
    }
}
