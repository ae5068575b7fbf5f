/*
 * Round-trips an Event through EventParcel: fromEvent then toEvent must keep name, origin,
 * timestamp and the "law" parameter, and toString lists origin, name and params. The last part
 * shows the parcel keeps its own params: editing the source Bundle or the returned event's Bundle
 * leaves it at "C-46" with no "extra".
 */
package app.measurement.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventParcelTest {

    @Test
    public void convertsBothWaysAndCopiesTheParams() {
        Bundle bundle = new Bundle();
        bundle.putString("law", "C-46");
        Event event = new Event("open", new EventParams(bundle), "app", 42L);

        EventParcel parcel = EventParcel.fromEvent(event);
        assertEquals("origin=app,name=open,params=" + parcel.params, parcel.toString());
        Event back = parcel.toEvent();
        assertEquals("open app 42 C-46", back.name + " " + back.origin + " " + back.timestamp + " " + back.params.toBundle().getString("law"));

        back.params.bundle.putString("law", "L-2");
        bundle.putString("extra", "x");
        assertEquals("C-46", parcel.params.getString("law"));
        assertNull(parcel.params.getString("extra"));
    }
}
