/*
 * Serializable, kept data class holding a value-item list and an optional title; the list is
 * passed up to the DataFieldsTransaction constructor.
 */
package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ValueItemsDataFieldsTransaction(
    private val valueItems: List<String>,
    val title: String?,
) : DataFieldsTransaction(valueItems)
