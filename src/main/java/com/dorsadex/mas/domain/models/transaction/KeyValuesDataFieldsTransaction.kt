/*
 * Stores the full DataField list, but passes only each field's value, in list order, up to
 * DataFieldsTransaction.
 */
package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class KeyValuesDataFieldsTransaction(
    val dataFields: List<DataField>
) : DataFieldsTransaction(dataFields.map { it.value })
