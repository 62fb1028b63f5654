/*
 * Serializable pair of a field name and its string value.
 */
package com.dorsadex.mas.domain.models.transaction

import kotlinx.serialization.Serializable

@Serializable
data class DataField(
    val name: String,
    val value: String
)
