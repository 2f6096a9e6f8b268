/*
 * Declares the backend's endpoints for Retrofit as suspend functions, to be called from a
 * coroutine. Every call returns a Response, so an error status comes back as a value whose code
 * the caller checks, while a failed connection surfaces as an exception.
 */
package com.eldanix.ir.api

import com.eldanix.ir.api.models.ArticlesResponse
import com.eldanix.ir.api.models.LessonsResponse
import com.eldanix.ir.api.models.MediaUploadResponse
import com.eldanix.ir.api.models.MessagesResponse
import com.eldanix.ir.api.models.ProgressRequest
import com.eldanix.ir.api.models.ProgressResponse
import com.eldanix.ir.api.models.SendMessageRequest
import com.eldanix.ir.api.models.ValidatePasswordRequest
import com.eldanix.ir.api.models.ValidatePasswordResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's endpoints. Paths are relative to ApiConfig's current base URL.
 */
interface ApiService {

    /**
     * Despite its name this posts the user and device details of ProgressRequest and gets the
     * progress settings back.
     */
    @POST("api/progress")
    suspend fun getUserProgress(@Body request: ProgressRequest): Response<ProgressResponse>

    @POST("api/auth/validate")
    suspend fun validatePassword(@Body request: ValidatePasswordRequest): Response<ValidatePasswordResponse>

    @GET("api/grammar/lessons")
    suspend fun getGrammarLessons(): Response<LessonsResponse>

    @GET("api/reading/articles")
    suspend fun getReadingArticles(): Response<ArticlesResponse>

    /**
     * The conversation between sender and receiver: the newest [limit] after skipping [offset],
     * oldest first.
     */
    @GET("api/messages")
    suspend fun getMessages(
        @Query("sender") sender: String,
        @Query("receiver") receiver: String,
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0
    ): Response<MessagesResponse>

    /**
     * The reply body is not read; only the status matters.
     */
    @POST("api/messages")
    suspend fun sendMessage(@Body request: SendMessageRequest): Response<Unit>

    /**
     * The caller builds the part, including its form field name and content type.
     */
    @Multipart
    @POST("api/media/upload")
    suspend fun uploadMedia(@Part media: MultipartBody.Part): Response<MediaUploadResponse>

    /**
     * The id fills the path, so deleting message 1 goes to api/messages/1.
     */
    @DELETE("api/messages/{id}")
    suspend fun deleteMessage(@Path("id") messageId: Int): Response<Unit>

    @GET("api/health")
    suspend fun healthCheck(): Response<Unit>
}
