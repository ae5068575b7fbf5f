/*
 * Holds an event's name, origin, parameter Bundle and timestamp as a plain value, and converts to
 * and from Event in both directions.
 */
package app.measurement.event;

import android.os.Bundle;

public final class EventParcel {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;

    public EventParcel(String name, String origin, Bundle params, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }

    public static EventParcel fromEvent(Event event) {
        return new EventParcel(event.name, event.origin, event.params.toBundle(), event.timestamp);
    }

    public Event toEvent() {
        // Event's constructor takes params before origin, unlike this one. The Bundle is
        // shallow-copied first, so the returned Event does not share this parcel's map.
        return new Event(this.name, new EventParams(new Bundle(this.params)), this.origin, this.timestamp);
    }

    @Override
    public String toString() {
        return "origin=" + this.origin + ",name=" + this.name + ",params=" + this.params;
    }
}
