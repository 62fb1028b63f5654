/*
 * Fluent builder that collects the fields of a batched log request and creates a BatchRequestImpl
 * from them. Each setter returns this builder, so calls can be chained.
 */
package app.core;

import com.google.android.datatransport.cct.internal.QosTier;

public final class LogRequestBuilder extends BatchRequestBuilder {
  /**
   * Boxed types let build tell an unset value (null) apart from a zero.
   */
  private Long requestTimeMs;
  private Long requestUptimeMs;
  private Client clientInfo;
  private Integer sourceId;
  private String transportName;
  private java.util.List<AuthRecord> logEvents;
  private QosTier qosTier;

  @Override
  public BatchRequestBuilder setRequestTimeMs(long millis) {
    this.requestTimeMs = millis;
    return this;
  }

  @Override
  public BatchRequestBuilder setRequestUptimeMs(long millis) {
    this.requestUptimeMs = millis;
    return this;
  }

  @Override
  public BatchRequestBuilder setClientInfo(Client clientInfo) {
    this.clientInfo = clientInfo;
    return this;
  }

  @Override
  public BatchRequestBuilder setSourceId(Integer sourceId) {
    this.sourceId = sourceId;
    return this;
  }

  @Override
  public BatchRequestBuilder setTransportName(String transportName) {
    this.transportName = transportName;
    return this;
  }

  @Override
  public BatchRequestBuilder setLogEvents(java.util.List<AuthRecord> logEvents) {
    this.logEvents = logEvents;
    return this;
  }

  @Override
  public BatchRequestBuilder setQosTier(QosTier qosTier) {
    this.qosTier = qosTier;
    return this;
  }

  @Override
  public BatchRequest build() {
    // Only the two timestamps are required; the other fields may stay null. The names of the
    // missing ones are joined into one message. For example, with neither timestamp set the
    // exception reads "Missing required properties: requestTimeMs requestUptimeMs".
    String missing = "";
    if (this.requestTimeMs == null) {
      missing = missing + " requestTimeMs";
    }
    if (this.requestUptimeMs == null) {
      missing = missing + " requestUptimeMs";
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new BatchRequestImpl(
        this.requestTimeMs,
        this.requestUptimeMs,
        this.clientInfo,
        this.sourceId,
        this.transportName,
        this.logEvents,
        this.qosTier);
  }
}
