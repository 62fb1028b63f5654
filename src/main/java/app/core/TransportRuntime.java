/*
 * Process-wide runtime that turns send requests into timestamped events for a ResultListener and
 * creates transport factories for destinations. initialize builds a RuntimeHolder once through
 * RuntimeSetup, using double-checked locking on a volatile field; getInstance then returns that
 * holder's runtime and throws IllegalStateException if initialize has not run. Constructing a
 * runtime also calls asyncDispatcher.initialize().
 */
package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class TransportRuntime implements RequestHandler {
	private final TimeSource eventStore;
	private final TimeSource clock;
	private final ResultListener encoder;
	private final EventUploader scheduler;

	private static volatile RuntimeHolder instance = null;

	TransportRuntime(
			TimeSource eventStore,
			TimeSource clock,
			ResultListener encoder,
			EventUploader scheduler,
			AsyncDispatcher asyncDispatcher) {
		this.eventStore = eventStore;
		this.clock = clock;
		this.encoder = encoder;
		this.scheduler = scheduler;
		asyncDispatcher.initialize();
	}

	private static Set<Encoding> getSupportedEncodings(Destination data) {
		// A destination that declares encodings keeps them, returned read-only; any other
		// destination gets only the proto encoding.
		if (data instanceof EncodedDestination) {
			return Collections.unmodifiableSet(((EncodedDestination) data).getSupportedEncodings());
		} else {
			return Collections.singleton(Encoding.of("proto"));
		}
	}

	public TransportFactory newFactory(Destination data) {
		Set<Encoding> encodings = getSupportedEncodings(data);
		return new TransportFactoryImpl(encodings, TransportContext.builder()
				.setName(data.getName())
				.setExtras(data.getExtras())
				.build(), this);
	}

	@Override
	public void handle(CryptoSpec request, ResultCallback callback) {
		// The metadata gains the source's value, and the event built below carries both time
		// readings, the label, the payload decoded with the request's strategy and the source's
		// code.
		encoder.onResult(
				request.getMetadata().withValue(request.getSource().getValue()),
				buildEventRequest(request),
				callback);
	}

	public static void initialize(Context applicationContext) {
		// Once the holder exists, later calls return without using their context; the second check
		// inside the lock stops two racing threads from both building one.
		if (instance == null) {
			synchronized (TransportRuntime.class) {
				if (instance == null) {
					instance = RuntimeSetup.builder().setApplicationContext(applicationContext).build();
				}
			}
		}
	}

	public EventUploader getScheduler() {
		return scheduler;
	}

	public static TransportRuntime getInstance() {
		// Read once into a local so the null check and the use see the same holder.
		RuntimeHolder component = instance;
		if (component == null) {
			throw new IllegalStateException("Not initialized!");
		} else {
			return component.getRuntime();
		}
	}

	private Result buildEventRequest(CryptoSpec request) {
		// The event and clock readings are taken one after the other from two separate
		// TimeSources.
		return Result.builder()
				.setEventTime(eventStore.currentTime())
				.setClockTime(clock.currentTime())
				.setLabel(request.getLabel())
				.setPayload(new EncodedPayload(request.getStrategy(), request.decodePayload()))
				.setCode(request.getSource().getCode())
				.build();
	}
}
