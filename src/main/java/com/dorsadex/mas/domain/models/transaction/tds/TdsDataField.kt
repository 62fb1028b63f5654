/*
 * Holds one serializable field: a nullable value, a nullable dtfIndex and a flag marking it
 * hidden.
 */
package com.dorsadex.mas.domain.models.transaction.tds

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TdsDataField(
    val value: String?,
    val dtfIndex: String?,
    val hidden: Boolean,
)
