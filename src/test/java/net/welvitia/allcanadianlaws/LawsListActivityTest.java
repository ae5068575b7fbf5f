/*
 * Checks LawsListActivity against the act list and a missing one: loading and counting, the word
 * filter and its clear button, opening a row in the viewer, an interstitial that fails to show,
 * and the error toast. The shown rows are read from filteredLawList and from the counter's "Total
 * n" text.
 */
package net.welvitia.allcanadianlaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.laws.list.LawFile;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LawsListActivityTest {

    // Starts the list of a category and waits for LawsLoader's thread to fill it.
    static LawsListActivity openList(String category) throws InterruptedException {
        Intent intent = new Intent().putExtra("cat", category).putExtra("title", "T");
        LawsListActivity activity = Robolectric.buildActivity(LawsListActivity.class, intent).setup().get();
        // Polls up to 500 times, 10 ms apart, until LawsLoader has set the counter, idling the
        // main looper each time so its posted update runs; after about 5 s it returns anyway and
        // the checks then fail.
        for (int i = 0; i < 500 && activity.counter.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static String titles(LawsListActivity activity) {
        ArrayList<String> titles = new ArrayList<>();
        for (LawFile law : activity.filteredLawList) {
            titles.add(law.title);
        }
        return String.join(", ", titles);
    }

    @Test
    public void listLoadsFiltersClearsAndOpensTheViewer() throws InterruptedException {
        LawsListActivity activity = openList("act");
        assertEquals("T", activity.getTitle().toString());
        assertEquals("Total 3", activity.counter.getText().toString());
        assertEquals(3, activity.lawsListView.getAdapter().getCount());

        activity.filterInput.setText("code criminal");
        // Every typed word must appear somewhere in the title, in any order.
        assertEquals("Criminal Code", titles(activity));
        assertEquals("Total 1", activity.counter.getText().toString());
        assertEquals(View.VISIBLE, activity.clearBtn.getVisibility());
        activity.filterInput.setText("criminal code");
        assertEquals("Criminal Code", titles(activity));

        activity.clearBtn.performClick();
        assertEquals("", activity.filterInput.getText().toString());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.clearBtn.getVisibility());
        assertEquals("Total 3", activity.counter.getText().toString());

        activity.filterInput.setText("labour");
        // With "labour" typed, row 0 of the filtered list is Canada Labour Code, so the tap opens
        // that law.
        activity.lawsListView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LawViewerActivity.class.getName(), intent.getComponent().getClassName());
        LawFile law = intent.getParcelableExtra("lawFile");
        // A list line carries no section, so sectionIndex is 0.
        assertEquals("act L-2 Canada Labour Code R.S.C., 1985, c. L-2 0",
                law.type + " " + law.fileName + " " + law.title + " " + law.info + " " + law.sectionIndex);
    }

    @Test
    public void anInterstitialThatFailsToShowStillOpensTheViewer() throws InterruptedException {
        LawsListActivity activity = openList("act");
        // A fake ad whose show posts the failure callback to the main looper instead of calling it
        // at once, so the idle below delivers it.
        activity.ad = new InterstitialAd() {
            FullScreenContentCallback callback;

            public void show(Activity shownOn) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(1, "Not shown")));
            }

            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        };
        activity.lawsListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The failure path must both start the viewer and drop the spent ad.
        assertEquals(LawViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.ad);
    }

    @Test
    public void filterIgnoresCaseSpacesAndMatchesPartsOfWords() throws InterruptedException {
        LawsListActivity activity = openList("act");
        activity.filterInput.setText("  CODE  ");
        // Surrounding spaces and case are ignored and part of a word is enough; matches keep list
        // order.
        assertEquals("Criminal Code, Canada Labour Code", titles(activity));
        activity.filterInput.setText("lab,  can");
        // The comma and double space only separate words, and only Canada Labour Code holds both
        // lab and can.
        assertEquals("Canada Labour Code", titles(activity));
        activity.filterInput.setText("code copyright");
        assertEquals("Total 0", activity.counter.getText().toString());
    }

    @Test
    public void aMissingListSaysSoAndShowsNone() throws InterruptedException {
        assertEquals("Total 0", openList("none").counter.getText().toString());
        // A list LawsLoader can't load still posts, empty, with its toast.
        assertEquals("Cant load laws", ShadowToast.getTextOfLatestToast());
    }
}
