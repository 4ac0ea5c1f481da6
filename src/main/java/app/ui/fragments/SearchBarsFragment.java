/*
 * Shows a list of six search bar titles and opens a screen for the tapped one. onCreate fills
 * titles, onCreateView binds them to the ListView through TitleAdapter, and onItemClick maps the
 * tapped position to an activity.
 */
package app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.ui.adapters.TitleAdapter;

import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.SearchBarMediaActivity;
import com.ixmera.android.edu720v1.SearchBarShopActivity;
import com.ixmera.android.edu720v1.SearchBarsActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchBarsFragment extends Fragment implements AdapterView.OnItemClickListener {
    public List<String> titles;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order here fixes the positions onItemClick tests, so reordering or inserting titles
        // changes which entries open which activity.
        titles = new ArrayList<>();
        titles.add("Dark Search Bar");
        titles.add("Light Search Bar");
        titles.add("Shop Search Bar");
        titles.add("Social Search Bar");
        titles.add("Media Search Bar");
        titles.add("Travel Search Bar");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_bars, container, false);


        listView = view.findViewById(R.id.list_view);

        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        TitleAdapter adapter = new TitleAdapter(requireActivity(), titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Position 2 is "Shop Search Bar" and position 4 is "Media Search Bar"; each has its own
        // activity and gets no extra. Positions 0, 1, 3 and 5 all open SearchBarsActivity.
        if (position == 2) {
            intent = new Intent(requireActivity(), SearchBarShopActivity.class);
        } else if (position == 4) {
            intent = new Intent(requireActivity(), SearchBarMediaActivity.class);
        } else {
            intent = new Intent(requireActivity(), SearchBarsActivity.class);
            // Passes the tapped title as a string extra under this key.
            intent.putExtra("com.ixmera.android.uiapptemplate.SearchBarsActivity", titles.get(position));
        }
        startActivity(intent);
    }
}
