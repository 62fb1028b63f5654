package com.dorsadex.mas.legacy.data.dpxml.model

import J8.a_2
import J8.o_2
import lqj.t_2

/**
 * Both retCode and message default to null, so DPXMLRoot callers must handle either being absent.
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
