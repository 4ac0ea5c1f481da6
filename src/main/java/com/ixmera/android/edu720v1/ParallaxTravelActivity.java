/*
 * Travel screen: a pull-to-zoom list without dividers, filled through TravelAdapter with six
 * hard-coded entries. The support action bar is hidden.
 */
package com.ixmera.android.edu720v1;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.ixmera.android.edu720v1.view.pzv.PullToZoomListViewEx;

import app.edu.client.core.adapters.TravelAdapter;
import app.survey.model.Item;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ParallaxTravelActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parallax_travel);


        PullToZoomListViewEx listView = findViewById(R.id.paralax_travel_list_view);

        listView.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // Six fixed items whose first argument runs from 0 to 5. Each has an empty second
        // argument, a display name and the same icon string resource.
        ArrayList<Item> items = new ArrayList<Item>();
        items.add(new Item(0,"","Joe's restaurant", R.string.fontello_heart_empty));
        items.add(new Item(1,"","Good restaurant",R.string.fontello_heart_empty));
        items.add(new Item(2,"","Express restaurant",R.string.fontello_heart_empty));
        items.add(new Item(3,"","Mine restaurant",R.string.fontello_heart_empty));
        items.add(new Item(4,"","Love restaurant",R.string.fontello_heart_empty));
        items.add(new Item(5,"","Story restaurant",R.string.fontello_heart_empty));
        listView.setAdapter(new TravelAdapter(this, items));

        // ActionBar

        getSupportActionBar().hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The up button finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
