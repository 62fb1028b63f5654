/*
 * Holds the data fields read from a QRCode XML document, mapped by the Simple XML framework onto
 * eight string properties.
 */
package com.dorsadex.mas.domain.models.imagecode

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Only DTF1 is required, so a document without it fails to parse, while any of DTF2 to DTF8 that
 * is absent becomes null; each property is annotated on both field and constructor parameter so
 * the framework can fill the read-only properties through the constructor.
 */
@Root(name = "QRCode")
data class ParsedDataFieldsTransactionImageCode(
        @field:Element(name = "DTF1") @Element(name = "DTF1") val dtf1: String,
        @field:Element(name = "DTF2", required = false) @Element(name = "DTF2", required = false) val dtf2: String?,
        @field:Element(name = "DTF3", required = false) @Element(name = "DTF3", required = false) val dtf3: String?,
        @field:Element(name = "DTF4", required = false) @Element(name = "DTF4", required = false) val dtf4: String?,
        @field:Element(name = "DTF5", required = false) @Element(name = "DTF5", required = false) val dtf5: String?,
        @field:Element(name = "DTF6", required = false) @Element(name = "DTF6", required = false) val dtf6: String?,
        @field:Element(name = "DTF7", required = false) @Element(name = "DTF7", required = false) val dtf7: String?,
        @field:Element(name = "DTF8", required = false) @Element(name = "DTF8", required = false) val dtf8: String?
)
