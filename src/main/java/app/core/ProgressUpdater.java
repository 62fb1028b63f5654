/*
 * Runnable that copies the controller's current value into the host's progress bar. At or below
 * pollLimit it triggers setup step 29; otherwise it reposts itself after pollLimit ms. Any
 * exception goes to ErrorMessages.
 */
package app.core;

public class ProgressUpdater implements Runnable {
	final MainActivity host;
	ProgressUpdater(MainActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		try {
			host.progressBar.setProgress((int) ProgressController.getInstance().getCurrentValue());
			if (host.progressBar.getProgress() <= host.pollLimit)
				SetupFlowController.getInstance().handleStep(29);
			else
				host.handler.postDelayed(this, host.pollLimit);
		}catch (Exception e){
			ErrorMessages.showErrorOnUiThread(e);
		}
	}
}
