package app.measurement.event;

import android.os.Bundle;

public final class EventParcel {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;

    public EventParcel(String name2, String origin2, Bundle params2, long timestamp2) {
        this.name = name2;
        this.origin = origin2;
        this.params = params2;
        this.timestamp = timestamp2;
    }

    public static EventParcel fromEvent(Event event) {
        return new EventParcel(event.name, event.origin, event.params.toBundle(), event.timestamp);
    }

    public final Event toEvent() {
        // Event takes params before origin, unlike this class. Copying the Bundle means later
        // changes to the Event's params leave this parcel unchanged.
        return new Event(this.name, new EventParams(new Bundle(this.params)), this.origin, this.timestamp);
    }

    @Override
    public final String toString() {
        String origin2 = this.origin;
        String name2 = this.name;
        String valueOf = String.valueOf(this.params);
        // 21 is the combined length of the fixed labels "origin=" (7), ",name=" (6) and ",params="
        // (8), so the builder never has to grow.
        StringBuilder sb = new StringBuilder(String.valueOf(origin2).length() + 21 + String.valueOf(name2).length() + valueOf.length());
        sb.append("origin=");
        sb.append(origin2);
        sb.append(",name=");
        sb.append(name2);
        sb.append(",params=");
        sb.append(valueOf);
        return sb.toString();
    }
}
