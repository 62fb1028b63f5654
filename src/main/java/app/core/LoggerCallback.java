package app.core;

/**
 * Maps outcomes to result codes: 0 success, 1 error, 2 cancel, 3 timeout. Status updates are
 * ignored.
 */
public class LoggerCallback implements AuthRequest
{
	
	final RequestHandler owner;
	
	LoggerCallback(RequestHandler m)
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
		// Only error -5212 forwards the step id; every other error reports code 1 without one.
		if(i == -5212)
			RequestHandler.access$2200(this.owner, 1, stepId);
		else
			RequestHandler.access$2200(this.owner, 1, null);
	}

	@Override
	public void onTimeout()
	{
		RequestHandler.access$2200(this.owner, 3, null);
	}

	@Override
	public void onCancel()
	{
		RequestHandler.access$2200(this.owner, 2, null);
	}

	@Override
	public void onSuccess()
	{
		RequestHandler.access$2200(this.owner, 0, null);
	}

}
