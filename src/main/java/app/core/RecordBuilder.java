/*
 * AutoValue builder for AuthRecord: AutoValue generates the subclass, each setter returns the
 * builder for chaining, and build creates the record, failing if a required property was never
 * set.
 */
package app.core;

import com.google.auto.value.AutoValue;

@AutoValue.Builder
public abstract class RecordBuilder {
    public abstract RecordBuilder setTime(long time);

    public abstract RecordBuilder setCode(Integer code);

    public abstract RecordBuilder setName(String name);

    public abstract RecordBuilder setKey(KeyMaterial key);

    public abstract RecordBuilder setData(byte[] data);

    public abstract RecordBuilder setExpiry(long expiry);

    public abstract RecordBuilder setCounter(long counter);

    public abstract AuthRecord build();
}
