/*
 * AutoValue type naming where events go: a backend name, a priority and optional extras bytes.
 * builder() presets Priority.DEFAULT, so callers may leave the priority out. withPriority builds a
 * new instance rather than changing this one.
 */
package app.core;

import android.util.Base64;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TransportContext {

  /** Creates a builder for TransportContext */
  public static ContextBuilder builder() {
    return new DefaultContextBuilder().setPriority(Priority.DEFAULT);
  }

  public abstract String getBackendName();

  public abstract Priority getPriority();

  public abstract byte[] getExtras();

  /** Creates a copy of TransportContext with updated priority */
  public TransportContext withPriority(Priority priority) {
    return TransportContext.builder()
        .setBackendName(getBackendName())
        .setPriority(priority)
        .setExtras(getExtras())
        .build();
  }

  @Override
  public final String toString() {
    // Extras are shown as Base64 on a single line, or as an empty string when null.
    return String.format(
        "TransportContext(%s, %s, %s)",
        getBackendName(),
        getPriority(),
        getExtras() == null ? "" : Base64.encodeToString(getExtras(), Base64.NO_WRAP));
  }
}
