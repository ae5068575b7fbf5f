/*
 * Holds an event's parameters: the bundle field is the live Bundle given to the constructor, while
 * toBundle returns a shallow copy of it.
 */
package app.measurement.event;

import android.os.Bundle;

/**
 * An event's parameters, kept in a Bundle.
 */
public final class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    // A copy, so that what is done to it leaves these parameters as they are.
    public Bundle toBundle() {
        return new Bundle(this.bundle);
    }
}
