/*
 * Streams one bundled asset into a file on disk and reports the outcome as a boolean, logging an
 * IOException instead of throwing it.
 */
package app.common.assets.io;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a bundled asset to a temporary file.
 */
public class AssetCopier {
    // Writes the asset to folderPath plus ".temp"; false when the asset is not there or the copy fails.
    public static boolean copyToTemp(Context context, String assetName, String folderPath) {
        try {
            InputStream in = context.getAssets().open(assetName);
            FileOutputStream out = new FileOutputStream(folderPath + ".temp");
            byte[] buffer = new byte[1024];
            int count;
            // read gives -1 only at end of stream, and just count bytes are written, so a short
            // last chunk carries no stale buffer bytes.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            Log.d("sssCopyError", String.valueOf(e));
            return false;
        }
    }
}
