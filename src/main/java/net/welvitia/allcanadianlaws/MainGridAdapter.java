/*
 * Fills a GridView with one square text cell per string, sized to the grid's column width, and
 * reuses inflated cells through a ViewHolder stored as the view's tag. It also holds About, a
 * screen that shows HTML about-text and the app's version name.
 */
package net.welvitia.allcanadianlaws;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class MainGridAdapter extends ArrayAdapter<String> {
    /**
     * Layout inflated for each cell; it must contain a TextView with id text1.
     */
    public int rId;

    public MainGridAdapter(List<String> items, Context context, int resource) {
        super(context, resource, items);
        rId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View v=convertView;
        // Casting parent to GridView means this adapter only works inside a GridView.
        int width=((GridView)parent).getColumnWidth();
        String item = getItem(position);
        // A cell is inflated only when no recycled view is passed; recycled ones carry their
        // holder as the tag, so the text view is looked up once per cell.
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(rId, parent, false);
            holder.text = v.findViewById(R.id.text1);
            v.setTag(holder);
        } else {
            holder = (ViewHolder)v.getTag();
        }
        if (item != null) {
            holder.text.setText(item);
        }
        // Keep the cell square
        v.setLayoutParams(new AbsListView.LayoutParams(width,width));
        return v;
    }
    public static class ViewHolder {
        public TextView text;
    }

    public static class About extends AppCompatActivity {
        public Context context = this;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_about);
            String detailStr = getString(R.string.about_content);
            TextView version = findViewById(R.id.about_version);
            TextView detail = findViewById(R.id.about_description);
            // The flags overload of Html.fromHtml exists from API 24 (N); older devices use the
            // one-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                detail.setText(Html.fromHtml(detailStr, Html.FROM_HTML_MODE_LEGACY));
            } else {
                detail.setText(Html.fromHtml(detailStr));
            }
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Shows the version name prefixed with v, for example v1.2.
            version.setText(String.format("v%s", info.versionName));

        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            //noinspection SimplifiableIfStatement
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

    }
}
