/*
 * Builds one category's LawFile list on a worker thread and hands it to LawsListActivity on the UI
 * thread. Law lines come from an archive asset that is copied to a temporary file, read as a zip
 * entry and then deleted; bookmark lines come from preferences. A failed load still posts its
 * empty list, along with a toast.
 */
package app.laws.list;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.common.assets.io.AssetCopier;

import net.welvitia.allcanadianlaws.LawsListActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads one category's laws on its own thread, then fills the list on the UI thread. A law type
 * is read from its file in the list archive, "bookmarks" from the saved bookmarks.
 */
public class LawsLoader implements Runnable {
    public LawsListActivity activity;
    public String folderPath, tempFilePath, fileName, category;

    public LawsLoader(LawsListActivity activity, String folderPath, String tempFilePath, String fileName, String category) {
        this.activity = activity;
        this.folderPath = folderPath;
        this.tempFilePath = tempFilePath;
        this.fileName = fileName;
        this.category = category;
    }

    @Override
    public void run() {
        final ArrayList<String> lines = new ArrayList<>();
        boolean isLoaded = true;
        boolean isBookmarks = category.equals("bookmarks");
        if (isBookmarks) {
            // Bookmarks are separated by "!", as the viewer saves them.
            String bookmarks = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("bookmarks", null);
            if (bookmarks != null) {
                lines.addAll(Arrays.asList(bookmarks.split("!")));
            }
        } else if (AssetCopier.copyToTemp(activity, "lists.d", folderPath)) {
            try {
                // tempFilePath must name the file copyToTemp just wrote, which is folderPath plus
                // ".temp"; the loader takes it from its caller and does not derive it.
                ZipFile zip = new ZipFile(tempFilePath);
                ZipEntry entry = zip.getEntry(fileName);
                if (entry != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        lines.add(line);
                    }
                    reader.close();
                } else {
                    // An archive with no entry of that name, as with category "none" in
                    // LawsListActivityTest, counts as a failed load with no lines.
                    isLoaded = false;
                }
                zip.close();
            } catch (IOException e) {
                Log.d("sssError", String.valueOf(e));
                isLoaded = false;
            }
            // The temporary copy is removed on both the success path and the IOException path.
            new File(tempFilePath).delete();
        } else {
            isLoaded = false;
        }

        final ArrayList<LawFile> laws = new ArrayList<>();
        for (String line : lines) {
            if (line.length() == 0) {
                continue;
            }
            // Fields are joined with "' " as in a bookmark: type, fileName, title, info, details,
            // section. A list line leaves out the type (its file's) and the section.
            String[] f = (isBookmarks ? line : category + "' " + line).split("' ", -1);
            laws.add(new LawFile(f[0], f[1], f[2], f[3], f[4], isBookmarks ? Integer.parseInt(f[5]) : 0));
        }
        // Copied to a final local because the Runnable below can only capture effectively final
        // variables, and isLoaded is reassigned above.
        final boolean isListLoaded = isLoaded;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!isListLoaded) {
                    Toast.makeText(activity, "Cant load laws", Toast.LENGTH_SHORT).show();
                }
                activity.lawList.addAll(laws);
                LawsListActivity.filterLaws(activity);
            }
        });
    }
}
