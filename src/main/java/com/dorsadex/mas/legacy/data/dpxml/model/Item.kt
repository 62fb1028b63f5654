/*
 * Describes one Item XML element through six optional attributes, read by Simple XML and also
 * marked for kotlinx.serialization; each attribute may be missing because it is declared with
 * required = false, and constructor defaults are null for strings and false for flags.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import org.simpleframework.xml.Attribute as a_2
import org.simpleframework.xml.Root as o_2
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import app.core.Strings as t_2

@o_2(name = "Item", strict = false)
@Serializable
@Keep
data class Item @JvmOverloads constructor(
    @field:a_2(name = "value", required = false) @param:a_2(name = "value", required = false)
    val value: String? = null,
    @field:a_2(name = "bold", required = false) @param:a_2(name = "bold", required = false)
    val bold: Boolean = false,
    @field:a_2(name = "align", required = false) @param:a_2(name = "align", required = false)
    val align: String? = null,
    @field:a_2(name = "italic", required = false) @param:a_2(name = "italic", required = false)
    val italic: Boolean = false,
    @field:a_2(name = "dtfIndex", required = false) @param:a_2(name = "dtfIndex", required = false)
    val dtfIndex: String? = null,
    @field:a_2(name = "hidden", required = false) @param:a_2(name = "hidden", required = false)
    val hidden: Boolean = false
) {
    /**
     * Joins every property in declaration order after the t_2.a(2315) text; a null value prints as
     * null.
     */
    override fun toString(): String =
        t_2.a(2315) + value + ", bold=" + bold + ", align=" + align + ", italic=" + italic + ", dtfIndex=" +
            dtfIndex + ", hidden=" + hidden + ")"
}
