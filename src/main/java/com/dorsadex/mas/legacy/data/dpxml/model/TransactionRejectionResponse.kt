/*
 * Reads the same DP4Mobile layout as TransactionListResponse, but its retCode and message are
 * read-only vals that satisfy DPXMLRoot.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import org.simpleframework.xml.Attribute as a_2
import org.simpleframework.xml.Element as d_2
import org.simpleframework.xml.Root as o_2

/**
 * This class and TransactionListResponse share the DP4Mobile root name, so which one a document
 * becomes depends only on the type requested from the reader. JvmOverloads adds constructors that
 * let Java callers leave out trailing arguments that have defaults.
 */
@o_2(name = "DP4Mobile", strict = false)
data class TransactionRejectionResponse @JvmOverloads constructor(
    @param:a_2(name = "retCode", required = false)
    @field:a_2(name = "retCode", required = false)
    override val retCode: Int? = null,
    @param:a_2(name = "message", required = false)
    @field:a_2(name = "message", required = false)
    override val message: String? = null,
    @param:a_2(name = "serverTime", required = false)
    @field:a_2(name = "serverTime", required = false)
    val serverTime: String? = null,
    @param:d_2(name = "PendingTransactions", required = false)
    @field:d_2(name = "PendingTransactions", required = false)
    val pendingTransactions: PendingTransactions? = null,
) : DPXMLRoot
