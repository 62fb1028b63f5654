package com.dorsadex.mss.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Represents all flow types.
 *
 * Each flow type is serializable.
 */
@Serializable
@Keep
sealed class FlowType {
	/**
	 * Signing flow started from transaction JSON.
	 *
	 * @property transactionJson The transaction data in JSON format.
	 */
	@Keep
	@Serializable
	data class ScanSign(
		val transactionJson: String
	) : FlowType()

	/**
	 * OTP flow for a specific serial number.
	 *
	 * @property serialNumber The serial number this flow applies to.
	 */
	@Keep
	@Serializable
	data class Otp(
		val serialNumber: String
	) : FlowType()

	/**
	 * Manual flow step that computes the challenge.
	 */
	@Keep
	@Serializable
	data object ManualChallenge : FlowType()


	/**
	 * Manual flow step that signs.
	 */
	@Keep
	@Serializable
	data object ManualSign : FlowType()


	/**
	 * 3D Secure flow for a specific serial number.
	 *
	 * @property serialNumber The serial number this flow applies to.
	 */
	@Keep
	@Serializable
	data class Tds(
		val serialNumber: String
	) : FlowType()


	/**
	 * Push-based login flow.
	 *
	 * @property challengeKey The key identifying the login challenge.
	 * @property serialNumber The serial number this flow applies to.
	 */
	@Keep
	@Serializable
	data class PushLogin(
		val serialNumber: String,
		val challengeKey: String
	) : FlowType()

	/**
	 * Push-based signing flow.
	 *
	 * @property serialNumber The serial number this flow applies to.
	 * @property requestKey An optional request key; omitted when null.
	 */
	@Keep
	@Serializable
	data class PushSign(
		val serialNumber: String,
		val requestKey: String? = null
	) : FlowType()

	/**
	 * App-to-app flow.
	 *
	 * @property transactionJson The transaction data in JSON format.
	 * @property app2appCallbacks The callback configuration.
	 */
	@Keep
	@Serializable
	data class App2App(
		val transactionJson: String,
		val app2appCallbacks: String
	) : FlowType()
}
