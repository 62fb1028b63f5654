package app.core;

/**
 * Holds a secret in encrypted form in memory.
 */
public class SecretHolder
{
	/** Timer thread bound to the secret */
	private static SecretTimer worker;

	private static byte[] secret;

	/**
	 * Read whenever an instance is built, so an active bundle must exist at that time.
	 */
	final int idleSeconds = CatalogLoader.activeBundle().getCatalog().getSecretSettings().getIdleSeconds();

	private SecretHolder()
	{
	}

	public static void stopWorker()
	{
		SecretTimer current = worker;
		if (current != null)
		{
			current.interrupt();
			// Cleared after interrupting so that refreshWorker starts a fresh timer.
			worker = null;
		}
	}

	/**
	 * Stores the secret in encrypted form.
	 * 
	 * @param input the secret to store
	 */
	public synchronized static void storeSecret(String input) throws ActivationException
	{

		if (input == null)
		{
			// A null input is stored as a fixed string instead.
			input = Strings.get(2148); //$NON-NLS-1$
		}

		// When disabled, nothing is stored and any earlier secret is left as it was.
		if (CatalogLoader.activeBundle().getCatalog().getSecretSettings().isEnabled())
		{
			final String password = HexOperations.hexOperation(Strings.get(2149), Strings.get(2150)); //$NON-NLS-1$ //$NON-NLS-2$
			secret = CipherService.getInstance().encrypt(input.getBytes(), password, (byte) 3);
			refreshWorker();
		}
	}

	/**
	 * Wipes the secret by making sure the memory is cleaned from its content
	 */
	public synchronized static void wipeSecret()
	{

		if (secret != null)
		{
			for (int i = 0; i < secret.length; i++)
			{
				secret[i] = 0;
			}
			secret = null;
			// Only the reference is dropped here; stopWorker is the method that interrupts the
			// timer.
			worker = null;
		}
	}

	public synchronized static void refreshWorker()
	{
		if (CatalogLoader.activeBundle() != null)
		{
			if (CatalogLoader.activeBundle().getCatalog().getSecretSettings().isEnabled())
			{
				if (secret != null)
				{
					// A running timer is restarted rather than having a second one started.
					if (worker != null && worker.isAlive())
					{
						worker.restart();
					}
					else
					{
						worker = new SecretTimer(new SecretHolder());
						worker.start();
					}
				}
			}
		}
	}

	public synchronized static String readSecret() throws ActivationException
	{
		if (secret == null)
		{
			// With no secret, a fixed string is returned, never null.
			return Strings.get(2145); //$NON-NLS-1$
		}
		else
		{
			final String password = HexOperations.hexOperation(Strings.get(2146), Strings.get(2147)); //$NON-NLS-1$ //$NON-NLS-2$
			return new String(CipherService.getInstance().decrypt(secret, password, (byte) 3));
		}
	}

	public synchronized static boolean hasSecret()
	{
		return secret != null;
	}

	/** Wipes the secret; see wipeSecret. */
	public static void clear()
	{
		wipeSecret();
	}

	/** Stops the idle timer; see stopWorker. */
	public static void wipe()
	{
		stopWorker();
	}

	public static void destroy()
	{
		stopWorker();
	}

	/** Whether a secret is held; see hasSecret. */
	public static boolean isAvailable()
	{
		return hasSecret();
	}
}
