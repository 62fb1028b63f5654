/*
 * Describes one batch upload: log source, start and end time, request id, QoS tier, client info
 * and the list of AuthRecord events. AutoValue supplies the implementation, and instances are made
 * through builder().
 */
package app.core;

import com.google.android.datatransport.cct.internal.QosTier;
import com.google.auto.value.AutoValue;

import java.util.List;

/** An encoding of a batch of {@link AuthRecord}s. */
@AutoValue
public abstract class BatchRequest {

  public abstract String getLogSource();

  public abstract long getStartTimeMs();

  public abstract long getEndTimeMs();

  public abstract Integer getRequestId();

  public abstract QosTier getQosTier();

  public abstract Client getClientInfo();

  public abstract List<AuthRecord> getLogEvents();

  public static RequestBuilder builder() {
    return new LogRequestBuilder();
  }
}
