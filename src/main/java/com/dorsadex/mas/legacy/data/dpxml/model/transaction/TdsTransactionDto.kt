/*
 * Pairs a required identifier with an optional name, secure channel message and mutable ItemDto
 * list.
 */
package com.dorsadex.mas.legacy.data.dpxml.model.transaction

data class TdsTransactionDto(
    val identifier: String,
    val name: String?,
    val secureChannelMessage: String? = null,
    val dataFields: MutableList<ItemDto>? = null
)
