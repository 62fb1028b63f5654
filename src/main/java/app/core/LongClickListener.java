/*
 * On a long press it asks SetupFlowController to handle step 20, and it consumes the event by
 * returning true.
 */
package app.core;

import android.view.View;

public class LongClickListener implements View.OnLongClickListener
{
	LongClickListener() {}

	@Override
	public boolean onLongClick(View v)
	{
		SetupFlowController.getInstance().handleStep(20);
		return true;
	}
}
