/*
 * Handles a click on a list dialog item: it maps the clicked position to a stored notification,
 * saves it through NotificationDispatcher, then asks MainActivity to reset its session.
 */
package app.core;

import android.content.DialogInterface;

import com.cyvevex.dp4mobile.common.models.NotificationModel;

import java.util.ArrayList;

public class NotificationClickListener
  implements DialogInterface.OnClickListener
{
  final MainActivity callback;
  final String[] labels;
  final ArrayList notifications;

  NotificationClickListener(MainActivity paramMainActivity, ArrayList paramArrayList, String[] paramArrayOfString)
  {
    this.callback = paramMainActivity;
    this.notifications = paramArrayList;
    this.labels = paramArrayOfString;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      // the labels are listed in reverse order of the notifications
      NotificationDispatcher.saveModel((NotificationModel)this.notifications.get(this.labels.length - 1 - paramInt));
      this.callback.resetSession();
    }
    catch (ActivationException localActivationException)
    {
      // A failed save is only logged, and resetSession() is skipped because it follows the save
      // inside the try.
      localActivationException.printStackTrace();
    }
  }
}
