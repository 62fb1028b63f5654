package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * One menu item: its icon (an image asset as ViewFactory loads it, left out when missing) and text in one row, a check
 * mark when it is the selected one. It carries the command code its click sends.
 */
public class MenuTable extends TableLayout {

    private final int commandId;

    public MenuTable(Context context, boolean checked, String icon, String text, ConnectionSettings textStyle,
                     SizeSpec spacing, SizeSpec height, SizeSpec iconSize, int commandId) {
        super(context);
        this.commandId = commandId;
        setClickable(true);
        setColumnStretchable(1, true);
        SizeSpec.applyPadding(this, spacing);

        TableRow row = new TableRow(context);
        row.setMinimumHeight(height.getTop());
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);

        ImageView image = new ImageView(context);
        if (icon != null) {
            try {
                Bitmap bitmap = ViewFactory.loadAssetDrawable(icon).getBitmap();
                image.setImageBitmap(Bitmap.createScaledBitmap(bitmap, iconSize.getTop(), iconSize.getTop(), true));
            } catch (ActivationException e) {
                // no such image asset: the row shows the text alone
            }
        }
        row.addView(image);

        TextView label;
        if (textStyle == null) {
            label = new TextView(context);
            label.setText(text);
        } else {
            label = ViewBuilder.createTextView(context, text, textStyle, null);
        }
        label.setPadding(spacing.getLeft(), 0, spacing.getRight(), 0);
        if (checked) {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.checkbox_on_background, 0);
        }
        row.addView(label);
        addView(row);
    }

    public int getCommandId() {
        return commandId;
    }
}
