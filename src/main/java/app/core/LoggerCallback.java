/*
 * Turns authentication outcomes into owner.finish codes: 0 for success, 1 for error, 2 for cancel
 * and 3 for timeout. Status updates are ignored, and only error -5212 passes its stepId on.
 */
package app.core;

public class LoggerCallback implements AuthRequest
{
	
	final AuthService owner;
	
	LoggerCallback(AuthService m)
	{
		this.owner = m;
	}
	
	@Override
	public void onStatus(int errCode, final String stepId)
	{
		
	}

	@Override
	public void onError(int i, final String stepId)
	{
		if(i == -5212)
			this.owner.finish(1, stepId);
		else
			this.owner.finish(1, null);
	}

	@Override
	public void onTimeout()
	{
		this.owner.finish(3, null);
	}

	@Override
	public void onCancel()
	{
		this.owner.finish(2, null);
	}

	@Override
	public void onSuccess()
	{
		this.owner.finish(0, null);
	}

}
