/*
 * Holds the Transaction entries that sit directly in the parent element; inline = true means no
 * wrapping list element is expected.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import org.simpleframework.xml.ElementList as f_2
import app.core.Strings as t_2

data class PendingTransactions @JvmOverloads constructor(
    @field:f_2(entry = "Transaction", inline = true, required = false)
    @param:f_2(entry = "Transaction", inline = true, required = false)
    val transactions: List<Transaction>? = null
) {
    /**
     * The list's own toString renders each Transaction.
     */
    override fun toString(): String = t_2.a(452) + transactions + ")"
}
