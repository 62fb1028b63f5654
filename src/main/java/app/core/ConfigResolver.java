/*
 * Resolves and encrypts the values of message fields. resolve may first swap the supplied password
 * for a PIN got from AuthService authentication, a PIN dialog or a stored secret, then passes it
 * to CipherOps.encryptItem. resolveValue and parseConfig decrypt a field's value and parse it into
 * challenge data. Failures surface as ActivationException or DecodeException.
 */
package app.core;

import java.util.Map;

public class ConfigResolver
{
    
	/**
	 * A field that is not required yields its error text unchanged; only required fields are
	 * decrypted.
	 */
	public static String resolveValue(ParsedField field, DetailedException elem) throws ActivationException
	{
		if (!field.required)
			return field.error;
		return CipherOps.decryptData(field, elem);
	}
	
	/**
	 * Never returns normally. It throws with the error's own text, or with no when that text is
	 * empty.
	 */
	private static ErrorWithStrings throwResolveError(String no, Map.Entry<Integer, String> error) throws ActivationException
	{
		if (CryptoUtil.isEmpty(error.getValue()))
			throw new ActivationException(no);
			
		throw new ActivationException(error.getValue());
	}
	
	public static ErrorWithStrings resolve(String passwordToCheck, DetailedException elem, ParsedField field, int codedMsgNumber, boolean highMax) throws ActivationException, DecodeException
	{
		String no = "";
		String pin = "";
		// The PIN flow runs only when RuleChecks.isSpecialEnd() holds and SecretHolder has no
		// secret yet. Otherwise passwordToCheck goes to encryption unchanged.
		if(RuleChecks.isSpecialEnd() && !SecretHolder.hasSecret())
		{
			DigipassMessage record = SyncManager.currentSessionOrDefault();

			String devicePinRegexOrOutputMsg = "";
			String sktokernKey = "";
			// Side token 0 and any other value read their three texts from different Strings keys.
			if (RuleChecks.getSideToken() == 0) {
				devicePinRegexOrOutputMsg = elem.getEntry(Strings.get(601)).getText();
				sktokernKey = elem.getEntry(Strings.get(602)).getText();
				no = elem.getEntry(Strings.get(603)).getText();
			} else {
				devicePinRegexOrOutputMsg = elem.getEntry(Strings.get(604)).getText();
				sktokernKey = elem.getEntry(Strings.get(605)).getText();
				no = elem.getEntry(Strings.get(606)).getText();
			}
			String title = elem.getEntry(Strings.get(607)).getText();
			// True only when fingerprint is enabled and a non-empty secret is stored for the
			// record's label.
			boolean acceleratedAccessMode = RuleChecks.isFingerprintEnabled() && AuthService.getInstance().getStoredSecret(record.getLabel()) != null && !AuthService.getInstance().getStoredSecret(record.getLabel()).isEmpty();
			Map.Entry<Integer, String> error = AuthService.getInstance().authenticate(devicePinRegexOrOutputMsg, RuleChecks.getSideToken(), elem.getEntry(Strings.get(608)).getText(), no, title, acceleratedAccessMode);
			// Result key 1 throws an ActivationException and key 2 a DecodeException. Key 3 falls
			// back to the PIN dialog, which has the same 1 and 2 outcomes. Any other key reuses
			// the stored secret.
			if (error.getKey() == 1)
			{
				throwResolveError(no, error);
			} else if (error.getKey() == 2)
			{
				throw new DecodeException();
			} else if (error.getKey() == 3)
			{
				error = PinDialogFactory.getInstance().prompt(sktokernKey, elem.getEntry(Strings.get(608)).getText(), elem.getEntry(Strings.get(609)).getText(), record.getCount());
				if (error.getKey() == 1)
				{
					throwResolveError(no, error);
				} else if (error.getKey() == 2)
				{
					throw new DecodeException();
				}
				pin = error.getValue();
			} else
			{
				// The stored secret is also put into SecretHolder, so later calls skip this flow.
				pin = AuthService.getInstance().getStoredSecret(record.getLabel());
				SecretHolder.storeSecret(pin);
			}
			passwordToCheck = pin;
		}
		return CipherOps.encryptItem(passwordToCheck, field, codedMsgNumber, elem, highMax);
	}
	
	public static ChallengeInfo parseConfig(ParsedField field, DetailedException elem) throws ActivationException
	{
		DetailedException errorElement = elem;
		String encryptedCRData = resolveValue(field, elem);
		try {
			return MessageParser.parseBlock(encryptedCRData);
		} catch (ErrorCodeException4 e) {
			String no = "";
			no = Strings.get(600);
			throw new ActivationException(no, errorElement.getEntry(no).getText());
		}
	}

	/** The plain value of a message field of an account (see resolveValue). */
	public static String extractPayload(ParsedField field, Account account) throws ActivationException
	{
		return resolveValue(field, account);
	}
}
