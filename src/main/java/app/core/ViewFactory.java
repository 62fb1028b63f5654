/*
 * Builds view pieces at runtime: density-scaled sizes, backgrounds from asset images or solid
 * colors, and styled progress bars. The builders read the current activity and the asset manager
 * from AppRuntime's static state, so AppRuntime.onCreate and setCurrentActivity must have run
 * first. addBackgroundSection returns the innermost layout for callers to fill. setupProgressBar
 * turns the configured color into a hex string with toHexColor and parses it back with
 * Color.parseColor.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Helpers for building layouts, backgrounds and progress bars.
 */
public class ViewFactory implements LayoutConstants
{
    /**
     * Scales out a given value, according to the density of screen
     *
     * @param val Value to scale out
     * @return Scaled value
     */
    public static int scaleForDensity(int val)
    {
        // Uses the stored dpi divided by 100 as the scale and adds 0.5 before truncating, which
        // rounds positive results. For example, density 480 and val 10 give 10 * 4.8 + 0.5 = 48.5,
        // which becomes 48.
        return (int) (val * (AppRuntime.getScreenDensity() / 100.0) + 0.5f);
    }

    public static int dpiBucketScale(DisplayMetrics dm)
    {
        // Each bound is inclusive and the first matching bucket wins. For example, 320 dpi gives
        // 150, 420 dpi falls into the 480 bucket and gives 300, and anything above 480 gives 600.
        int densityDpi = dm.densityDpi;
        int scaleFactor;
        if (densityDpi <= DisplayMetrics.DENSITY_LOW)
        {
            scaleFactor = 25;
        }
        else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
        {
            scaleFactor = 40;
        }
        else if (densityDpi <= DisplayMetrics.DENSITY_HIGH)
        {
            scaleFactor = 100;
        }
        else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH)
        {
            scaleFactor = 150;
        }
        else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH)
        {
            scaleFactor = 300;
        }
        else
        {
            scaleFactor = 600;
        }

        return scaleFactor;
    }

    public static BitmapDrawable loadAssetDrawable(String background) throws ActivationException
   {
       InputStream ins = null;
       try
       {
           // Null unless AppRuntime.onCreate has already stored the asset manager.
           final AssetManager am = AppRuntime.getAssets2();
           // The asset path is a fixed folder prefix followed by the given name.
           final String assetLocation = Strings.text(3255) + background;

           ins = am.open(assetLocation);

           // BitmapDrawable decodes the stream while it is being constructed, so closing the
           // stream in finally leaves the drawable usable.
           return new BitmapDrawable(AppRuntime.getCurrentActivity().getResources(), ins);
       }
       catch (IOException e)
       {
           // The message includes the requested name so the unreadable asset can be identified.
           throw new ActivationException(Strings.text(3256) + background, e);
       }
       finally
       {
           if (ins != null)
           {
               try
               {
                   ins.close();
               }
               catch (IOException e1)
               {
                   // Thrown from finally, so a close failure reaches the caller even after a
                   // successful decode, in place of the drawable.
                   throw new ActivationException(Strings.text(3254), e1);
               }
           }
       }
   }

    /**
     * Vertical, transparent body layout that uses the shared padding and container params from
     * LayoutConstants; callers add their content to it.
     */
    private static LinearLayout createContainerLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setHorizontalGravity(Gravity.FILL_HORIZONTAL);
        SizeSpec.applyPadding(linearLayout, PADDING);
        linearLayout.setLayoutParams(CONTAINER_PARAMS);
        linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    return linearLayout;
    }

    /**
     * This method will either add a background image or a solid background color
     * depending on the parameters received.
     * It will use the {@link ScaledDrawable} class to draw the background image.
     */
    @SuppressLint("NewApi")
    public static LinearLayout addBackgroundSection(ViewGroup parent, String background, Rgb bgColor,
                                                    String scaleType, boolean centered, boolean deviceOnly)
            throws ActivationException
    {
        final Activity currentActivity = AppRuntime.getCurrentActivity();

        LinearLayout body;

        // When a background image or color is given, the returned body ends up inside this scroll
        // view. With neither, the plain body built below is returned without being attached to
        // parent.
        ScrollView scrollView = new ScrollView(currentActivity);

        if (deviceOnly)
        {
            // deviceOnly makes the scroll view fill its parent, and below it also switches
            // centered gravity from CENTER_VERTICAL to FILL_VERTICAL.
            scrollView.setLayoutParams(MATCH_PARAMS);
        }

        body = new LinearLayout(currentActivity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setLayoutParams(MATCH_PARAMS);

        // In the image branch, parent holds body2, body2 holds bg, bg holds scrollView, and
        // scrollView holds the body. The image drawn on bg therefore stays still while the body
        // scrolls over it.
        if (background != null)
        {
            // If the asset cannot be read, ActivationException is thrown here, before any view is
            // added to parent.
            final BitmapDrawable backgroundDrawable = loadAssetDrawable(background);

            LinearLayout bg = new LinearLayout(currentActivity);
            bg.setOrientation(LinearLayout.VERTICAL);
            bg.setLayoutParams(MATCH_PARAMS);

            if (centered)
            {
                bg.setGravity(Gravity.CENTER_VERTICAL);

                if (deviceOnly)
                {
                    bg.setGravity(Gravity.FILL_VERTICAL);
                }
            }

            LinearLayout body2 = new LinearLayout(currentActivity);
            body2.setOrientation(LinearLayout.VERTICAL);
            body2.setLayoutParams(MATCH_PARAMS);

            final ScaledDrawable fillDrawable = new ScaledDrawable(bg, backgroundDrawable, scaleType);

            // Only for this scale type is bgColor painted behind the image, on body2, so bgColor
            // must be non-null in that case.
            if (Strings.text(3253).equals(scaleType))
            {
                body2.setBackgroundColor(Color.rgb(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue()));
            }

            // setBackground exists from API 16 (Jelly Bean); older versions use
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                bg.setBackgroundDrawable(fillDrawable);
            }
            else
            {
                bg.setBackground(fillDrawable);
            }

            scrollView.setBackgroundColor(Color.TRANSPARENT);
            scrollView.setScrollbarFadingEnabled(true);

            bg.addView(scrollView);
            body2.addView(bg);
            // body is replaced by a fresh container, and the plain layout created earlier is
            // dropped.
            body = createContainerLayout(currentActivity);
            body.setBackgroundColor(Color.TRANSPARENT);
            scrollView.addView(body);
            parent.addView(body2);
        }
        else if (bgColor != null)
        {
            // The color branch paints the scroll view and the body with the same opaque color.
            // Scrollbars stay visible here because fading is disabled.
            scrollView.setBackgroundColor(Color.rgb(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue()));
            scrollView.setScrollbarFadingEnabled(false);
            body = createContainerLayout(currentActivity);
            scrollView.addView(body);
            applyBackgroundColor(bgColor, body);
            parent.addView(scrollView);
        }

        // Gravity is applied to whichever layout body refers to at this point.
        if (centered)
        {
            body.setGravity(Gravity.CENTER_VERTICAL);

            if (deviceOnly)
            {
                body.setGravity(Gravity.FILL_VERTICAL);
            }
        }
        return body;
    }

    /**
     * Pads each component to two hex digits with a fixed pad text and puts a fixed leading text in
     * front. For example, 8 gives the single digit "8" and gets padded, while 255 stays "ff".
     * Components are expected to be in 0..255, since larger values give more than two digits.
     */
    public static String toHexColor(int red, int green, int blue)
    {
        String redHex = Integer.toHexString(red);
        String greenHex = Integer.toHexString(green);
        String blueHex = Integer.toHexString(blue);

        if (redHex.length() == 1)
        {
            redHex = Strings.text(3251)+redHex;
        }
        if (greenHex.length() == 1)
        {
            greenHex = Strings.text(3251)+greenHex;
        }
        if (blueHex.length() == 1)
        {
            blueHex = Strings.text(3251)+blueHex;
        }
        return Strings.text(3252) + redHex + greenHex + blueHex;
    }

    /**
     * Sets up a progress bar
     *
     * @param progressBar    - the progress bar to be set up
     * @param progressConfig - the {@link ProgressConfig} object
     * @param parent         - the {@link android.widget.LinearLayout} to add the progress bar to
     * @param max            - the maximum level of progress for the progress bar
     * @param setDynLocked   - if true the progress layout is added to locked
     * @param locked         - list that receives the progress layout
     */
    @SuppressLint("NewApi")
    public static void setupProgressBar(ProgressBar progressBar, ProgressConfig progressConfig, LinearLayout parent,
                                        int max, boolean setDynLocked, ArrayList<View> locked)
    {
        final Activity currentActivity = AppRuntime.getCurrentActivity();

        LinearLayout progressLayout = new LinearLayout(currentActivity);
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setLayoutParams(MATCH_PARAMS);


        progressBar.setMax(max);
        // Color.parseColor reads this string back below, so it must form a valid color string.
        String color = toHexColor(progressConfig.getColor().getRed(), progressConfig.getColor().getGreen(),
                progressConfig.getColor().getBlue());


        // Create rounded corners
        float[] outerRadius =
                new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        // The eight radii are the x and y values for each of the four corners, 5 pixels each.
        ShapeDrawable progBg = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));

        progBg.getPaint().setColor(Color.parseColor(color));

        // ClipDrawable shows a left-anchored horizontal slice whose width follows its level, and
        // ProgressBar sets that level from progress relative to max. For example, progress 30 of
        // max 100 reveals 30% of the colored shape.
        ClipDrawable progress = new ClipDrawable(progBg, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        progressBar.setProgressDrawable(progress);

        Drawable progressBarDrawable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            //noinspection deprecation
            progressBarDrawable = AppRuntime.getCurrentActivity().getResources().getDrawable(android.R.drawable.progress_horizontal);
        }
        else
        {
            // The platform progress_horizontal drawable becomes the bar's background, behind the
            // colored clip. The null argument means no theme is applied.
            progressBarDrawable = AppRuntime.getCurrentActivity().getResources().getDrawable(android.R.drawable.progress_horizontal, null);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            progressBar.setBackgroundDrawable(progressBarDrawable);
        }
        else
        {
            progressBar.setBackground(progressBarDrawable);
        }

        // Gives the bar a fixed id so it can be found later with findViewById; every bar set up
        // here gets this same id.
        progressBar.setId(com.DPMOBESA.R.id.progress_bar);
        progressLayout.addView(progressBar);

        // A label is added only when its name is non-empty, and ViewIdBinder ties it to the
        // config's label key.
        if (!(CryptoUtil.isEmpty(progressConfig.getLabel().getName())))
        {
            TextView progressLabel = new TextView(AppRuntime.getCurrentActivity());
            progressLabel = ViewBuilder.createTextView(AppRuntime.getCurrentActivity(), progressConfig.getLabel().getName(),
                    progressConfig.getLabel().getConnection(), null);
            progressLayout.addView(progressLabel);
            ViewIdBinder.bindLabelId(progressLabel, progressConfig.getLabelKey());
        }
        parent.addView(progressLayout);
        // locked must be non-null whenever setDynLocked is true.
        if (setDynLocked)
        {
            locked.add(progressLayout);
        }
    }

    public static void applyBackgroundColor(Rgb value, ViewGroup dst)
    {
        // Color.rgb sets alpha to 255, so the resulting background is always opaque.
        int currentBgColor = Color.rgb(value.getRed(), value.getGreen(), value.getBlue());
        dst.setBackgroundColor(currentBgColor);
    }
}
