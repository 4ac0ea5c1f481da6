/*
 * Search screen that filters the titles of items from AppUtils.getProfileItems as the user types.
 * After each edit the trimmed text is matched against every title as a case-insensitive substring.
 * The matches go to a fresh SearchAdapter, and empty text removes the adapter. The clear button,
 * the filter arrow, four filter toggles and the microphone all share onClick, which tells them
 * apart by view id. The toggles and the arrow change only their own glyphs and the filter panel's
 * visibility; the filtering reads none of them.
 */
package com.ixmera.android.edu720v1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.adapters.SearchAdapter;
import app.survey.model.Item;
import app.ui.dialog.AppUtils;

import java.util.ArrayList;

public class SearchBarMediaActivity extends Activity implements View.OnClickListener{

    public EditText searchField;
    public TextView clearButton;
    public View micButton;

    public ListView resultsList;
    /**
     * Loaded once in onCreate, and every search runs over this list.
     */
    public ArrayList<Item> songs;

    public TextView songFilterView;
    public TextView albumFilterView;
    public TextView artistFilterView;
    public TextView genreFilterView;
    public TextView filtersArrowView;
    public LinearLayout filtersLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_bar_media);

        songFilterView = findViewById(R.id.activity_search_bar_media_song);
        albumFilterView = findViewById(R.id.activity_search_bar_media_album);
        artistFilterView = findViewById(R.id.activity_search_bar_media_artist);
        genreFilterView = findViewById(R.id.activity_search_bar_media_genre);
        filtersArrowView = findViewById(R.id.activity_search_bar_media_arrow);
        filtersLayout = findViewById(R.id.activity_search_bar_media_filters_layout);

        songFilterView.setOnClickListener(this);
        albumFilterView.setOnClickListener(this);
        artistFilterView.setOnClickListener(this);
        genreFilterView.setOnClickListener(this);
        filtersArrowView.setOnClickListener(this);


        searchField = findViewById(R.id.search_field);
        clearButton = findViewById(R.id.search_x);
        micButton = findViewById(R.id.search_microfon);
        resultsList = findViewById(R.id.list_view);

        songs = AppUtils.getProfileItems();

        clearButton.setOnClickListener(this);
        micButton.setOnClickListener(this);

        // Only afterTextChanged does any work; the other two callbacks are empty.
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are dropped, so "  lo " searches for "lo" and
                // matches a title such as "Hello".
                String text = s.toString().trim();

                ArrayList<String> filteredSongs = new ArrayList<String>();

                for (Item song : songs)
                {
                    // Both sides are lowercased with the device's default locale, which the
                    // DefaultLocale suppression above accepts.
                    if (song.title.toLowerCase().contains(text.toLowerCase()))
                        filteredSongs.add(song.title);
                }

                // The loop above also runs for empty text, where every title matches, but that
                // result is discarded here.
                if (text.isEmpty())
                {
                    resultsList.setAdapter(null);
                    // The clear button shows one glyph while the field is empty and the other
                    // while it has text.
                    clearButton.setText(R.string.fontello_x_mark);
                }
                else
                {
                    resultsList.setAdapter(new SearchAdapter(SearchBarMediaActivity.this, filteredSongs));
                    clearButton.setText(R.string.fontello_x_mark_masked);
                }
           }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_x:
                // Setting null text empties the field. That fires afterTextChanged, which clears
                // the list and resets the clear button glyph.
                searchField.setText(null);
                break;
            case R.id.activity_search_bar_media_arrow:
                // The panel and the chevron are flipped separately, each from its own current
                // state.
                if (filtersLayout.getVisibility() == View.VISIBLE) {
                    filtersLayout.setVisibility(View.GONE);
                } else {
                    filtersLayout.setVisibility(View.VISIBLE);
                }

                // The chevron keeps its state only in its text: the up glyph becomes down, and any
                // other text becomes up.
                if (getString(R.string.material_icon_chevron_up).contentEquals(filtersArrowView.getText())) {
                    filtersArrowView.setText(getString(R.string.material_icon_chevron_down));
                } else {
                    filtersArrowView.setText(getString(R.string.material_icon_chevron_up));
                }

                break;
            case R.id.activity_search_bar_media_song:
                // Each filter toggle keeps its state only in its text: the empty check becomes the
                // full check, and any other text becomes the empty check. The album, artist and
                // genre branches repeat this pattern on their own views.
                if (getString(R.string.material_icon_check_empty).contentEquals(songFilterView.getText())) {
                    songFilterView.setText(getString(R.string.material_icon_checked_full));
                } else {
                    songFilterView.setText(getString(R.string.material_icon_check_empty));
                }
                break;
            case R.id.activity_search_bar_media_album:
                if (getString(R.string.material_icon_check_empty).contentEquals(albumFilterView.getText())) {
                    albumFilterView.setText(getString(R.string.material_icon_checked_full));
                } else {
                    albumFilterView.setText(getString(R.string.material_icon_check_empty));
                }
                break;
            case R.id.activity_search_bar_media_artist:
                if (getString(R.string.material_icon_check_empty).contentEquals(artistFilterView.getText())) {
                    artistFilterView.setText(getString(R.string.material_icon_checked_full));
                } else {
                    artistFilterView.setText(getString(R.string.material_icon_check_empty));
                }
                break;
            case R.id.activity_search_bar_media_genre:
                if (getString(R.string.material_icon_check_empty).contentEquals(genreFilterView.getText())) {
                    genreFilterView.setText(getString(R.string.material_icon_checked_full));
                } else {
                    genreFilterView.setText(getString(R.string.material_icon_check_empty));
                }
                break;
            case R.id.search_microfon:
                // Voice search only shows a long toast.
                Toast.makeText(this, "Implement voice search", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
