/*
 * Turns crash messages into typed exceptions, logs them on newer Android versions and hands them
 * to a stored uncaught exception handler; it can also read an earlier crash trace from a file
 * descriptor. logFd and uncaughtHandler are package-level state that this class only reads, apart
 * from logFd's initial -1, and ReportBootstrap.init runs when the class is first loaded.
 * readCrashLog needs logFd to hold an open descriptor, and reportCrash needs uncaughtHandler to be
 * set.
 */
package app.core;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CrashReporter {
    private static final String REPORT_TAG = "Report";

    /**
     * Descriptor of the crash log that readCrashLog adopts; -1 until it is set.
     */
    static int logFd = -1;
    static Thread.UncaughtExceptionHandler uncaughtHandler;

    static {
        ReportBootstrap.init();
    }

    static String readCrashLog() {
        StringBuilder prevTrace = new StringBuilder();
        BufferedReader fread = null;
        try {
            // adoptFd takes ownership of the descriptor, so closing the reader in finally also
            // closes logFd.
            ParcelFileDescriptor pfdLog = ParcelFileDescriptor.adoptFd(logFd);
            ParcelFileDescriptor.AutoCloseInputStream fh = new ParcelFileDescriptor.AutoCloseInputStream(pfdLog);
            fread = new BufferedReader(new InputStreamReader(fh));
            char[] buffer = new char[1024];
            int ret;
            // Reads in chunks of up to 1024 characters until end of stream or the end marker.
            while ((ret = fread.read(buffer, 0, 1024)) > 0) {
                prevTrace.append(buffer, 0, ret);
                // Stop at the end marker and drop it from the result.
                if (prevTrace.toString().endsWith(new String(new char[]{(char) (0xffffa2c8 ^ 0xffffa2e9)}).intern())) {
                    prevTrace.setLength(prevTrace.length() - 1);
                    break;
                }
            }
        } catch (Exception e) {
            // A read failure discards what was read and returns null, the same result as an empty
            // log.
            return null;
        } finally {
            try {
                if (fread != null) {
                    fread.close();
                }
            } catch (Exception e) {
            }
        }
        if (prevTrace.length() > 0) {
            return prevTrace.toString();
        }
        return null;
    }

    /**
     * Logs the crash described by {@code message} and passes it to the registered
     * {@link Thread.UncaughtExceptionHandler}.
     */
    public static void reportCrash(String message) {
        // The Log.e call only runs on API 26 and above, while the handler is called on every API
        // level on the calling thread; a null uncaughtHandler makes that call throw
        // NullPointerException.
        AppException reportable = createReportable(message);
        if (Build.VERSION.SDK_INT >= 26) {
            // The log tag and text are built from character codes at run time.
            char[] tagChars = new char[6];
            tagChars[0] = (char) (0xffffe7e6 ^ 0xffffe7b4);
            tagChars[4] = (char) (tagChars[0] ^ 0x20);
            tagChars[5] = (char) (tagChars[0] ^ 0x26);
            tagChars[2] = (char) (tagChars[5] ^ 4);
            tagChars[1] = (char) (tagChars[4] ^ 0x17);
            tagChars[3] = (char) (tagChars[0] ^ 0x3d);
            String tag = new String(tagChars).intern();
            char[] textChars = new char[9];
            textChars[4] = (char) (0xe66 ^ 0xe0f);
            textChars[3] = (char) (textChars[4] ^ 0x1d);
            textChars[7] = (char) (textChars[4] ^ 0x53);
            textChars[5] = (char) (textChars[4] ^ 7);
            textChars[1] = (char) (textChars[7] ^ 0x42);
            textChars[2] = (char) (textChars[3] ^ 0x1d);
            textChars[0] = (char) (textChars[3] ^ 0x31);
            textChars[6] = (char) (textChars[3] ^ 0x13);
            textChars[8] = (char) (textChars[6] ^ 0x47);
            String text = new String(textChars).intern();

            Log.e(tag, text, reportable);
        }

        // Forward to the registered uncaught exception handler
        uncaughtHandler.uncaughtException(Thread.currentThread(), reportable);
    }

    // The first two characters of the message hold the crash type in hex.
    private static AppException createReportable(String message) {
        // The first two characters are parsed as hex: "1A..." gives 26 and an EnvCrashException,
        // "05..." gives 5 and a DetectorException. Codes 9 to 17 share RangeCrashException, 18 and
        // 19 share MessageException3, and 3 and 23 both give MessageException; 24, 25, 30 and
        // anything above 31 fall to DefaultCrashException. Non-hex leading characters throw
        // NumberFormatException out of this method.
        if (message != null && !message.isEmpty() && message.length() >= 2) {
            switch (Integer.parseInt(message.substring(0, 2), 16)) {
                case 0:
                    return new CrashException(message);
                case 1:
                    return new FormatException(message);
                case 2:
                    return new StateCrashException(message);
                case 3:
                    return new MessageException(message);
                case 4:
                    return new ProtocolException(message);
                case 5:
                    return new DetectorException(message);
                case 6:
                    return new TransportException(message);
                case 7:
                    return new CheckCrashException(message);
                case 8:
                    return new BadRequestException(message);
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    return new RangeCrashException(message);
                case 18:
                case 19:
                    return new MessageException3(message);
                case 20:
                    return new DataCrashException(message);
                case 21:
                    return new ValidationException3(message);
                case 22:
                    return new MessageException2(message);
                case 23:
                    return new MessageException(message);
                case 26:
                    return new EnvCrashException(message);
                case 27:
                    return new RuntimeCrashException(message);
                case 28:
                    return new ServiceCrashException(message);
                case 29:
                    return new SystemCrashException(message);
                case 31:
                    return new ValidationException(message);
                default:
                    return new DefaultCrashException(message);
            }
        }
        // A null or one-character message gets a one-character prefix and a DefaultCrashException;
        // null becomes the prefix followed by the text "null".
        char[] prefix = {(char) (0xc49 ^ 0xc68)};
        return new DefaultCrashException(new String(prefix).intern() + message);
    }

    public static void startReporter() {
        // Each call starts a new ReporterThread.
        new ReporterThread().start();
    }
}
