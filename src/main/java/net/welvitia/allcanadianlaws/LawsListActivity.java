/*
 * Lists the laws of one category, narrows the list as the user types, and opens a chosen law in
 * LawViewerActivity, first showing an interstitial ad when one is ready. onCreate starts a
 * LawsLoader on a new thread with the category's .txt name and the files folder, then wires the
 * clear button, filter box and list clicks. filterLaws rebuilds filteredLawList from lawList and
 * sets a new adapter over it, so list positions index filteredLawList. onResume requests a fresh
 * interstitial on every resume, and a click uses it at most once.
 */
package net.welvitia.allcanadianlaws;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.laws.list.LawFile;
import app.laws.list.LawsAdapter;
import app.laws.list.LawsLoader;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;

public class LawsListActivity extends AppCompatActivity {
    /**
     * Full list for the category; filterLaws reads it but does not change it.
     */
    public ArrayList<LawFile> lawList;
    /**
     * Rows currently shown, which click positions index into; with an empty filter it is the same
     * object as lawList, not a copy.
     */
    public ArrayList<LawFile> filteredLawList;
    public Context context = this;
    public Activity activity = this;
    public ListView lawsListView;
    public EditText filterInput;
    public ImageButton clearBtn;
    public TextView counter;
    public LawsAdapter adapter;
    public AdView adView;
    /**
     * Interstitial ready to show, or null while loading, after a failed load, or once shown.
     */
    public InterstitialAd ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laws_list);

        //Init the admob
        adView = findViewById(R.id.mainAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest); //Load the ad
        //Show the Adview on ad load
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Init elements
        filterInput = findViewById(R.id.input);
        clearBtn = findViewById(R.id.clear);
        counter = findViewById(R.id.counter);
        lawsListView = findViewById(R.id.list);
        lawList = new ArrayList<>();
        filteredLawList = new ArrayList<>();
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String category = extras.getString("cat");
            if (category != null) {
                // The loader gets the category's .txt name, the files folder and its .temp path,
                // and runs off the main thread with this activity passed in.
                String fileName = category + ".txt";
                String folderPath = context.getFilesDir().getPath() + File.separator;
                String tempFilePath = folderPath + ".temp";
                new Thread(new LawsLoader(this, folderPath, tempFilePath, fileName, category)).start();
                setTitle(extras.getString("title"));
            }
        }
        // an onclicklistener on clear button
        clearBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                filterInput.setText("");
            }
        });

        // an assign text change when user types in the filter input
        filterInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //filter the content
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is hidden while the box is empty, and every change refilters
                // the list.
                if (filterInput.getText().toString().length() == 0) {
                    clearBtn.setVisibility(View.INVISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                filterLaws(LawsListActivity.this);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Click listener for each item in the list
        lawsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p, View v, int index, long id) {
                final Intent intent = new Intent(context, LawViewerActivity.class);
                // Passed under "lawFile", the key LawViewerActivity reads its Parcelable from.
                intent.putExtra("lawFile", filteredLawList.get(index));
                // With an ad ready, the viewer opens only after the ad is dismissed or fails to
                // show; without one it opens at once.
                if (ad != null) {
                    ad.show(activity);
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that cannot be shown is dropped and the viewer opens at once.
                            ad = null;
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Dropped on show so the same ad is never shown twice; the next
                            // onResume loads another.
                            ad = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            startActivity(intent);
                        }
                    });
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    // Filter the laws
    public static void filterLaws(LawsListActivity t) {
        String filterText = t.filterInput.getText().toString().trim().toLowerCase();
        if (!filterText.equals("")) {
            String[] filter = filterText.split("\\W");
            t.filteredLawList = new ArrayList<>();

            for (int i = 0; i < t.lawList.size(); i++) {
                boolean isFiltered = true;
                for (String f : filter) {
                    if (!t.lawList.get(i).title.toLowerCase().contains(f)) {
                        isFiltered = false;
                        break;
                    }
                }
                if (isFiltered) {
                    t.filteredLawList.add(t.lawList.get(i));
                }
            }
        } else {
            t.filteredLawList = t.lawList;
        }
        // The counter reads Total followed by the number of rows shown, for example Total 12.
        t.counter.setText(String.format("Total %s", t.filteredLawList.size()));

        // A new adapter is built over the new list on each call.
        t.adapter = new LawsAdapter(t.filteredLawList, t.context);
        t.lawsListView.setAdapter(t.adapter);
        t.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Load an interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new request is made on every resume; until it completes ad stays null or holds the
        // earlier ad, and clicks open the viewer directly when it is null.
        InterstitialAd.load(
                this,
                "YOUR_AD_UNIT_ID",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        ad = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ad = interstitialAd;
                    }
                });
        super.onResume();
    }
}
