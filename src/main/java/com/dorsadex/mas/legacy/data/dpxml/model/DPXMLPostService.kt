/*
 * Declares the same five operations as DPXMLGetService and posts them to the same servlet path.
 * Every input goes in one DPXMLRequest body instead of query parameters, and the action field
 * inside that body picks the operation.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import retrofit2.http.Body
import retrofit2.http.POST

interface DPXMLPostService {

    /**
     * DPXMLRequest defaults every field to null, so the caller decides which fields are filled for
     * this operation.
     */
    @POST("dp4mobile/mobileServlet")
    suspend fun getTransactionList(
        @Body request: DPXMLRequest,
    ): Result<TransactionListResponse>

    @POST("dp4mobile/mobileServlet")
    suspend fun notificationRegistration(
        @Body request: DPXMLRequest,
    ): Result<NotificationRegistrationResponse>

    @POST("dp4mobile/mobileServlet")
    suspend fun secureChannelValidation(
        @Body request: DPXMLRequest,
    ): Result<ResponseValidationResponse>

    @POST("dp4mobile/mobileServlet")
    suspend fun transactionRejection(
        @Body request: DPXMLRequest,
    ): Result<TransactionRejectionResponse>

    @POST("dp4mobile/mobileServlet")
    suspend fun transactionValidation(
        @Body request: DPXMLRequest,
    ): Result<TransactionValidationResponse>
}
