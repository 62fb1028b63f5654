/*
 * Runs a request-response exchange with a configured endpoint. execute fills URL parameters in an
 * ActivationResult, opens a connection through the subclass's openConnection, reads the whole body
 * and parses it into a Hashtable with one of three parsers. Transport and server errors become an
 * ActivationException, and finish() is called after every attempt. A successful result also
 * updates the stored server time and is checked for a server-reported error before it is returned.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

public abstract class RemoteCall {
  protected static RemoteCall instance;

  /**
   * Four substrings are first replaced with Strings.get(1928), then the text is split into
   * parameters and each parameter into fields. Only parameters with exactly two fields are kept,
   * so one with three fields is dropped.
   */
  private static Hashtable<String, Object> parseFields(String value) {
    Hashtable<String, Object> params = new Hashtable<String, Object>();
    value = value.trim();
    value = app.core.StringUtil.replaceAllOccurrences(value, Strings.get(1927), Strings.get(1928));
    value = app.core.StringUtil.replaceAllOccurrences(value, Strings.get(1929), Strings.get(1928));
    value = app.core.StringUtil.replaceAllOccurrences(value, Strings.get(1930), Strings.get(1928));
    value = app.core.StringUtil.replaceAllOccurrences(value, Strings.get(1931), Strings.get(1928));
    String[] paramList = app.core.StringUtil.splitString(value, Strings.get(1932));
    for (int index = 0; index < paramList.length; ++index) {
      String[] fields = app.core.StringUtil.splitString(paramList[index], Strings.get(1933));
      if (fields != null && fields.length == 2) {
        String key = fields[0] == null ? Strings.get(1928) : fields[0].trim();
        String val = fields[1] == null ? Strings.get(1928) : fields[1].trim();

        // Only the four registry names map to fixed keys; every other key becomes
        // Strings.get(1928), so unrecognized parameters share one entry and the last one parsed
        // overwrites the others.
        key = key.equals(app.core.CatalogLoader.activeBundle().getRegistry().getNames().getTypeA()) ? Strings.get(1934)
            : key.equals(app.core.CatalogLoader.activeBundle().getRegistry().getNames().getTypeB()) ? Strings.get(1935)
                : key.equals(app.core.CatalogLoader.activeBundle().getRegistry().getNames().getTypeC()) ? Strings.get(1936)
                    : key.equals(app.core.CatalogLoader.activeBundle().getRegistry().getNames().getTypeD()) ? Strings.get(
                        1937) : Strings.get(1928);
        params.put(key, val);
      }
    }
    return params;
  }

  /**
   * Throws IllegalStateException, rather than returning null, while no instance has been assigned.
   */
  public static RemoteCall getInstance() {
    RemoteCall value = instance;
    if (value == null) {
      throw new IllegalStateException(Strings.get(1926));
    }
    return value;
  }

  /**
   * A null or empty result, or one equal to Strings.get(1921), passes. For Strings.get(1922) the
   * server message is always replaced by the 1923 entry. For any other result the server message
   * is kept, unless it is empty; then the 1924 entry is used, with its placeholder replaced by the
   * result.
   */
  static void checkResult(String result, String message, DetailedException exception_detail)
      throws ActivationException {
    if ((!(CryptoUtil.isEmpty(result))) && (!(result.equals(Strings.get(1921))))) {
      String name;
      if (Strings.get(1922).equals(result)) {
        name = Strings.get(1923);
        message = exception_detail.getError(name).getMessage();
      } else {
        name = Strings.get(1924);
        if (CryptoUtil.isEmpty(message)) {
          message = exception_detail.getError(name).getMessage();
          message = app.core.StringUtil.replaceAllOccurrences(message, Strings.get(1925), result);
        }
      }
      throw new ActivationException(name, message);
    }
  }

  /**
   * A numeric time is normalized, stored as the controller's elapsed value and persisted. A
   * non-numeric one throws nothing; instead Strings.get(1940) is written under Strings.get(1939)
   * into the same table that execute returns.
   */
  private static void applyServerTime(Hashtable<String, Object> params) throws ActivationException {
    String time = (String) params.get(Strings.get(1938));
    if (!(CryptoUtil.isEmpty(time))) {
      if (CryptoUtil.isNumber(time)) {
        long server_time = CryptoFacade.normalizeLong(Long.parseLong(time));
        SetupFlowController.getInstance().setElapsed(server_time);
        SyncManager.getInstance().persist();
      } else {
        params.put(Strings.get(1939), Strings.get(1940));
      }
    }
  }

  /**
   * The item tag is skipped when there is no current item, and the subtype is skipped when the
   * session is in format zero; the fixed values from addStaticHeaders are added last.
   */
  public static void addCommonParams(ActivationResult result) throws ActivationException {
    SetupFlowController controller = SetupFlowController.getInstance();
    CipherService device = CipherService.getInstance();

    String session_label = controller.getLabel();
    StringUtil.replaceUrlParam(result, Strings.get(1960), session_label);

    ConfigOptions item = controller.getCurrentItem();
    if (item != null) {
      String sync_type = item.getTag();
      StringUtil.replaceUrlParam(result, Strings.get(1961), sync_type);
    }

    DigipassMessage properties = SyncManager.currentSessionOrDefault();
    if (properties != null) {
      String value = properties.getLabel();
      StringUtil.replaceUrlParam(result, Strings.get(1962), value);
      if (!(properties.isFormatZero())) {
        value = String.valueOf(properties.getSubtype());
        StringUtil.replaceUrlParam(result, Strings.get(1963), value);
      }
    }

    String value = device.getDeviceId();
    StringUtil.replaceUrlParam(result, Strings.get(1964), value);

    String param_name = Strings.get(1965);
    // Filled only if the request already contains this parameter; the value depends on whether
    // getCachedResult() returns 2.
    if (StringUtil.containsParam(result, param_name)) {
      value = (controller.getCachedResult() == 2) ? (Strings.get(1966)) : (Strings.get(1967));
      StringUtil.replaceUrlParam(result, param_name, value);
    }

    value = controller.getLabel();
    StringUtil.replaceUrlParam(result, Strings.get(1968), value);

    addStaticHeaders(result);
  }

  /**
   * Every name here gets the same value, Strings.get(1942). ParamNames.names must hold at least
   * eight entries, or the loop throws ArrayIndexOutOfBoundsException.
   */
  public static void addStaticHeaders(ActivationResult result) {
    StringUtil.replaceUrlParam(result, Strings.get(1941), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1943), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1944), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1945), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1946), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1947), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1948), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1949), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1950), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1951), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1952), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1953), Strings.get(1942));

    for (int index = 0; index < 8; ++index) {
      StringUtil.replaceUrlParam(result, ParamNames.names[index], Strings.get(1942));
    }

    StringUtil.replaceUrlParam(result, Strings.get(1954), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1955), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1956), Strings.get(1942));
    StringUtil.replaceUrlParam(result, Strings.get(1957), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1958), Strings.get(1942));

    StringUtil.replaceUrlParam(result, Strings.get(1959), Strings.get(1942));
  }

  /**
   * execute reads the status code from getType(), the parser choice from getLength() and the body
   * from getStream().
   */
  public abstract StreamResponse openConnection(ActivationResult result, String URL) throws IOException, KeyManagementException, NoSuchAlgorithmException;
 
  /**
   * Called from execute's finally block after every attempt; a failure here replaces the request's
   * outcome with the key_error_io error.
   */
  public abstract void finish() throws ActivationException;

  /** A request for the details of a handed-off result (ErrorMessageTask): executed as any other. */
  public Hashtable<String, Object> requestDetails(ActivationResult result, DetailedException exception_detail) throws ActivationException {
    return execute(result, exception_detail);
  }

  public Hashtable<String, Object> execute(ActivationResult result, DetailedException exception_detail) throws ActivationException {
    // Errors
    String key_error = Strings.get(1969);

    String key_error_unknown_host = Strings.get(1970);

    String error_detail_default = Strings.get(1971);

    String error_placeholder = Strings.get(1972);

    String key_error_io = Strings.get(1973);

    // Variables
    ActivationException global_ex = null;
    UnknownHostException unknown_host_ex = null;
    SocketTimeoutException timeout_ex = null;
    Exception ex = null;

    // Results
    String message = null;
    Hashtable<String, Object> results = null;

    final byte[] data = new byte[2048];

    ByteArrayOutputStream baos = null;

    try {
      addCommonParams(result);
      StreamResponse response = openConnection(result, CatalogLoader.activeBundle().getSettings().getEndpoint());
      int response_code = response.getType();
      // Only 2xx codes pass: 200 and 299 are accepted, while 199 and 300 are rejected. For 404,
      // the placeholder in the exception_detail message becomes "404".
      if ((response_code < 200) || (response_code >= 300)) {
        message = exception_detail.getError(key_error).getMessage();
        message = StringUtil.replaceAllOccurrences(message, error_placeholder, Integer.toString(response_code));
        throw new ActivationException(key_error, message);
      }
      baos = new ByteArrayOutputStream();
      int read = response.getStream().read(data);
      while (read != -1) {
        baos.write(data, 0, read);
        read = response.getStream().read(data);
      }
      byte[] result_byte = baos.toByteArray();
      // No charset is given, so the platform default is used.
      String result_string = new String(result_byte);
      // getLength() == 2 selects LegacyParser. Otherwise a body containing the Strings.get(1974)
      // marker goes to XmlConfigParser, and any other body goes to parseFields.
      if (response.getLength() == 2) {
        results = LegacyParser.parse(result_string);
      } else if (result_string.indexOf(Strings.get(1974)) == -1) {
        results = parseFields(result_string);
      } else {
        results = XmlConfigParser.parseDocument(result_string);
      }

    } catch (final ActivationException ectivation_ex) {
      // Exceptions are stored rather than thrown so that finish() runs first; only one catch
      // clause runs, so at most one of these variables is set.
      global_ex = ectivation_ex;
    } catch (final UnknownHostException unknown_host_exception) {
      unknown_host_ex = unknown_host_exception;
    } catch (final SocketTimeoutException ectimeout_ex) {
      timeout_ex = ectimeout_ex;
    } catch (final Exception ectivation_ex) {
      ex = ectivation_ex;
    } finally {

      // An exception thrown here leaves execute at once, so any error stored by the catch clauses
      // is then never reported.
      try {
        finish();
        if (baos != null) {
          baos.close();
        }
      } catch (final Exception io_ex) {
        message = CatalogLoader.activeBundle().getSettings().getError(key_error_io).getMessage();
        message = StringUtil.replaceAllOccurrences(message, error_placeholder, error_detail_default);
        throw new ActivationException(key_error_io, message, io_ex);
      }
    }

    // Check for errors
    if (global_ex != null) {
      // An ActivationException from addCommonParams or the status check is rethrown unchanged.
      // Each other exception is wrapped with a message from the active bundle's settings; a
      // timeout uses Strings.get(1977) as the placeholder detail.
      throw global_ex;
    } else if ((unknown_host_ex != null)) {
      message = CatalogLoader.activeBundle().getSettings().getError(key_error_unknown_host).getMessage();
      global_ex = new ActivationException(key_error_unknown_host, message, unknown_host_ex);
      throw global_ex;
    } else if ((timeout_ex != null)) {
      message = CatalogLoader.activeBundle().getSettings().getError(key_error_io).getMessage();
      message = StringUtil.replaceAllOccurrences(message, error_placeholder, Strings.get(1977));
      global_ex = new ActivationException(key_error_io, message, timeout_ex);
      throw global_ex;
    } else if (ex != null) {
      message = CatalogLoader.activeBundle().getSettings().getError(key_error_io).getMessage();
      message = StringUtil.replaceAllOccurrences(message, error_placeholder, error_detail_default);
      global_ex = new ActivationException(key_error_io, message, ex);
      throw global_ex;
    }

    // The server time is stored before checkResult, so it is kept even when the server reports an
    // error.
    ContextVerifier.submitFromParams(results);

    // Retrieve and store the server time
    applyServerTime(results);

    // Check if an error occurred on the server side
    String server_result = (String) results.get(Strings.get(1975));
    String message_result = (String) results.get(Strings.get(1976));
    checkResult(server_result, message_result, exception_detail);

    // Return the result of the call
    return results;
  }
}
