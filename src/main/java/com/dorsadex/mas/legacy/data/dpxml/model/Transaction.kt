/*
 * Holds one Transaction XML element as an immutable value, and is also marked for kotlinx
 * serialization.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import org.simpleframework.xml.Attribute as a_2
import org.simpleframework.xml.ElementList as f_2
import org.simpleframework.xml.Root as o_2
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming the class. Every member is optional in the
 * XML. Inline means Item elements sit directly under Transaction with no wrapping list element.
 * Strict false skips elements and attributes that are not declared here.
 */
@Keep
@Serializable
@o_2(name = "Transaction", strict = false)
data class Transaction @JvmOverloads constructor(
    @param:a_2(name = "identifier", required = false)
    @field:a_2(name = "identifier", required = false)
    val identifier: String,
    @param:a_2(name = "name", required = false)
    @field:a_2(name = "name", required = false)
    val name: String?,
    @param:a_2(name = "secureChannelMessage", required = false)
    @field:a_2(name = "secureChannelMessage", required = false)
    val secureChannelMessage: String? = null,
    @param:f_2(name = "Item", required = false, inline = true)
    @field:f_2(name = "Item", required = false, inline = true)
    val items: List<Item>? = null
)
