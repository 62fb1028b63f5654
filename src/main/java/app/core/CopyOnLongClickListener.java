/*
 * Long-click handler that copies the owner entry's current value to the system clipboard, using
 * the old text clipboard API or ClipData depending on the platform level. It then shows the
 * owner's copied message as a toast near the top of the screen.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Listener that copies the owner's text to the clipboard on a long click and shows a toast.
 *
 */
public class CopyOnLongClickListener implements View.OnLongClickListener {

    final LabelSpec owner;

    /**
     * Creates a new {@code CopyOnLongClickListener}.
     *
     */
    CopyOnLongClickListener(LabelSpec owner) {
        super();
        this.owner = owner;
    }

    /*
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onLongClick(View v) {
        // android.content.ClipboardManager and ClipData need Honeycomb or later, so older releases
        // fall back to the deprecated text-only clipboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            @SuppressWarnings("deprecation")
            ClipboardManager clipboard = (ClipboardManager) AppRuntime.getCurrentActivity().
                    getSystemService(Resources2.getString(4223));
            // The value is read at click time, so later edits to the entry are what gets copied.
            clipboard.setText(owner.getEntry().getValue());
        } else {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) AppRuntime.getCurrentActivity().getSystemService(Resources2.getString(4223));
            clipboard.setPrimaryClip(ClipData.newPlainText(Resources2.getString(4224), owner.getEntry().getValue()));
        }
        Toast toast = Toast.makeText(AppRuntime.getCurrentActivity(), owner.getCopiedMessage(),
                3);
        // The toast is centred horizontally at the top, pushed down by one touch-target size so it
        // is not drawn at the screen edge.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, ViewBuilder.getTouchTargetSize());
        toast.show();

        // Returning true consumes the long click, so no further long-click handling runs for this
        // view.
        return true;
    }

}
