/*
 * Follows a bookmark from the viewer to the Bookmarks list and back, and checks the About screen.
 * A bookmark saved at section 2 must come back as one list row that reopens the viewer at that
 * section; About must show the version and the plain text of its HTML string.
 */
package net.welvitia.allcanadianlaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BookmarksAndAboutTest {

    /**
     * Builds a fresh MainActivity on each call, taps the cell at index (as both position and id)
     * and returns the Intent that tap started.
     */
    static Intent clickCell(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.grid)).performItemClick(null, index, index);
        return shadowOf(main).getNextStartedActivity();
    }

    static LawsListActivity openBookmarks() throws InterruptedException {
        // Cell 4 must carry "bookmarks"; the list is then opened through openList with that
        // category, not from the captured Intent.
        assertEquals("bookmarks", clickCell(4).getStringExtra("cat"));
        return LawsListActivityTest.openList("bookmarks");
    }

    @Test
    public void aSavedBookmarkOpensAtItsSection() throws InterruptedException {
        assertEquals("Total 0", openBookmarks().counter.getText().toString());

        LawViewerActivity viewer = LawViewerActivityTest.open("reg", "SOR-86-304", "Occupational Health and Safety Regulations", 0);
        LawViewerActivityTest.select(viewer, 2);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_bookmark));

        LawsListActivity list = openBookmarks();
        assertEquals("Total 1", list.counter.getText().toString());
        assertEquals("Occupational Health and Safety Regulations", list.filteredLawList.get(0).title);
        list.lawsListView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        LawViewerActivity reopened = Robolectric.buildActivity(LawViewerActivity.class, intent).setup().get();
        // Lets the viewer's posted work finish before its spinner and HTML are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reopened.sections.getSelectedItemPosition());
        assertTrue(LawViewerActivityTest.shown(reopened).contains("<h3 id=\"h-2\">Interpretation</h3>"));
    }

    @Test
    public void aboutShowsTheTextAndVersion() {
        Intent intent = clickCell(5);
        MainGridAdapter.About about = Robolectric.buildActivity(MainGridAdapter.About.class, intent).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        // about_content is HTML, so it is compared as the plain text Html.fromHtml makes of it.
        String text = Html.fromHtml(about.getString(R.string.about_content), Html.FROM_HTML_MODE_LEGACY).toString();
        assertEquals(text, ((TextView) about.findViewById(R.id.about_description)).getText().toString());
        assertTrue(text.startsWith("Browse the laws"));
    }
}
