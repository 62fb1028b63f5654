/*
 * Loads the app's startup settings once from a properties file found among the assets and keeps
 * them in a lazily created singleton. getInstance builds it on the first call. The constructor
 * reads the file, then fills the fields through a fixed chain of loaders; the first failure stops
 * the chain and surfaces as a CodedException. The host name and logo are required, while
 * background, accent color, title, server URL and debug flag are optional. The Context is used
 * only during that first construction, and afterwards the getters return the stored values.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import lombok.SneakyThrows;

/**
 * Configuration properties read from a properties file in the assets.
 */
public class AppConfig
{
    /**
     * Created by the first successful getInstance call and reused afterwards; null until then.
     */
    private static AppConfig instance;
    /**
     * Stays 0 when the properties name no background; otherwise it holds the identifier resolved
     * by loadBackgroundResource.
     */
    private int backgroundResId;
    /**
     * Nonzero once construction succeeds, because loadLogoResource throws when the lookup gives 0.
     */
    private int logoResId;
    /**
     * Never blank once construction succeeds.
     */
    private String hostName;
    /**
     * The title string, resolved from a string resource when one matches.
     */
    private String title;
    /**
     * The accent color parsed from the properties
     */
    private int accentColor;
    /**
     * False unless the property text parses as true.
     */
    private boolean debuggable;
    /**
     * Stored as read, so it is null when the property is absent.
     */
    private String serverUrl;

    /**
     * Returns a singleton {@link AppConfig} instance.
     *
     * @param context The {@link android.content.Context} used to find the property asset, and also the resources for logo and
     *                background resources, if defined in the properties.
     * @return The {@link AppConfig} singleton instance.
     */
    public static AppConfig getInstance(Context context)
    {
        // Only the first call uses its context; later calls return the stored instance and ignore
        // the argument. If construction throws, instance stays null and the next call tries again.
        if (AppConfig.instance == null)
        {
            AppConfig.instance = new AppConfig(context);
        }
        return instance;
    }

    @SneakyThrows
    private AppConfig(Context context)
    {
        try
        {
            // Each loader below reads these props in turn. A failure stops the chain and
            // propagates, so no instance is stored.
            final Properties props = loadProperties(context);
            loadHostName(props);
            loadLogoResource(props, context);
            loadBackgroundResource(props, context);
            loadAccentColor(props);
            loadTitle(props, context);
            loadServerUrl(props);
            loadDebuggable(props);
        }
        catch (Exception e)
        {
            // coded errors pass through unchanged, anything else becomes -5459
            if (e instanceof CodedException)
            {
                throw e;
            }
            throw new CodedException(-5459);
        }
    }

    @SneakyThrows
    private static Properties loadProperties(Context context)
    {
        // A null context gets its own code, -5457, distinct from the -5459 used for a missing or
        // unreadable file.
        if (context == null)
        {
            throw new CodedException(-5457);
        }

        final Properties props = new Properties();
        InputStream is = null;

        try
        {
            final AssetManager am = context.getAssets();
            String propFn = null;
            // A null listing makes the loop below throw NullPointerException, which is mapped to
            // -5459 further down.
            String [] assets = am.list(Strings.text(1115));

            for(String file: assets)
            {
                // The first name containing either marker wins, so asset order decides when
                // several names match.
                if (file != null && (file.contains(Strings.text(1116)) || file.contains(Strings.text(1117))))
                {
                    propFn = file;
                    break;
                }
            }

            if (propFn == null)
            {
                throw new CodedException(-5459);
            }

            is = am.open(propFn);
            // Parses key=value lines. A read failure raises IOException, which is also mapped to
            // -5459.
            props.load(is);

            return props;
        }
        catch (final NullPointerException npe)
        {
            throw new CodedException(-5459);
        }
        catch (final IOException e)
        {
            throw new CodedException(-5459);
        }

        finally
        {
            // Runs on every path, including after the successful return. A close failure is
            // ignored, so it cannot replace the result or the original error.
            if (is != null) try
            {
                is.close();
            }
            catch (final IOException e)
            {
                // suppressed
            }
        }
    }

    @SneakyThrows
    private void loadHostName(Properties props)
    {
        // Required: a missing or blank value fails with -5462.
        hostName = props.getProperty(Strings.text(1122));
        if (TextValidator.isBlank(hostName))
        {
            throw new CodedException(-5462);
        }
    }

