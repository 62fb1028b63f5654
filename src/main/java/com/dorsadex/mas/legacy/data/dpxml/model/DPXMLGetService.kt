/*
 * Declares Retrofit GET calls for five operations, all sent to the same servlet path. The action
 * query parameter picks the operation, and the other query parameters carry its inputs. Each
 * suspend function returns a Result of its own response type. DPXMLPostService offers the same
 * operations as POSTs with an XML body.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import retrofit2.http.GET
import retrofit2.http.Query

interface DPXMLGetService {

    /**
     * Retrofit URL-encodes each query value by default, so the one-time password travels in the
     * request URL as an encoded query string.
     */
    @GET("dp4mobile/mobileServlet")
    suspend fun getTransactionList(
        @Query("action") action: String,
        @Query("serialNumber") serialNumber: String,
        @Query("otp") otp: String,
    ): Result<TransactionListResponse>

    @GET("dp4mobile/mobileServlet")
    suspend fun notificationRegistration(
        @Query("action") action: String,
        @Query("serialNumber") serialNumber: String,
        @Query("sequenceNumber") sequenceNumber: String,
        @Query("vascoNotificationIdentifier") vascoNotificationIdentifier: String,
    ): Result<NotificationRegistrationResponse>

    @GET("dp4mobile/mobileServlet")
    suspend fun secureChannelValidation(
        @Query("action") action: String,
        @Query("serialNumber") serialNumber: String,
        @Query("sessionIdentifier") sessionIdentifier: String,
        @Query("signature") signature: String,
    ): Result<ResponseValidationResponse>

    @GET("dp4mobile/mobileServlet")
    suspend fun transactionRejection(
        @Query("action") action: String,
        @Query("serialNumber") serialNumber: String,
        @Query("transactionIdentifier") transactionIdentifier: String,
    ): Result<TransactionRejectionResponse>

    @GET("dp4mobile/mobileServlet")
    suspend fun transactionValidation(
        @Query("action") action: String,
        @Query("serialNumber") serialNumber: String,
        @Query("transactionIdentifier") transactionIdentifier: String,
        @Query("signature") signature: String,
    ): Result<TransactionValidationResponse>
}
