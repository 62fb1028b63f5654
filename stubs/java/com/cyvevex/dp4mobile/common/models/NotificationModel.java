// Stand-in for the token maker's push SDK model class com.cyvevex.dp4mobile.common.models.NotificationModel
// (the SDK can't be had): one push notification for a token, with only the members the app calls.
package com.cyvevex.dp4mobile.common.models;

import java.io.Serializable;
import java.util.Objects;

public class NotificationModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String digipassId;
    private final String message;
    private final String applicationName;
    private final String accountDetail;
    private final String accountName;

    /** A notification for an application, named by its code. */
    public NotificationModel(String digipassId, String message, String applicationName) {
        this(digipassId, message, applicationName, null, null);
    }

    /** A secure notification for an account, carrying its decrypted detail. */
    public NotificationModel(String digipassId, String message, String accountDetail, String accountName) {
        this(digipassId, message, null, accountDetail, accountName);
    }

    private NotificationModel(String digipassId, String message, String applicationName, String accountDetail,
            String accountName) {
        this.digipassId = digipassId;
        this.message = message;
        this.applicationName = applicationName;
        this.accountDetail = accountDetail;
        this.accountName = accountName;
    }

    public String getDigipassId() { return digipassId; }

    public String getMessage() { return message; }

    public String getApplicationName() { return applicationName; }

    public String getAccountDetail() { return accountDetail; }

    public String getAccountName() { return accountName; }

    // The SDK's short accessor names, as the app calls them.
    public String b() { return accountDetail; }

    public String c() { return message; }

    public String d() { return accountName; }

    public String e() { return digipassId; }

    public String f() { return applicationName; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NotificationModel)) {
            return false;
        }
        NotificationModel m = (NotificationModel) o;
        return Objects.equals(digipassId, m.digipassId) && Objects.equals(message, m.message)
                && Objects.equals(applicationName, m.applicationName) && Objects.equals(accountDetail, m.accountDetail)
                && Objects.equals(accountName, m.accountName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(digipassId, message, applicationName, accountDetail, accountName);
    }
}
