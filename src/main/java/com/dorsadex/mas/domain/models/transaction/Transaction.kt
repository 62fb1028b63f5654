package com.dorsadex.mas.domain.models.transaction

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Base interface for transactions.
 */
@Keep
@Serializable
sealed interface Transaction