    private void loadTitle(Properties props, Context context)
    {
        // The value is first tried as a string resource name. A value that names an existing
        // resource yields that resource's localized text; otherwise the raw value itself becomes
        // the title.
        final String title = props.getProperty(Strings.text(1112));
        if (!TextValidator.isBlank(title))
        {
            final Resources res = context.getResources();
            final String packageName = context.getPackageName();

            // getIdentifier returns 0 when no resource of that name and type exists in the app
            // package.
            final int resId = res.getIdentifier(title, Strings.text(1113), packageName);
            if (resId != 0)
            {
                this.title = context.getString(resId);
            }
            else
            {
                this.title = title;
            }
        }
        else
        {
            // A blank or missing property falls back to a fixed default text.
            this.title = Strings.text(1114);
        }
    }

    @SneakyThrows
    private void loadAccentColor(Properties props)
    {
        // Optional; when the property is blank, accentColor keeps its default of 0.
        final String parseString = props.getProperty(Strings.text(1111));
        if (!TextValidator.isBlank(parseString))
        {
            try
            {
                // For example, "#FF0000" gives 0xFFFF0000, with alpha filled in as opaque.
                // Unparseable text throws IllegalArgumentException, which is reported as -5466.
                accentColor = Color.parseColor(parseString);
            }
            catch (IllegalArgumentException e)
            {
                throw new CodedException(-5466);
            }
        }
    }

    @SneakyThrows
    private void loadLogoResource(Properties props, Context context)
    {
        // Required. A missing name and an unresolved name both give -5464, and a wrong suffix
        // gives -5463.
        final String resName = props.getProperty(Strings.text(1119));
        if (TextValidator.isBlank(resName))
        {
            throw new CodedException(-5464);
        }

        if (!resName.endsWith(Strings.text(1120)))
        {
            throw new CodedException(-5463);
        }

        // Drops the last four characters so that the remaining name is what getIdentifier looks
        // up.
        final String trimmedString = resName.substring(0, resName.length() - 4);
        final Resources res = context.getResources();
        final String packageName = context.getPackageName();

        logoResId = res.getIdentifier(trimmedString, Strings.text(1121), packageName);
        if (logoResId == 0)
        {
            throw new CodedException(-5464);
        }
    }

    @SneakyThrows
    private void loadBackgroundResource(Properties props, Context context)
    {
        // Optional, unlike the logo. A blank value leaves backgroundResId at 0, but a name that is
        // present must pass the same suffix and lookup checks, failing with -5463 or -5465.
        final String resName = props.getProperty(Strings.text(1123));

        if (!TextValidator.isBlank(resName))
        {
            if (!resName.endsWith(Strings.text(1124)))
                throw new CodedException(-5463);

            final String trimmedString = resName.substring(0, resName.length() - 4);
            final Resources res = context.getResources();
            final String packageName = context.getPackageName();

            backgroundResId = res.getIdentifier(trimmedString, Strings.text(1125), packageName);
            if (backgroundResId == 0)
            {
                throw new CodedException(-5465);
            }
        }
    }

    @SneakyThrows
    private void loadDebuggable(Properties props)
    {
        final String debuggable = props.getProperty(Strings.text(1126));
        // Blank means false. Otherwise parseBoolean gives true only for "true" in any letter case,
        // and false for any other text.
        if (TextValidator.isBlank(debuggable))
        {
            this.debuggable = false;
        }
        else
        {
            try
            {
                this.debuggable = Boolean.parseBoolean(debuggable);
            }
            catch (IllegalArgumentException e)
            {
                throw new CodedException(-5466);
            }
        }
    }

    private void loadServerUrl(Properties props)
    {
        // Not validated, so the value may be null or blank.
        this.serverUrl = props.getProperty(Strings.text(1118));
    }

    public String getHostName()
    {
        return hostName;
    }

    public String getTitle()
    {
        return title;
    }

    public int getAccentColor()
    {
        return accentColor;
    }

    public boolean isDebuggable()
    {
        return debuggable;
    }

    public String getServerUrl()
    {
        return serverUrl;
    }

    public int getLogoResId()
    {
        return logoResId;
    }

    public int getBackgroundResId()
    {
        return backgroundResId;
    }

    /**
     * Builds the singleton up front so that configuration errors appear at startup rather than at
     * first use.
     */
    public static void init(Context context)
    {
        getInstance(context);
    }
}
