/*
 * Three serializable return codes, which kotlinx.serialization encodes by their constant names by
 * default.
 */
package com.dorsadex.mas.gateway.data.gateway.model

import kotlinx.serialization.Serializable

@Serializable
enum class GatewayReturnCodeEnum {
    RET_SUCCESS, RET_FAILURE, RET_DENIED
}
