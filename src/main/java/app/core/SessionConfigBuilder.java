/*
 * Declares the AutoValue builder for SessionConfig2: the annotation processor generates the
 * implementing class, each setter records one property and returns the builder for chaining, and
 * build produces the value object from what was set.
 */
package app.core;

import com.google.auto.value.AutoValue;

@AutoValue.Builder
public abstract class SessionConfigBuilder {
    public abstract SessionConfig2 build();

    public abstract SessionConfigBuilder setDomain(String value);

    public abstract SessionConfigBuilder setEmail(String value);

    public abstract SessionConfigBuilder setLocale(String value);

    public abstract SessionConfigBuilder setPassword(String value);

    public abstract SessionConfigBuilder setPhone(String value);

    public abstract SessionConfigBuilder setRegion(String value);

    public abstract SessionConfigBuilder setSerial(String value);

    public abstract SessionConfigBuilder setTitle(String value);

    public abstract SessionConfigBuilder setToken(String value);

    public abstract SessionConfigBuilder setUrl(String value);

    public abstract SessionConfigBuilder setUsername(String value);

    /**
     * Version is a boxed Integer, unlike the String properties above.
     */
    public abstract SessionConfigBuilder setVersion(Integer value);
}
