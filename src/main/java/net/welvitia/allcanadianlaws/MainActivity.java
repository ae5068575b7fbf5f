/*
 * Shows the launcher grid, labelled from the categories string array, and turns a tap into the
 * next screen. The tap index picks both the CATEGORIES code and the label, so the array's order
 * must match CATEGORIES; cells past its end open About.
 */
package net.welvitia.allcanadianlaws;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The start: a grid of the law types, then Bookmarks and About.
 */
public class MainActivity extends AppCompatActivity {
    // The category of each cell but the last, About
    public static final String[] CATEGORIES = {"act", "reg", "ann", "const", "bookmarks"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // final so the click listener below can read the labels.
        final List<String> items = Arrays.asList(getResources().getStringArray(R.array.categories));
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new MainGridAdapter(items, this, R.layout.grid_cell));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p, View v, int index, long id) {
                // Example: index 1 starts LawsListActivity with cat "reg" and title "Regulations";
                // index 5 lies past the five codes and opens About.
                if (index < CATEGORIES.length) {
                    Intent intent = new Intent(MainActivity.this, LawsListActivity.class);
                    intent.putExtra("cat", CATEGORIES[index]);
                    intent.putExtra("title", items.get(index));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MainActivity.this, MainGridAdapter.About.class));
                }
            }
        });
    }
}
