/*
 * Serializable gateway result holding named and numeric return and status codes, plus an optional
 * error message.
 */
package com.dorsadex.mas.gateway.data.gateway.model

import kotlinx.serialization.Serializable

@Serializable
data class GatewayResultCodes(
    val returnCodeEnum: GatewayReturnCodeEnum,
    val statusCodeEnum: String,
    val returnCode: Int,
    val statusCode: Int,
    val errorMessage: String? = null
)
