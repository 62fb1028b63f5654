/*
 * Exception for a failed gateway call, marked API or UNEXPECTED, with optional status details
 * taken from the response.
 */
package com.dorsadex.mas.gateway.data.gateway.model

class GatewayResponseException(
    val type: Type,
    val statusCodeEnum: String? = null,
    val statusCode: Int? = null,
    val responseErrorMessage: String? = null
) : Exception() {
    enum class Type {
        API,
        UNEXPECTED,
    }

    /**
     * Set once during construction from toString, after the constructor fields exist, so the
     * message lists every field.
     */
    override val message: String = this.toString()

    /**
     * A statusCode of 404 gives network(404), and a null one gives network(1).
     */
    val errorMessage
        get() = "network(${statusCode ?: 1})"


    override fun toString(): String =
        "GatewayResponseException(" +
                "type=$type, " +
                "statusCodeEnum=$statusCodeEnum, " +
                "statusCode=$statusCode, " +
                "responseErrorMessage=$responseErrorMessage)"

    companion object {
        const val DEFAULT_ERROR: Int = 0
    }
}
