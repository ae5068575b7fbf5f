/*
 * Shows one law from bundled zip assets in a WebView, split into heading sections that a spinner
 * switches between. onCreate reads the LawFile extra and unpacks the style sheets into a css
 * folder once. It then copies the law's archive to a .temp file in the app files folder, reads the
 * matching .htm entry, and cuts it at every heading id into the parallel lists sectionList and
 * sectionText. Picking a spinner item wraps that piece in a styled page, loads it and stores it in
 * html. The menu's search highlights html, its clear action reloads html, and its bookmark action
 * saves the current section index.
 */
package net.welvitia.allcanadianlaws;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.common.assets.io.AssetCopier;
import app.laws.list.LawFile;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class LawViewerActivity extends AppCompatActivity {
    /**
     * Parcelable read from the "lawFile" extra; its type, fileName, title, info, details and
     * sectionIndex drive the asset path, the screen title, the bookmark record and the first
     * section shown.
     */
    public LawFile lawFile;
    public Context context = this;
    public AdvancedWebView lawView;
    public String html, folderPath, baseUrl;
    /**
     * Spinner labels: entry 0 is the law title, and entry i names the heading that starts
     * sectionText entry i.
     */
    public ArrayList<String> sectionList;
    public Spinner sections;
    /**
     * Index of the section shown, seeded from lawFile.sectionIndex and updated by the spinner; it
     * is the last field of a saved bookmark.
     */
    public int selectedSection;
    /**
     * Same length and order as sectionList; entry 0 is the text before the first heading.
     */
    public ArrayList<String> sectionText;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // Goes back in the WebView's own history when there is any, otherwise closes the screen;
        // sections do not pile up here because onPageFinished clears history after each load.
        if (lawView.canGoBack()) {
            lawView.goBack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_viewer);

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

        sections = findViewById(R.id.sp_law_viewer);

        sections.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Recorded first so a bookmark saved later points at this section.
                selectedSection = pos;
                // The spinner only gets an adapter after sectionText is built with the same size
                // as sectionList, so pos always has a piece. The relative css/ links resolve
                // because the base URL is the files folder, where the css folder is unpacked.
                html = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><link rel=\"stylesheet\" type=\"text/css\" href=\"css/commonView.css\"><link rel=\"stylesheet\" type=\"text/css\" href=\"css/lawContent.css\"><link rel=\"stylesheet\" type=\"text/css\" href=\"css/theme.css\"></head><body>" + sectionText.get(pos) + "</body></html>";
                lawView.loadHtml(html, "file:///" + folderPath);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        lawView = findViewById(R.id.webview);
        lawView.setWebViewClient(new WebViewClient() {
            // Clearing history and cache after every load keeps no back steps or cached copies
            // between sections and search results.
            public void onPageFinished(WebView view, String url) {
                lawView.clearHistory();
                lawView.clearCache(true);
            }

            // On a load error the view is stopped, blanked and given a short message page; the
            // first two steps are guarded so a failure there still lets the message load.
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                try {
                    webView.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    webView.loadUrl("about:blank");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webView.loadData("<html><body><div align=\"center\" >Connection Error</div></body>", "text/html", "UTF-8");
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lawFile = extras.getParcelable("lawFile");
            if (lawFile != null) {
                // Section to open first; the spinner selection below jumps to it.
                selectedSection = lawFile.sectionIndex;
                Log.d("sssFileName", lawFile.fileName);
                setTitle(lawFile.title);
            }
        }

        // Unzip CSS

        if (!new File(context.getFilesDir().getPath() + File.separator + "css/").exists()) {
            boolean isCssSaved = true;
            String cssPath = (context.getFilesDir().getPath() + File.separator + "css/");
            File fcssPath = new File(cssPath);
            if (fcssPath.mkdirs()) {
                // The copied archive is read from the destination path plus .temp, the same naming
                // used for the law archive below.
                String cssTempFilePath = cssPath + ".temp";
                if (AssetCopier.copyToTemp(context, "css.d", cssPath)) {
                    byte[] buffer = new byte[1024];
                    try {
                        FileInputStream fis = new FileInputStream(cssTempFilePath);
                        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
                        ZipEntry ze;
                        // Each entry is written under the css folder by its entry name in
                        // 1024-byte chunks; read returns -1 at the end of the current entry, after
                        // which the next entry is fetched.
                        while ((ze = zis.getNextEntry()) != null) {
                            Log.d("sssCss", cssPath + ze.getName());
                            FileOutputStream fout = new FileOutputStream(cssPath + ze.getName());
                            int count = 0;
                            while ((count = zis.read(buffer)) != -1) {
                                fout.write(buffer, 0, count);
                            }
                            fout.close();
                            zis.closeEntry();
                        }
                        zis.close();
                    } catch (IOException e) {
                        isCssSaved = false;
                        e.printStackTrace();
                    }
                }
            }
            // Only an IOException while unpacking clears the flag, so a failed mkdirs or a failed
            // asset copy shows no message.
            if (!isCssSaved) {
                Toast.makeText(context, "Cant save styles", Toast.LENGTH_SHORT).show();
            }
        }

        // Unzip Selected file
        folderPath = context.getFilesDir().getPath() + File.separator;
        baseUrl = "file:///" + folderPath;
        // The law archive is read from this path after copyToTemp is given folderPath; a leftover
        // from an earlier run is deleted first so a failed copy cannot leave an old archive to
        // read.
        String tempFilePath = folderPath + ".temp";
        File fTempFile = new File(tempFilePath);
        if (fTempFile.exists()) {
            if (!fTempFile.delete()) {
                Toast.makeText(context, "cant Delete file", Toast.LENGTH_SHORT).show();
            }
        }
        // Caching off and file access on, so each page comes from the string just loaded and may
        // pull style sheets from the files folder.
        lawView.getSettings().setAppCacheEnabled(false);
        lawView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        lawView.getSettings().setBuiltInZoomControls(true);
        lawView.getSettings().setSupportZoom(true);
        lawView.getSettings().setAllowFileAccess(true);
        lawView.setDesktopMode(false);
        // The asset path is the law type as a folder plus the name from getZipFileName; for
        // example, type act with file name X-12 gives act/X.d.
        boolean isFileCopied = AssetCopier.copyToTemp(context, lawFile.type + "/" + getZipFileName(lawFile.type, lawFile.fileName), folderPath);
        Log.d("sssIsFileCopied", String.valueOf(isFileCopied));
        Log.d("sssAssetPath", lawFile.type + "/" + getZipFileName(lawFile.type, lawFile.fileName));

        if (isFileCopied) {
            // Only the entry named exactly fileName plus .htm is read. Lines are appended without
            // their line breaks, so the text is one long string, and an IOException keeps whatever
            // was read before it.
            String fileNameInZip = lawFile.fileName + ".htm";
            StringBuilder text = new StringBuilder();
            try {
                ZipFile zip = new ZipFile(tempFilePath);
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (!entry.isDirectory() && fileNameInZip.equals(entry.getName())) {
                        InputStream stream = zip.getInputStream(entry);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            text.append(line);
                        }
                        reader.close();
                        stream.close();
                    }
                }
                zip.close();
            } catch (IOException e) {
                Log.d("sssError", String.valueOf(e));
                e.printStackTrace();
            }
            html = text.toString();

            sectionList =new ArrayList<>();
            sectionText = new ArrayList<>();
            // Label for entry 0, the text before the first heading: the law title cut to 32
            // characters plus "...".
            String headerName = lawFile.title;
            if(headerName.length()>32){
                headerName=lawFile.title.substring(0,32)+"...";
            }
            sectionList.add(headerName);

            // Splitting on the heading id prefix leaves each later piece starting just after
            // id="h- and leaves its opening <hN tag start at the end of the piece before. For
            // example, intro<h2 id="h-1">Part I</h2>body splits into intro<h2 and 1">Part
            // I</h2>body.
            String[] sectionsArr = html.split("id=\"h-");
            sectionText.addAll(Arrays.asList(sectionsArr));
            for (int i = 1; i < sectionText.size(); i++) {
                String previousSection = sectionText.get(i - 1);
                String section = sectionText.get(i);
                // Move the opening heading tag from the previous part into this section
                int indexOfH = previousSection.lastIndexOf("<h");
                sectionText.set(i - 1, previousSection.substring(0, indexOfH));
                sectionText.set(i, previousSection.substring(indexOfH) + "id=\"h-" + section);
                int start = section.indexOf(">") + 1;
                int end = section.indexOf("</h");
                String tagScope = "";
                boolean isHtml = true;
                String title = section.substring(start, end);
                StringBuilder titleText = new StringBuilder();
                // Characters between < and > are dropped and each > adds a space, so Part <b>I</b>
                // becomes "Part  I " with a double space and a trailing space before the
                // 32-character cut.
                for (int x = 0; x < title.length(); x++) {
                    String selectedChar = title.substring(x, x + 1);
                    switch (selectedChar) {
                        case "<":
                            isHtml = false;
                            break;
                        case ">":
                            isHtml = true;
                            titleText.append(" ");
                            break;
                        default:
                            if (isHtml)
                                titleText.append(selectedChar);
                            break;
                    }
                }

                title = titleText.toString();
                if (title.length() > 32) {
                    title = title.substring(0, 32) + "...";
                }

                // The digit after </h gives the level, so </h3> yields 3 and four spaces of
                // indent, four more per level up to 6. Any other digit gets no indent.
                String level = section.substring(end + 3, end + 4);
                Log.d("sssH", level);
                switch (level) {
                    case "2":
                        tagScope = "";
                        break;
                    case "3":
                        tagScope = "    ";
                        break;
                    case "4":
                        tagScope = "        ";
                        break;
                    case "5":
                        tagScope = "            ";
                        break;
                    case "6":
                        tagScope = "                ";
                        break;
                }
                title = tagScope + title;
                sectionList.add(title);
            }
            // html now holds only the text before the first heading. When the spinner reports the
            // selection set below, its listener replaces both html and the page with the chosen
            // section in its styled wrapper.
            html = sectionText.get(0);
            sections.setVisibility(View.VISIBLE);
            ArrayAdapter<String> sectionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, sectionList);
            sections.setAdapter(sectionAdapter);
            sections.setSelection(selectedSection);
            // The archive is deleted once read so the next law does not start from an old .temp.
            if (fTempFile.exists()) {
                if (!fTempFile.delete()) {
                    Toast.makeText(context, "cant Delete file", Toast.LENGTH_SHORT).show();
                }
            }
            lawView.loadHtml(html, "file:///" + folderPath);
        }
    }

    // Menu options

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lawviewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_add_bookmark) {
            // Bookmarks live in one string under "bookmarks" in the settings preferences: records
            // joined by "!", fields within a record joined by "' ", for example act' X-12' Title'
            // info' details' 3.
            SharedPreferences pref = getSharedPreferences("settings", Context.MODE_PRIVATE);
            String bookmarkVal = lawFile.type + "' " + lawFile.fileName + "' " + lawFile.title + "' " + lawFile.info + "' " + lawFile.details + "' " + selectedSection;
            String currentBm = pref.getString("bookmarks", null);
            SharedPreferences.Editor editor = pref.edit();
            if (currentBm != null) {
                String[] strBm = currentBm.split("!");
                boolean isBmFound = false;
                // A record is a duplicate only when every field matches exactly, section index
                // included, so the same law at another section is saved as a new bookmark.
                for (String s : strBm) {
                    if (s.equals(bookmarkVal)) {
                        isBmFound = true;
                    }
                }
                if (!isBmFound) {
                    editor.putString("bookmarks", currentBm + "!" + bookmarkVal).apply();
                    Toast.makeText(context, "Bookmark Saved Successfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Bookmark already exists", Toast.LENGTH_SHORT).show();
                }
            } else {
                editor.putString("bookmarks", bookmarkVal).apply();
                Toast.makeText(context, "Bookmark Saved Successfully", Toast.LENGTH_LONG).show();
            }
            return true;
        } else if (id == R.id.action_search) {
            //Search text dialog
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Search");
            alert.setMessage("Enter search text");
            final EditText input = new EditText(this);
            input.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));
            alert.setView(input);
            alert.setIcon(R.mipmap.ic_launcher);
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Empty input does nothing. Otherwise the match runs over html, the page the
                    // spinner loaded last, and only the highlighted copy is shown, leaving html
                    // unchanged for the clear action.
                    String searchStr = input.getText().toString();
                    if (searchStr.length() > 0) {
                        // Pattern.quote makes the typed text literal and (?i) ignores case. $1
                        // puts back the matched text with its original casing inside the highlight
                        // span. The lookahead skips matches inside a tag, where a ">" comes
                        // before any "<".
                        String regexCaseInsensitive = "(?i)(" + Pattern.quote(searchStr) + ")(?![^<]*>)";
                        String newHtml = html.replaceAll(regexCaseInsensitive, "<span style=\"background-color:#ffc107;\">$1</span>");
                        lawView.loadHtml(newHtml, baseUrl);
                    }
                    // When pressed Ok
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                    // Canceled.
                }
            });

            alert.create();
            alert.show();
            return true;
        } else if (id == R.id.action_clear_search) {
            // Reloads the unhighlighted html; this branch does not return true, so it falls
            // through to the superclass handler.
            lawView.loadHtml(html, baseUrl);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a law type and file name to the archive name in that type's asset folder, always ending
     * in .d. act takes the text before the first hyphen. reg keeps C.R.C for names starting with
     * it; otherwise it takes the first part when the second is below 80, or the first two parts
     * when the second is 80 or more. ann takes the first four characters, and any other type gives
     * const.
     */
    public static String getZipFileName(String dir, String fileName) {
        String result = "C.R.C";
        switch (dir) {
            case "act":
                result = fileName.split("-")[0];
                Log.d("sssZipName", result + ".d");
                break;

            case "reg":
                if (!fileName.startsWith(result)) {
                    String[] zipParts = fileName.split("-");
                    // Example: SOR-79-3 gives SOR.d and SOR-85-1 gives SOR-85.d. A non-numeric
                    // second part throws NumberFormatException, and a name with no hyphen throws
                    // ArrayIndexOutOfBoundsException.
                    if (Integer.parseInt(zipParts[1]) < 80) {
                        result = zipParts[0];
                    } else {
                        result = zipParts[0] + "-" + zipParts[1];
                    }
                }
                break;
            case "ann":
                // A file name shorter than four characters throws StringIndexOutOfBoundsException.
                result = fileName.substring(0, 4);
                break;
            default:
                result = "const";
                break;
        }
        Log.d("sssZipName", result + ".d");
        return result + ".d";
    }
}
