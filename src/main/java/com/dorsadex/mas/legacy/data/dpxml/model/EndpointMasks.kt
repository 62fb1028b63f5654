/*
 * Holds fourteen nullable strings that are null in source and are set by StringDecoder when the
 * class is initialised.
 */
package com.dorsadex.mas.legacy.data.dpxml.model

import strings.StringDecoder

object EndpointMasks {
    // Field values are set by StringDecoder when the class is initialised.
    init {
        StringDecoder.initStrings(EndpointMasks::class.java, 23)
    }

    @JvmField val DATA_FIELD_1: String? = null
    @JvmField val DATA_FIELD_2: String? = null
    @JvmField val DATA_FIELD_3: String? = null
    @JvmField val DATA_FIELD_4: String? = null
    @JvmField val DATA_FIELD_5: String? = null
    @JvmField val DATA_FIELD_6: String? = null
    @JvmField val DATA_FIELD_7: String? = null
    @JvmField val DATA_FIELD_8: String? = null
    @JvmField val OTP: String? = null
    @JvmField val SECURE_CHANNEL_MESSAGE: String? = null
    @JvmField val SEQUENCE_NUMBER: String? = null
    @JvmField val TRANSACTION_IDENTIFIER: String? = null
    @JvmField val VASCO_NOTIFICATION_IDENTIFIER: String? = null
    @JvmField val SERIAL_NUMBER: String? = null
}
