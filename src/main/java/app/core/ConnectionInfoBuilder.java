/*
 * AutoValue builder: set the network type and the mobile subtype, then call build to obtain a
 * ConnectionInfo.
 */
package app.core;

import com.google.auto.value.AutoValue;

/**
 * Fluent builder that returns itself for chaining.
 */
@AutoValue.Builder
public abstract class ConnectionInfoBuilder {
  public abstract ConnectionInfoBuilder setNetworkType(ConnectionInfo.NetworkType networkType);
  public abstract ConnectionInfoBuilder setMobileSubtype(ConnectionInfo.MobileSubtype subtype);
  public abstract ConnectionInfo build();
}
