/*
 * Common shape for response roots: an optional message and return code.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

sealed interface DPXMLRoot {
    val message: String?
    val retCode: Int?
}
