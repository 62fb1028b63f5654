/*
 * Drawable wrapper that, each time it is drawn, sizes the wrapped drawable to the anchor view
 * according to scaleMode and then spaces a shared list of views vertically. scaleMode is compared
 * against three fixed strings for crop, letterbox and fill; any other value leaves the bounds at
 * 0, 0, 0, 0. availableHeight and spacedViews are static, so every instance writes the same height
 * and re-lays out the same views.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ScaledDrawable extends Drawable {

    /**
     * Anchor height recorded by the latest draw of any instance; computeMargin divides it among
     * the views.
     */
    public static int availableHeight;
    private final View anchor;
    private Drawable drawable;
    private final String scaleMode;
    private static ArrayList<View> spacedViews = new ArrayList<View>();

    public static void setSpacedViews(ArrayList<View> views) {
        spacedViews = views;
    }

    /**
     * Example: availableHeight 900, count 3 and a view height of 200 give 900 / 3 - 200 = 100,
     * which draw halves to 50. A count of 0 throws ArithmeticException.
     */
    public int computeMargin(View view, int count) {
        return availableHeight / count - view.getHeight();
    }

    public ScaledDrawable(View anchor, Drawable drawable, String scaleMode) {
        this.anchor = anchor;
        this.drawable = drawable;
        this.scaleMode = scaleMode;
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void draw(Canvas canvas) {
        // compute width and height

        int width = anchor.getWidth();
        int height = anchor.getHeight();

        int drawWidth = drawable.getIntrinsicWidth();
        int drawHeight = drawable.getIntrinsicHeight();

        float whRatio = (float) width / height;
        float drawRatio = (float) drawWidth / drawHeight;

       int left = 0;
       int right = 0;
       int top = 0;
       int bottom = 0;

       if (Strings.get(1053).equals(scaleMode)) {
           // scale proportionately and crop
            boolean cropWidth = drawRatio > whRatio;
            float scaleFactor;
            // Crop example: anchor 100x200 and drawable 200x200 give ratios 0.5 and 1, so the
            // width is cropped. The scale is 200/200 = 1, the offset is (200 - 100) / 2 = 50, and
            // the bounds are -50, 0, 150, 200.
            if (cropWidth) {
                scaleFactor = (float) height / drawHeight;
            } else {
                scaleFactor = (float) width / drawWidth;
            }
            int newWidth = (int) (drawWidth * scaleFactor);
            int newHeight = (int) (drawHeight * scaleFactor);
           if(cropWidth) {
               int offset = (newWidth - width) / 2;
               left = -offset;
               right = offset + width;
               top = 0;
               bottom = newHeight;
           } else {
               int offset = (newHeight - height) / 2;
               top = -offset;
               bottom = offset + height;
               left = 0;
               right = newWidth;
           }
       } else if (Strings.get(1054).equals(scaleMode)) {
           // scale proportionately and letter box
           boolean shrinkWidth = drawRatio > whRatio;
           float scaleFactor;
           // Letterbox example with the same sizes: scale 100/200 = 0.5, new height 100, offset
           // (200 - 100) / 2 = 50, giving bounds 0, 50, 100, 150.
           if (shrinkWidth) {
               scaleFactor = (float) width / drawWidth;
           } else {
               scaleFactor = (float) height / drawHeight;
           }
           int newWidth = (int) (drawWidth * scaleFactor);
           int newHeight = (int) (drawHeight * scaleFactor);
           if(shrinkWidth) {
               int offset = (height - newHeight) / 2;
               top = offset;
               bottom = height - offset;
               left = 0;
               right = width;
           } else {
               int offset = (width - newWidth) / 2;
               left = offset;
               right = offset + newWidth;
               top = 0;
               bottom = height;
           }
       } else if (Strings.get(1055).equals(scaleMode)) {
           // scale to fill
           left = 0;
           top = 0;
           right = width;
           bottom = height;
       }
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
        // The height is stored after drawing, so the margins below use this frame's anchor height.
        availableHeight = height;
        int spacedViewsLength = spacedViews.size();
        for (int i = 0; i < spacedViewsLength; i++) {
            View view = spacedViews.get(i);
            int margin = computeMargin(view, spacedViewsLength) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The first view gets only a bottom margin, the last only a top margin, and middle
            // views both; with a single view, only the first branch runs.
            if (i == 0) {
                params.setMargins(0, 0, 0, margin);
            } else if (i == spacedViewsLength - 1) {
                params.setMargins(0, margin, 0, 0);
            } else {
                params.setMargins(0, margin, 0, margin);
            }
            view.setLayoutParams(params);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }
}
