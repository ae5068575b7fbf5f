/*
 * An immutable record of one measured event: name, parameters, origin and timestamp are all fixed
 * at construction, though the Bundle inside params can still be changed.
 */
package app.measurement.event;

/**
 * A measured event: its name, its parameters, where it came from and when.
 */
public final class Event {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public Event(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
