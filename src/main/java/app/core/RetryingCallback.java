/*
 * onMessage resends every notification except the given operation id. onResult waits for
 * config.timeoutMillis, doubles it and dispatches this callback again, so waits of 500 ms become
 * 1000 ms, then 2000 ms. An interrupted sleep skips the doubling but still dispatches.
 */
package app.core;

public class RetryingCallback implements Callback {

	final ContextHolder config;
	
	RetryingCallback(ContextHolder mst) {
		config = mst;
	}

	@Override
	public void onMessage(String opid) {
		NotificationDispatcher.resendAllExcept(opid);
	}

	@Override
	public void onResult(CodedException e) {
		// wait, then double the delay for the next attempt
		try
		{
			Thread.sleep(config.timeoutMillis);
			config.timeoutMillis = config.timeoutMillis * 2;
		} catch (InterruptedException e1)
		{
		}
		EventDispatcher.dispatch(config.context, this);

	}

}
