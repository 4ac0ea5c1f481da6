/*
 * Shows a list of three splash screen titles and opens SplashScreensActivity for the tapped one.
 * onCreate fills titles, onCreateView binds them to the ListView through TitleAdapter, and
 * onItemClick sends the tapped title along in the Intent.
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
import com.ixmera.android.edu720v1.SplashScreensActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashScreensFragment extends Fragment implements AdapterView.OnItemClickListener {
    public List<String> titles;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Positions from onItemClick index straight into this list, so it must hold an entry for
        // each row the adapter shows.
        titles = new ArrayList<>();
        titles.add("Fade in + Ken Burns");
        titles.add("Down + Ken Burns");
        titles.add("Down + fade in + Ken Burns");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_screens, container, false);
        listView = view.findViewById(R.id.list_view);

        TitleAdapter adapter = new TitleAdapter(requireActivity(), titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every position opens the same activity; only the extra differs.
        Intent intent = new Intent(requireActivity(), SplashScreensActivity.class);
        // For example, tapping position 1 sends "Down + Ken Burns" under this key.
        intent.putExtra("com.ixmera.android.uiapptemplate.SplashScreensActivity", titles.get(position));
        startActivity(intent);
    }
}
