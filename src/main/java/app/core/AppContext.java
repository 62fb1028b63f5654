package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A section (service) of the configuration document: position, caption and value lists.
 */
public class AppContext extends DetailedException {
    private final List<ActivationResult> values = new ArrayList<ActivationResult>();
    private final List<ActivationResult> header = new ArrayList<ActivationResult>();
    private final List<ActivationResult> footerValues = new ArrayList<ActivationResult>();
    private int depth;
    private int span;
    private boolean left;
    private boolean top;
    private boolean right;
    private boolean bottom;
    private String caption;
    private boolean expanded;

    public List<ActivationResult> getValues() {
        return values;
    }

    public List<ActivationResult> getHeader() {
        return header;
    }

    public List<ActivationResult> getFooterValues() {
        return footerValues;
    }

    /** The service's id is its name (the notification and the flow controller name it either way). */
    public String getId() {
        return getName();
    }

    public void setId(String id) {
        setName(id);
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    // ---- as the transaction flows (TransactionController, NetworkRequestTask) read a service ----

    private final DeviceConfig deviceConfig = new DeviceConfig();

    /** How a signature is shown and confirmed. */
    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    /** The token application that signs the request for the transaction list (the parsed depth). */
    public int getSigningType() {
        return depth;
    }

    /** The token application that signs a transaction (the parsed span). */
    public int getTransactionType() {
        return span;
    }

    public boolean isSigningEnabled() {
        return left;
    }

    public boolean isTransactionEnabled() {
        return top;
    }

    /** Transactions carry a secure-channel challenge instead of data fields. */
    public boolean isChallengeBased() {
        return right;
    }

    public boolean showsChallengeInfo() {
        return bottom;
    }

    /** The server must name the session it bound the list to. */
    public boolean isBound() {
        return bottom;
    }

    /** Signing this service needs the holder present, or overwrites a serial already stored (off unless set). */
    private boolean cardholderRequired;
    private boolean serialOverwritten;

    public boolean requiresCardholder() {
        return cardholderRequired;
    }

    public boolean overwritesSerial() {
        return serialOverwritten;
    }

    /** The token applications a service needs: the list signature's (start) and the transactions' (end). */
    public int getStart() {
        return depth;
    }

    public int getEnd() {
        return span;
    }

    public boolean isRequiredStart() {
        return left;
    }

    public boolean isRequiredEnd() {
        return top;
    }

    /** Without transaction signing the service doesn't need the end application. */
    public boolean isNegated() {
        return !top;
    }

    /** The section's texts (labels), under the name the rename page uses. */
    public DetailedException getLabels() {
        return this;
    }
}
