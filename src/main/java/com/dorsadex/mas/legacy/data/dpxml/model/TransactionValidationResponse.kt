/*
 * Maps the DP4Mobile XML response to four optional attributes and an optional PendingTransactions
 * element, each left null when the XML omits it.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import org.simpleframework.xml.Attribute as a_2
import org.simpleframework.xml.Element as d_2
import org.simpleframework.xml.Root as o_2

/**
 * strict = false makes Simple XML skip unknown elements and attributes; annotating both field and
 * constructor parameter lets it fill values through the constructor.
 */
@o_2(name = "DP4Mobile", strict = false)
data class TransactionValidationResponse @JvmOverloads constructor(
    @field:a_2(name = "retCode", required = false)
    @param:a_2(name = "retCode", required = false)
    override val retCode: Int? = null,
    @field:a_2(name = "message", required = false)
    @param:a_2(name = "message", required = false)
    override val message: String? = null,
    @field:a_2(name = "serverTime", required = false)
    @param:a_2(name = "serverTime", required = false)
    val serverTime: String? = null,
    @field:a_2(name = "confirmationCode", required = false)
    @param:a_2(name = "confirmationCode", required = false)
    val confirmationCode: String? = null,
    @field:d_2(name = "PendingTransactions", required = false)
    @param:d_2(name = "PendingTransactions", required = false)
    val pendingTransactions: PendingTransactions? = null
) : DPXMLRoot
