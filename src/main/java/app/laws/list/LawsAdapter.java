/*
 * Feeds LawFile entries from an ArrayAdapter into law_row rows, writing each law's title and info
 * into the row's two text views.
 */
package app.laws.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.welvitia.allcanadianlaws.R;

import java.util.ArrayList;

/**
 * One row a law: its title and info.
 */
public class LawsAdapter extends ArrayAdapter<LawFile> {

    public LawsAdapter(ArrayList<LawFile> laws, Context context) {
        super(context, R.layout.law_row, laws);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Recycled rows arrive as convertView and are only refilled; a new row is inflated just
        // when none is given, unattached, since the list adds it itself.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.law_row, parent, false);
        }
        LawFile law = getItem(position);
        ((TextView) v.findViewById(R.id.title)).setText(law.title);
        ((TextView) v.findViewById(R.id.info)).setText(law.info);
        return v;
    }
}
