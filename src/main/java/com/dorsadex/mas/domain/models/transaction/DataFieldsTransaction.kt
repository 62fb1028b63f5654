/*
 * Sealed, serializable transaction base holding an ordered list of string values.
 */
package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class DataFieldsTransaction(val values: List<String>) : Transaction {
    /**
     * Computed from values on each read, so it always matches the list length.
     */
    val size: Int
        get() = values.size
}
