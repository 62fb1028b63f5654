/*
 * Maps a DP4Mobile response element to its optional retCode and message attributes, and exposes
 * both through the DPXMLRoot overrides.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import org.simpleframework.xml.Attribute as a_2
import org.simpleframework.xml.Root as o_2
import app.core.Strings as t_2

/**
 * ResponseValidationResponse uses the same root name, so the type chosen when parsing decides
 * which class is built.
 */
@o_2(name = "DP4Mobile", strict = false)
data class NotificationRegistrationResponse @JvmOverloads constructor(
    @field:a_2(name = "retCode", required = false) @param:a_2(name = "retCode", required = false)
    override val retCode: Int? = null,
    @field:a_2(name = "message", required = false) @param:a_2(name = "message", required = false)
    override val message: String? = null
) : DPXMLRoot {
    override fun toString(): String = t_2.a(109) + retCode + ", message=" + message + ")"
}
