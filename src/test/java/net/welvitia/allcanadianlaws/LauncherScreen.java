/*
 * Prints the launcher's title and every grid cell's label to standard output, one bracketed label
 * per line; it asserts nothing.
 */
package net.welvitia.allcanadianlaws;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the launcher activity under Robolectric and prints its screen.
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreen {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        System.out.println("== " + activity.getTitle() + " ==");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh cell, whose text1 holds the label.
            TextView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.text1);
            System.out.println("[ " + cell.getText() + " ]");
        }
    }
}
