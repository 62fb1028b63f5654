/*
 * Holds one data field value, its dtfIndex, and a hidden flag that defaults to false.
 */
package com.dorsadex.mas.legacy.data.dpxml.model.transaction

data class ItemDto(
    val value: String? = null,
    val dtfIndex: String? = null,
    val hidden: Boolean = false
)
