/*
 * Counts down, on its own thread, the timeout seconds configured in the active bundle, checking
 * once per second. When time runs out it calls owner.handleStep(0), unless a stop was requested.
 * restartTimer resets the start time so the countdown begins again. With no active bundle, the
 * limit stays 0 and the step fires at once.
 */
package app.core;

public class TimeoutThread extends Thread {

	private volatile long startTime;
	final SetupFlowController owner;
	private volatile boolean stopRequested = false;

	TimeoutThread(SetupFlowController controller) {
		this.owner = controller;
	}

	public void restartTimer() {
		this.startTime = System.currentTimeMillis();
		SecretHolder.refreshWorker();
	}

	/**
	 * Only sets the stop flag. A running loop notices it after its current one-second sleep.
	 */
	@Override
	public void interrupt() {
		stopRequested = true;
	}

	@Override
	public void run() {

		int len = 0;

		try {

			if (CatalogLoader.activeBundle() != null) {

				int i = CatalogLoader.activeBundle().hasOverride().getTimeouts().getSeconds();
				len = i;
				this.startTime = System.currentTimeMillis();

				SecretHolder.refreshWorker();

				while ( !stopRequested && ((System.currentTimeMillis() - startTime) / 1000) < len) {

					Thread.sleep(1000);
				}

			}
		} catch (InterruptedException e) {

			if (!stopRequested) {
				owner.handleStep(0);
				return;
			}

		}

		if (!stopRequested) {
			owner.handleStep(0);
		}
	}





}
