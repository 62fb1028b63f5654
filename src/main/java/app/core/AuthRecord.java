/*
 * AutoValue value type holding timestamp, expiry and sequence numbers, a label, a code, a payload
 * and connection info. Each of the two static factories returns a fresh RecordBuilderImpl with
 * either a name or data already set.
 */
package app.core;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AuthRecord {

  public abstract long getTimestamp(); 
  public abstract long getExpiry(); 
  public abstract long getSequence(); 

  public abstract String getLabel(); 
  public abstract Integer getCode(); 
  public abstract byte[] getPayload(); 

  public abstract ConnectionInfo getNetwork();

  public static RecordBuilder fromString(String value) {
    return newBuilder().setName(value); }

  public static RecordBuilder fromBytes(byte[] bytes) {
    return newBuilder().setData(bytes); }

  private static RecordBuilder newBuilder() { return new RecordBuilderImpl(); }
}
