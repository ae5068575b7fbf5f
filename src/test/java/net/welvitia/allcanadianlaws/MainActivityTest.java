/*
 * Checks the launcher grid: six cells labelled Acts through About in that order, and a tap on cell
 * 1 starting LawsListActivity with the CATEGORIES code and label at that index, "reg" and
 * "Regulations".
 */
package net.welvitia.allcanadianlaws;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gridShowsCategoriesAndOpensTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        assertEquals(6, grid.getAdapter().getCount());
        String[] cells = new String[6];
        for (int i = 0; i < 6; i++) {
            // getView with a null convertView inflates a new cell, so each label is read from a
            // fresh view.
            cells[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text1)).getText().toString();
        }
        assertEquals("Acts, Regulations, Annual Statutes, Constitution, Bookmarks, About", String.join(", ", cells));

        // Position and id are both 1; the listener uses only the position.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LawsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("reg", intent.getStringExtra("cat"));
        assertEquals("Regulations", intent.getStringExtra("title"));
    }
}
