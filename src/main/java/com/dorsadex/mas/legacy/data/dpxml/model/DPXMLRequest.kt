/*
 * Models the XML body that DPXMLPostService sends, with one optional element for each input an
 * operation may need. Each property has both field and constructor-parameter annotations, so
 * Simple XML can write it and rebuild the object through the constructor.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false lets reading skip XML elements that have no matching property.
 */
@Root(name = "DPXMLRequest", strict = false)
data class DPXMLRequest @JvmOverloads constructor(
    @field:Element(name = "action", required = false) @param:Element(name = "action", required = false) val action: String? = null,
    @field:Element(name = "serialNumber", required = false) @param:Element(name = "serialNumber", required = false) val serialNumber: String? = null,
    @field:Element(name = "otp", required = false) @param:Element(name = "otp", required = false) val otp: String? = null,
    @field:Element(name = "transactionIdentifier", required = false) @param:Element(name = "transactionIdentifier", required = false) val transactionIdentifier: String? = null,
    @field:Element(name = "sessionIdentifier", required = false) @param:Element(name = "sessionIdentifier", required = false) val sessionIdentifier: String? = null,
    @field:Element(name = "signature", required = false) @param:Element(name = "signature", required = false) val signature: String? = null,
    @field:Element(name = "sequenceNumber", required = false) @param:Element(name = "sequenceNumber", required = false) val sequenceNumber: String? = null,
    @field:Element(name = "vascoNotificationIdentifier", required = false) @param:Element(name = "vascoNotificationIdentifier", required = false) val vascoNotificationIdentifier: String? = null,
)
