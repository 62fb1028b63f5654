package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import strings.StringDecoder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Every check reads its lists from the decrypted configuration, so which items are looked for
 * depends on the payload. Any match returns -4601.
 */
public class RootChecker {

    // DER-encoded public key used to verify the payload signature, stored in four parts
    private static byte[] publicKeyPart1 = { /* placeholder */ };
    private static byte[] publicKeyPart2 = { /* placeholder */ };
    private static byte[] publicKeyPart3 = { /* placeholder */ };
    private static byte[] publicKeyPart4 = { /* placeholder */ };
    // key material from which the payload key is obtained
    private static byte[] wrappedKey = { /* placeholder */ };
    private static byte[] wrappingKey = { /* placeholder */ };
    private static byte[] initVector = {58, 44, 99, -124, 114, -48, -109, -112, -113, -9, 90, 84, -50, -59, 99, 64};

    /**
     * Each call parses the whole XML string again; nothing is cached between queries.
     */
    private static String evaluateString(String xml, String expression) throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        Document document = parseXml(xml);
        return (String) XPathFactory.newInstance().newXPath().compile(expression).evaluate(document, XPathConstants.STRING);
    }

    // numeric entries of the process directory
    private static ArrayList<Integer> listProcessIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        File directory = new File(StringDecoder.decodeStringC());
        if(directory.canRead() && directory.isDirectory()) {
            File[] entries = directory.listFiles();
            for(File entry : entries) {
                String name = entry.getName();
                if(name.matches(Resources2.getString(2119))) {
                    ids.add(Integer.valueOf(name));
                }
            }
        }
        return ids;
    }

    /**
     * Labels defined through resources leave nonLocalizedLabel null, so only literal labels are
     * compared.
     */
    private static boolean hasMarkerFileOrLabel(Context context) {
        if(new File(Environment.getExternalStorageDirectory(), Resources2.getString(2120)).exists()) {
            return true;
        }
        for(ApplicationInfo info : context.getPackageManager().getInstalledApplications(9344)) {
            CharSequence label = info.nonLocalizedLabel;
            if(label != null && label.toString().contains(Resources2.getString(2121))) {
                return true;
            }
        }
        return false;
    }

    // true if a process with a matching uid is the parent of a process that belongs to a package
    private static boolean hasLinkedProcesses(Context context, ArrayList<Integer> ids) throws IOException {
        String parentIdPrefix = StringDecoder.decodeStringO();
        String uidPrefix = StringDecoder.decodeStringK();
        String processIdPrefix = StringDecoder.decodeStringS();
        String fileSuffix = StringDecoder.decodeStringF();
        String pathPrefix = StringDecoder.decodeStringN();
        Set<Integer> packageProcesses = new HashSet<>();
        Set<Integer> matchingParents = new HashSet<>();
        for(Integer id : ids) {
            File file = new File(pathPrefix + id + fileSuffix);
            if(file.canRead() && file.isFile()) {
                ProcInfo info = new ProcInfo();
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line;
                while((line = reader.readLine()) != null) {
                    // the value follows the last tab of the line
                    String value = line.substring(line.lastIndexOf(9) + 1);
                    // A non-numeric value makes Integer.valueOf throw NumberFormatException, which
                    // runChecks reports as -4600.
                    if(line.startsWith(processIdPrefix)) {
                        info.processId = Integer.valueOf(value);
                    } else if(line.startsWith(parentIdPrefix)) {
                        info.parentId = Integer.valueOf(value);
                    } else if(line.startsWith(uidPrefix)) {
                        info.uidMatches = value.equals(Resources2.getString(2122));
                        String nameForUid = context.getPackageManager().getNameForUid(Integer.valueOf(value));
                        info.hasPackage = nameForUid != null && !nameForUid.contains(Resources2.getString(2123));
                    }
                }
                reader.close();
                // A uid match takes precedence, so such a process is never also counted as a
                // package process. A file without a uid line is ignored.
                if(info.uidMatches) {
                    matchingParents.add(info.parentId);
                } else if(info.hasPackage) {
                    packageProcesses.add(info.processId);
                }
            }
        }
        for(Integer parentId : matchingParents) {
            if(packageProcesses.contains(parentId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries in the first list count only if writable. Entries in the second count if merely
     * readable.
     */
    private static boolean hasAccessiblePaths(String config) throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        for(String path : evaluateTextList(config, StringDecoder.decodeStringH())) {
            File file = new File(path);
            boolean exists = file.exists();
            boolean canWrite = file.canWrite();
            if(exists && canWrite) {
                return true;
            }
        }
        for(String path : evaluateTextList(config, StringDecoder.decodeStringL())) {
            File file = new File(path);
            if(file.exists() && file.canRead()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasInstalledPackage(String config, Context context) throws IOException,
            ParserConfigurationException, XPathExpressionException, SAXException {
        List<String> prefixes = evaluateTextList(config, StringDecoder.decodeStringI());
        for(ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            for(String prefix : prefixes) {
                if(info.packageName.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reuses the package prefix list as a second set of process-name prefixes.
     */
    private static boolean hasMatchingProcess(String config, ArrayList<Integer> ids) throws IOException,
            ParserConfigurationException, XPathExpressionException, SAXException {
        String pathPrefix = StringDecoder.decodeStringN();
        String fileSuffix = StringDecoder.decodeStringR();
        List<String> processNames = evaluateTextList(config, StringDecoder.decodeStringJ());
        List<String> packagePrefixes = evaluateTextList(config, StringDecoder.decodeStringI());
        for(Integer id : ids) {
            try {
                File file = new File(pathPrefix + id + fileSuffix);
                if(file.canRead() && file.isFile()) {
                    StringBuilder builder = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new FileReader(file));
                    String line;
                    while((line = reader.readLine()) != null) {
                        // Lines are joined without a separator, so the prefix test sees one
                        // continuous string.
                        builder.append(line);
                    }
                    reader.close();
                    // Locale.US keeps lowercasing independent of the device locale.
                    String content = builder.toString().toLowerCase(Locale.US);
                    // An empty entry never matches. An empty configured name would match every
                    // non-empty entry.
                    if(content.length() != 0) {
                        for(String name : processNames) {
                            if(content.startsWith(name.toLowerCase(Locale.US))) {
                                return true;
                            }
                        }
                        for(String prefix : packagePrefixes) {
                            if(content.startsWith(prefix.toLowerCase(Locale.US))) {
                                return true;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // unreadable entries are skipped
            }
        }
        return false;
    }

    private static List<String> evaluateTextList(String xml, String expression) throws IOException,
            ParserConfigurationException, XPathExpressionException, SAXException {
        List<String> texts = new ArrayList<>();
        NodeList nodes = evaluateNodes(xml, expression);
        for(int i = 0; i < nodes.getLength(); i++) {
            texts.add(nodes.item(i).getTextContent());
        }
        return texts;
    }

    /**
     * The cheap format checks run before the signature check. The signature check runs before
     * decryption, so unverified data is never decrypted or parsed. Without a context, every check
     * that needs one is skipped.
     */
    private static CheckResult runChecks(String payload, Context context) {
        try {
            if(payload == null) {
                return new CheckResult(-4602);
            }
            // This guarantees that substring(256) below cannot throw. A length of exactly 256
            // leaves the data empty.
            if(payload.length() < 256) {
                return new CheckResult(-4603);
            }
            if(!payload.matches(Resources2.getString(2125))) {
                return new CheckResult(-4604);
            }
            if(!verifySignature(payload)) {
                return new CheckResult(-4605);
            }
            CipherResult decrypted = decryptPayload(payload);
            if(decrypted.getCode() != 0) {
                return new CheckResult(-4605);
            }
            String config = new String(decrypted.getData());
            // A configuration whose version value is below 15 is rejected before any check runs.
            if(Integer.parseInt(evaluateString(config, StringDecoder.decodeStringG())) < 15) {
                return new CheckResult(-4606);
            }
            if(hasStackFrame(config)) {
                return new CheckResult(-4601);
            }
            if(hasFiles(config)) {
                return new CheckResult(-4601);
            }
            if(hasBuildTags(config)) {
                return new CheckResult(-4601);
            }
            if(context != null && hasPropertyEqual(config, context)) {
                return new CheckResult(-4601);
            }
            if(context != null && hasPropertyContaining(config, context)) {
                return new CheckResult(-4601);
            }
            if(context != null && hasInstalledPackage(config, context)) {
                return new CheckResult(-4601);
            }
            if(hasAccessiblePaths(config)) {
                return new CheckResult(-4601);
            }
            if(hasCommandResult(config)) {
                return new CheckResult(-4601);
            }
            if(context != null && hasDeclaredPermission(config, context)) {
                return new CheckResult(-4601);
            }
            // The process list is read once and shared by both process checks.
            ArrayList<Integer> ids = listProcessIds();
            if(hasMatchingProcess(config, ids)) {
                return new CheckResult(-4601);
            }
            // The linked-process check runs only below API level 18.
            if(context != null && Build.VERSION.SDK_INT < 18 && hasLinkedProcesses(context, ids)) {
                return new CheckResult(-4601);
            }
            if(context != null && hasMarkerFileOrLabel(context)) {
                return new CheckResult(-4601);
            }
            return new CheckResult(0);
        } catch (XPathExpressionException e) {
            return new CheckResult(-4605);
        } catch (ParserConfigurationException e) {
            return new CheckResult(-4605);
        } catch (SAXException e) {
            return new CheckResult(-4605);
        } catch (IOException e) {
            return new CheckResult(-4605);
        } catch (InterruptedException e) {
            return new CheckResult(e, -4600);
        } catch (Exception e) {
            return new CheckResult(e, -4600);
        }
    }

    // runs each configured command and compares its exit code with the expected one
    private static boolean hasCommandResult(String config) throws IOException, InterruptedException,
            ParserConfigurationException, XPathExpressionException, SAXException {
        Map<String, String> commands = evaluatePairs(config, StringDecoder.decodeStringU());
        // HashMap iteration order is unspecified, so which command runs first is not fixed.
        for(String command : commands.keySet()) {
            try {
                Process process = Runtime.getRuntime().exec(command);
                // This blocks until the command ends. An InterruptedException propagates to
                // runChecks as -4600.
                process.waitFor();
                String exitCode = Integer.toString(process.exitValue());
                String expected = commands.get(command);
                if(expected != null && expected.equals(exitCode)) {
                    return true;
                }
            } catch (IOException e) {
                // stop at the first command that cannot be started
                return false;
            }
        }
        return false;
    }

    // maps the text of the first child element of each node to the text of its last child element
    private static Map<String, String> evaluatePairs(String xml, String expression) throws IOException,
            ParserConfigurationException, XPathExpressionException, SAXException {
        NodeList nodes = evaluateNodes(xml, expression);
        Map<String, String> pairs = new HashMap<>();
        for(int i = 0; i < nodes.getLength(); i++) {
            NodeList childNodes = nodes.item(i).getChildNodes();
            // Both fields start from the same default. A node with no element children stores
            // default-to-default, and one with a single element keeps the default value. A
            // repeated key overwrites the earlier pair.
            String key = Resources2.getString(2124);
            String value = key;
            boolean firstElement = true;
            for(int j = 0; j < childNodes.getLength(); j++) {
                Node node = childNodes.item(j);
                if(node instanceof Element) {
                    Element element = (Element) node;
                    if(firstElement) {
                        key = element.getTextContent().trim();
                        firstElement = false;
                    } else {
                        value = element.getTextContent().trim();
                    }
                }
            }
            pairs.put(key, value);
        }
        return pairs;
    }

    private static Document parseXml(String xml) throws IOException, ParserConfigurationException, SAXException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    private static boolean hasPropertyContaining(String config, Context context) throws IOException,
            ParserConfigurationException, XPathExpressionException, SAXException {
        Method getter = null;
        Class<?> propertyClass = null;
        try {
            propertyClass = context.getClassLoader().loadClass(StringDecoder.decodeStringB());
            getter = propertyClass.getMethod(StringDecoder.decodeStringQ(), String.class);
        } catch (Exception e) {
            // the lookup is optional
        }
        Map<String, String> properties = evaluatePairs(config, StringDecoder.decodeStringA());
        for(String property : properties.keySet()) {
            if(propertyClass != null && getter != null) {
                try {
                    // The getter is static, so the receiver argument is ignored. A null result
                    // throws inside the try and that property is skipped.
                    String actual = (String) getter.invoke(propertyClass, property);
                    String expected = properties.get(property);
                    // This is a substring match, unlike the equality test in hasPropertyEqual.
                    if(expected != null && actual.contains(expected)) {
                        return true;
                    }
                } catch (Exception e) {
                    // properties that cannot be read are skipped
                }
            }
        }
        return false;
    }

    private static NodeList evaluateNodes(String xml, String expression) throws IOException,
            ParserConfigurationException, XPathExpressionException, SAXException {
        Document document = parseXml(xml);
        return (NodeList) XPathFactory.newInstance().newXPath().compile(expression).evaluate(document, XPathConstants.NODESET);
    }

    /**
     * Runs without a context, so only the context-free checks apply.
     */
    public static CheckResult check(String payload) {
        return runChecks(payload, (Context) null);
    }

    private static boolean hasDeclaredPermission(String config, Context context) throws IOException,
            ParserConfigurationException, XPathExpressionException, SAXException {
        List<String> permissionNames = evaluateTextList(config, StringDecoder.decodeStringP());
        for(ApplicationInfo info : context.getPackageManager().getInstalledApplications(128)) {
            try {
                // PackageInfo.permissions is null for packages declaring none. The resulting
                // exception skips that package.
                PermissionInfo[] permissions = context.getPackageManager().getPackageInfo(info.packageName, 4096).permissions;
                for(PermissionInfo permission : permissions) {
                    if(permissionNames.contains(permission.name)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // packages without readable permissions are skipped
            }
        }
        return false;
    }

    private static boolean hasBuildTags(String config) throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        // The whole of Build.TAGS must equal one configured entry; partial matches do not count.
        return evaluateTextList(config, StringDecoder.decodeStringE()).contains(Build.TAGS);
    }

    private static boolean hasPropertyEqual(String config, Context context) throws IOException,
            ParserConfigurationException, XPathExpressionException, SAXException {
        Method getter = null;
        Class<?> propertyClass = null;
        try {
            propertyClass = context.getClassLoader().loadClass(StringDecoder.decodeStringB());
            getter = propertyClass.getMethod(StringDecoder.decodeStringQ(), String.class);
        } catch (Exception e) {
            // the lookup is optional
        }
        Map<String, String> properties = evaluatePairs(config, StringDecoder.decodeStringD());
        for(String property : properties.keySet()) {
            if(propertyClass != null && getter != null) {
                try {
                    String actual = (String) getter.invoke(propertyClass, property);
                    String expected = properties.get(property);
                    if(expected != null && expected.equals(actual)) {
                        return true;
                    }
                } catch (Exception e) {
                    // properties that cannot be read are skipped
                }
            }
        }
        return false;
    }

    private static boolean hasStackFrame(String config) throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        List<String> prefixes = evaluateTextList(config, StringDecoder.decodeStringI());
        // The trace includes this class's own frames, so a prefix matching them would always
        // report a match.
        for(StackTraceElement element : Thread.currentThread().getStackTrace()) {
            for(String prefix : prefixes) {
                if(element.getClassName().startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    // the first 256 characters hold the signature of the rest of the payload
    private static boolean verifySignature(String payload) throws IOException {
        byte[] signedData = CryptoUtil.decode(payload.substring(256));
        byte[] signature = CryptoUtil.decode(payload.substring(0, 256));
        ByteArrayOutputStream keyStream = new ByteArrayOutputStream();
        // The four parts are concatenated in this order into one key encoding, so reordering them
        // changes the key.
        keyStream.write(publicKeyPart1);
        keyStream.write(publicKeyPart2);
        keyStream.write(publicKeyPart3);
        keyStream.write(publicKeyPart4);
        Endpoint publicKey = RsaKeyFactory.createKey(keyStream.toByteArray());
        SignatureVerifier verifier = new SignatureVerifier(new DigestAlgorithm());
        verifier.init(false, publicKey);
        verifier.update(signedData, 0, signedData.length);
        return verifier.verifySignature(signature);
    }

    private static boolean hasFiles(String config) throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        List<String> paths = evaluateTextList(config, StringDecoder.decodeStringM());
        String suffix = StringDecoder.decodeStringT();
        for(String path : paths) {
            String[] parts = path.split(Resources2.getString(2126));
            String fileName = parts[parts.length - 1].replace(Resources2.getString(2127), Resources2.getString(2128));
            // This strips the file name plus one separator character to get the parent directory.
            String parentPath = path.substring(0, path.length() - (fileName.length() + 1));
            File parent = new File(parentPath);
            // A missing parent directory skips the path, including its numbered variants.
            if(!parent.exists()) {
                continue;
            }
            if(new File(parent, fileName).exists()) {
                return true;
            }
            // also look for numbered variants of the file
            if(fileName.endsWith(suffix)) {
                // Tries numbers 1 through 10 inclusive, ten extra lookups per path. replace
                // affects every occurrence of the suffix.
                for(int i = 1; i <= 10; i++) {
                    String numberedName = fileName.replace(suffix, Resources2.getString(2129) + i + suffix);
                    if(new File(parent, numberedName).exists()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static CipherResult decryptPayload(String payload) {
        CipherResult keyResult = CryptoUtil.unwrapKey(wrappingKey, wrappedKey);
        // A failed unwrap returns its own result, and runChecks maps any non-zero code to -4605.
        if(keyResult.getCode() != 0) {
            return keyResult;
        }
        byte[] encrypted = CryptoUtil.decode(payload.substring(256));
        return CryptoUtil.decrypt((byte) 3, (byte) 3, keyResult.getData(), initVector, encrypted);
    }
}
