/*
 * Drives LawViewerActivity with a LawFile extra and reads back what it hands its web view. It
 * covers the section spinner and the HTML shown per section, search highlighting and clearing,
 * saving a bookmark once, and the archive name derived from a law's type and file name. The
 * helpers idle the main looper after each step so that posted work runs before the checks.
 */
package net.welvitia.allcanadianlaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;

import app.laws.list.LawFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LawViewerActivityTest {

    static LawViewerActivity open(String type, String fileName, String title, int section) {
        LawFile law = new LawFile(type, fileName, title, "info", "details", section);
        LawViewerActivity activity = Robolectric.buildActivity(LawViewerActivity.class, new Intent().putExtra("lawFile", law)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String shown(LawViewerActivity activity) {
        // Robolectric's shadow keeps the last loadDataWithBaseURL call, so this is the HTML
        // currently shown.
        return shadowOf(activity.lawView).getLastLoadDataWithBaseURL().data;
    }

    static void select(LawViewerActivity activity, int section) {
        activity.sections.setSelection(section);
        // Idling lets the spinner's selection callback run before the caller reads the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensALawInSectionsAndShowsTheChosenOne() {
        LawViewerActivity activity = open("act", "C-46", "Criminal Code", 0);
        // Opening a law must first copy the stylesheet into the files dir, where the base URL
        // points.
        assertTrue(new File(activity.getFilesDir(), "css/theme.css").exists());
        SpinnerAdapter items = activity.sections.getAdapter();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            list.add((String) items.getItem(i));
        }
        // Item 0 is the law's title; each deeper heading level adds four spaces of indent, as the
        // expected labels show.
        assertEquals("Criminal Code|Short Title|Part I  General |    Interpretation of the words and ...|"
                + "        Application|            Territorial Division|                Exceptions", String.join("|", list));

        select(activity, 4);
        String html = shown(activity);
        assertTrue(html.contains("<link rel=\"stylesheet\" type=\"text/css\" href=\"css/lawContent.css\">"));
        // Only the chosen section's heading and text are in the body, and its heading id h-4
        // matches spinner index 4.
        assertTrue(html.contains("<body><h4 id=\"h-4\">Application</h4><p>This Act applies throughout Canada.</p></body>"));
        assertEquals("file:///" + activity.getFilesDir().getPath() + "/", shadowOf(activity.lawView).getLastLoadDataWithBaseURL().baseUrl);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchHighlightsIgnoringCaseAndClearSearchRemovesIt() {
        LawViewerActivity activity = open("act", "C-46", "Criminal Code", 6);
        String section = shown(activity);
        search(activity, "");
        assertEquals(section, shown(activity));
        search(activity, "OFFENCE");
        // Matching ignores case, but the span keeps the page's own spelling, Offence.
        assertTrue(shown(activity).contains("no <span style=\"background-color:#ffc107;\">Offence</span> is tried"));
        search(activity, "id");
        // The expected page is the unhighlighted section with only "provided" marked, so the
        // earlier OFFENCE highlight must be gone.
        assertEquals(section.replace("provided", "prov<span style=\"background-color:#ffc107;\">id</span>ed"), shown(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear_search));
        assertEquals(section, shown(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(section, shown(activity));
    }

    static void search(LawViewerActivity activity, String text) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is the first child of appcompat's custom frame, which holds the
        // view set on the builder.
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsABookmarkOnceAtTheShownSection() {
        LawViewerActivity activity = open("act", "C-46", "Criminal Code", 0);
        select(activity, 2);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_bookmark));
        assertEquals("Bookmark Saved Successfully", ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_bookmark));
        assertEquals("Bookmark already exists", ShadowToast.getTextOfLatestToast());
        // Stored with "' " between fields and the section last, the format LawsLoader splits when
        // listing bookmarks; a single entry shows the second add wrote nothing.
        assertEquals("act' C-46' Criminal Code' info' details' 2",
                activity.getSharedPreferences("settings", 0).getString("bookmarks", null));
    }

    @Test
    public void zipFileNameFollowsTheType() {
        assertEquals("C.d", LawViewerActivity.getZipFileName("act", "C-46"));
        assertEquals("C.R.C.d", LawViewerActivity.getZipFileName("reg", "C.R.C.,_c._870"));
        // SOR numbers of year 79 share SOR.d while year 80 has SOR-80.d, so the type alone does
        // not fix the archive.
        assertEquals("SOR.d", LawViewerActivity.getZipFileName("reg", "SOR-79-1"));
        assertEquals("SOR-80.d", LawViewerActivity.getZipFileName("reg", "SOR-80-1"));
        assertEquals("2019.d", LawViewerActivity.getZipFileName("ann", "2019_c29"));
        assertEquals("const.d", LawViewerActivity.getZipFileName("const", "Const"));
    }
}
