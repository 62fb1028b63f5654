package com.dorsadex.mas.domain.models.transaction.tds

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * This class contains all the information for a TDS transaction
 * that is made of data fields.
 */
@Serializable
@Keep
data class DataFieldsTdsTransaction (
    override val identifier : String? = null,
    override val serialNumber : String,
    override val title: String?,
    val dataFields : List<TdsDataField>) : TdsTransaction {
    /**
     * Get the values of all the fields that should be signed.
     *
     * @return a list of String that should be signed.
     */
    fun getSignValues(): List<String>{
        // Fields with a null or blank dtfIndex are skipped and null values dropped, so the list
        // may be shorter than dataFields but keeps their order.
        return dataFields.filter { it.dtfIndex?.isNotBlank() ?: false }.mapNotNull { it.value }
    }
}
