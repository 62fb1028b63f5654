package app.core;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Sizes and layout parameters of the built screens. The per-density sizes (pixels) follow the
 * platform's buckets: ldpi 0.75, mdpi 1, tvdpi 1.33, hdpi 1.5, xhdpi 2, xxhdpi 3, xxxhdpi 4 times
 * the mdpi value. In a menu row the height spec's top is the row height, the icon spec's top the
 * icon's side, and the spacing spec pads the row.
 */
public interface LayoutConstants {

    LinearLayout.LayoutParams BUTTON_PADDING = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    LinearLayout.LayoutParams ROW_LAYOUT_PARAMS = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout.LayoutParams CONTAINER_PARAMS = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout.LayoutParams MATCH_PARAMS = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    SizeSpec CONTAINER_SPACING = new SizeSpec(8, 8, 8, 8);
    SizeSpec ROW_SPACING = new SizeSpec(8, 4, 8, 4);
    SizeSpec PADDING = new SizeSpec(16, 16, 16, 16);

    SizeSpec HEIGHT_LDPI = new SizeSpec(0, 36, 0, 0);
    SizeSpec HEIGHT_MDPI = new SizeSpec(0, 48, 0, 0);
    SizeSpec HEIGHT_HDPI = new SizeSpec(0, 72, 0, 0);
    SizeSpec HEIGHT_XHDPI = new SizeSpec(0, 96, 0, 0);
    SizeSpec HEIGHT_XXHDPI = new SizeSpec(0, 144, 0, 0);
    SizeSpec HEIGHT_XXXHDPI = new SizeSpec(0, 192, 0, 0);

    SizeSpec ICON_SIZE_LDPI = new SizeSpec(0, 24, 0, 0);
    SizeSpec ICON_SIZE_MDPI = new SizeSpec(0, 32, 0, 0);
    SizeSpec ICON_SIZE_HDPI = new SizeSpec(0, 48, 0, 0);
    SizeSpec ICON_SIZE_XHDPI = new SizeSpec(0, 64, 0, 0);
    SizeSpec ICON_SIZE_XXHDPI = new SizeSpec(0, 96, 0, 0);
    SizeSpec ICON_SIZE_XXXHDPI = new SizeSpec(0, 128, 0, 0);

    /** tvdpi uses one spec for the row height and the icon. */
    SizeSpec ICON_AND_HEIGHT_TVDPI = new SizeSpec(0, 64, 0, 0);

    SizeSpec MARGIN_LDPI = new SizeSpec(6, 6, 6, 6);
    SizeSpec MARGIN_MDPI = new SizeSpec(8, 8, 8, 8);
    SizeSpec MARGIN_TVDPI = new SizeSpec(11, 11, 11, 11);
    SizeSpec MARGIN_HDPI = new SizeSpec(12, 12, 12, 12);
    SizeSpec MARGIN_XHDPI = new SizeSpec(16, 16, 16, 16);
    SizeSpec MARGIN_XXHDPI = new SizeSpec(24, 24, 24, 24);
    SizeSpec MARGIN_XXXHDPI = new SizeSpec(32, 32, 32, 32);

    SizeSpec PADDING_LDPI = new SizeSpec(6, 6, 6, 6);
    SizeSpec PADDING_MDPI = new SizeSpec(8, 8, 8, 8);
    SizeSpec PADDING_TVDPI = new SizeSpec(11, 11, 11, 11);
    SizeSpec PADDING_HDPI = new SizeSpec(12, 12, 12, 12);
    SizeSpec PADDING_XHDPI = new SizeSpec(16, 16, 16, 16);
    SizeSpec PADDING_XXHDPI = new SizeSpec(24, 24, 24, 24);
    SizeSpec PADDING_XXXHDPI = new SizeSpec(32, 32, 32, 32);

    SizeSpec SPACING_LDPI = new SizeSpec(3, 3, 3, 3);
    SizeSpec SPACING_MDPI = new SizeSpec(4, 4, 4, 4);
    SizeSpec SPACING_TVDPI = new SizeSpec(5, 5, 5, 5);
    SizeSpec SPACING_HDPI = new SizeSpec(6, 6, 6, 6);
    SizeSpec SPACING_XHDPI = new SizeSpec(8, 8, 8, 8);
    SizeSpec SPACING_XXHDPI = new SizeSpec(12, 12, 12, 12);
    SizeSpec SPACING_XXXHDPI = new SizeSpec(16, 16, 16, 16);
}
