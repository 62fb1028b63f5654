/*
 * Reads a DP4Mobile document with a return code, a message, a server time and an optional
 * PendingTransactions element. The return code and message are exposed through DPXMLRoot.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import org.simpleframework.xml.Attribute as a_2
import org.simpleframework.xml.Element as d_2
import org.simpleframework.xml.Root as o_2

/**
 * Each attribute is annotated on both the constructor parameter and the field so Simple XML can
 * fill it through the constructor. Attributes that are absent stay null, and strict false ignores
 * any content not listed here.
 */
@o_2(name = "DP4Mobile", strict = false)
data class TransactionListResponse @JvmOverloads constructor(
    @param:a_2(name = "retCode", required = false)
    @field:a_2(name = "retCode", required = false)
    override var retCode: Int? = null,
    @param:a_2(name = "message", required = false)
    @field:a_2(name = "message", required = false)
    override var message: String? = null,
    @param:a_2(name = "serverTime", required = false)
    @field:a_2(name = "serverTime", required = false)
    val serverTime: String? = null,
    @param:d_2(name = "PendingTransactions", required = false)
    @field:d_2(name = "PendingTransactions", required = false)
    val pendingTransactions: PendingTransactions? = null,
) : DPXMLRoot
