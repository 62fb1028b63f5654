package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The configuration document: the shipped one loads and is served, and the parser's rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigStartTest {

    @Before
    public void setUp() {
        Bootstrap.init();
    }

    /** The placeholder that the stand-in string library gives hidden string id. */
    private static String p(int id) {
        return Strings.get(id);
    }

    private static SessionState parse(String body) throws ActivationException {
        String xml = "<" + p(2914) + "><" + p(2999) + "/>" + body + "</" + p(2914) + ">";
        return ConfigParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /** AppRuntime.onCreate (the manifest's application) loads the shipped document. */
    @Test
    @Config(application = AppRuntime.class)
    public void shippedDocumentLoadsAtStartAndIsServed() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppRuntime);
        assertTrue(AssetSource.getInstance() instanceof AssetStreamSource);

        SessionState config = CatalogLoader.session();
        assertNotNull(config);
        assertSame(config, CatalogLoader.activeBundle());
        // values
        assertEquals("/splash.png", AssetSource.load(p(1644)));
        assertEquals("1E3A5F", AssetSource.readAsset(p(158)));
        // EULA: its buttons, its text and its style, linked by name to the theme's "text" style
        SettingsPage eula = config.getSettingsPage();
        assertTrue(eula.isVisible());
        assertEquals("Accept", eula.getValidator(p(4048)).getName());
        assertEquals(16, eula.getStyle().getRetryCount());
        // home: three functions, the transaction service and the secure-channel account, with their
        // menu entries, linked to the "button" style
        List<Object> home = config.getHomePage().getItems();
        assertEquals(5, home.size());
        assertTrue(home.get(3) instanceof AppContext);
        assertEquals(2, ((AppContext) home.get(3)).getValues().size());
        assertTrue(((AppContext) home.get(3)).isExpanded());
        assertTrue(home.get(4) instanceof Account);
        LaunchRecord otp = (LaunchRecord) home.get(0);
        assertEquals("One-time password", otp.getTarget().getDescription());
        assertEquals("otp.png", otp.getTarget().getIcon());
        assertTrue(otp.getTarget().getAction().isSecure());
        assertEquals("Settings", config.getHomePage().getValidator(p(4001)).getName());
        // a key the home page lacks comes from the root element
        assertEquals("OK", config.getHomePage().getValidator(p(4012)).getName());
        // the settings menu's pages and the theme
        List<Object> pages = config.getDevice().getEntries();
        assertTrue(pages.get(0) instanceof FallbackError);
        assertTrue(pages.get(1) instanceof Placeholder);
        assertEquals("Provider information", ((DetailedException) pages.get(0)).getTarget().getDescription());
        assertNotNull(config.getDisplaySettings().getTheme().getNormalIcon());
        assertEquals(0xF8, config.getDisplaySettings().getTheme().getPressedIcon().getCredentials().getRed());
    }

    @Test
    public void linksResolveToStylesDefinedLaterAndUnknownNamesKeepDefaults() throws Exception {
        String eula = "<" + p(2906) + " " + p(2743) + "=\"late\"/>";
        String style = "<" + p(2990) + " " + p(2980) + "=\"late\" " + p(2982) + "=\"7\"/>";
        String theme = "<" + p(2943) + "><" + p(2937) + ">" + style + "</" + p(2937) + "></" + p(2943) + ">";
        assertEquals(7, parse(eula + theme).getSettingsPage().getStyle().getRetryCount());

        String unknown = "<" + p(2906) + " " + p(2743) + "=\"nowhere\"/>";
        assertEquals(new ConnectionSettings().getRetryCount(),
                parse(unknown + theme).getSettingsPage().getStyle().getRetryCount());
    }

    @Test
    public void defaultsValueKindsAndUnknownSectionsSkipped() throws Exception {
        String json = "<" + p(2796) + " " + p(2840) + "=\"k\" " + p(2841) + "=\"" + p(2842) + "\">"
                + "<" + p(2845) + " " + p(2844) + "=\"a\" " + p(2839) + "=\"1\"/></" + p(2796) + ">";
        String form = "<" + p(2796) + " " + p(2840) + "=\"f\" " + p(2841) + "=\"" + p(2843) + "\">"
                + "<" + p(2845) + " " + p(2844) + "=\"a\" " + p(2839) + "=\"1\"/></" + p(2796) + ">";
        String values = "<" + p(2905) + ">" + json + form + "<" + p(2797) + "/></" + p(2905) + ">";
        String unknown = "<unknown><inner x=\"1\"/><" + p(2797) + "/></unknown>";
        SessionState state = parse(unknown + values);

        assertEquals(p(3274), state.getSerialNumber());
        assertEquals(2, state.getConfig().size());
        assertEquals(2, state.getConfig().getText("k").getKind());
        assertEquals("{\"a\":\"1\"}", state.getConfig().getText("k").getText());
        assertEquals(0, state.getConfig().getText("f").getKind());
        assertEquals("a=1", state.getConfig().getText("f").getText());
    }

    /** Licence rows: a classic row with its view state and profile, a named row with its settings column. */
    @Test
    public void licenceRowsReadTheirViewStateProfileAndColumn() throws Exception {
        String t = p(2832);
        String row = "<" + p(3018) + " " + p(3027) + "=\"online\">"
                + "<" + p(2921) + " " + p(2917) + "=\"" + t + "\"><" + p(2934) + " " + p(2928) + "=\"" + t
                + "\" " + p(2930) + "=\"" + t + "\"/></" + p(2921) + ">"
                + "<" + p(2949) + " " + p(2944) + "=\"" + t + "\" " + p(2945) + "=\"5\"/><" + p(3033) + "/></" + p(3018) + ">";
        String column = "<" + p(2968) + " " + p(2964) + "=\"" + t + "\"><" + p(2967) + "><" + p(2855) + "><" + p(2876)
                + " " + p(2863) + "=\"serial\" " + p(2867) + "=\"Serial number\"/></" + p(2855) + "><" + p(2858) + "/></"
                + p(2967) + "></" + p(2968) + ">";
        String named = "<" + p(3019) + " " + p(3037) + "=\"offline\">" + column + "<" + p(3042) + "/></" + p(3019) + ">";
        String licence = "<" + p(2908) + "><" + p(3009) + ">" + row + named + "<" + p(3023) + "/></" + p(3009) + "><"
                + p(3010) + "/></" + p(2908) + ">";
        LicenseInfo info = parse(licence).getLicenseInfo();

        DefaultConfig item = (DefaultConfig) info.getItems().get(0);
        assertTrue(item instanceof ConnectionOptions);
        assertEquals("online", item.getName());
        assertTrue(item.getViewState().isAutoLogin());
        assertTrue(item.getViewState().getSettings().isRegisterEnabled());
        assertTrue(item.getViewState().getSettings().isAuthEnabled());
        assertSame(item.getSession(), item.getProfile());
        assertTrue(item.getProfile().isEnabled());
        assertEquals(5, item.getProfile().getPriority());
        // a named row is an activation section (SettingsHolder) with its column of settings
        SettingsHolder section = (SettingsHolder) info.getItems().get(1);
        assertEquals("offline", section.getName());
        assertTrue(section.getSettings().isKind());
        assertEquals("Serial number", section.getSettings().getField("serial").getName());
        // a single licence's media page checks them as classic rows: auto-login without scan mode
        // is not available (a multi licence would cast them to SettingsHolder)
        assertFalse(RuleChecks.isTargetAvailable(item, info.isSingleMode()));
    }

    @Test
    public void malformedDocumentIsAnActivationException() {
        try {
            ConfigParser.parse(new ByteArrayInputStream(("<" + p(2914) + "><" + p(2999) + "/><"
                    + p(2905) + ">").getBytes(StandardCharsets.UTF_8)));
            fail();
        } catch (ActivationException e) {
            assertTrue(e.getMessage().startsWith(p(2915)));
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
