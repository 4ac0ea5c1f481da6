/*
 * Lists gallery slides passed in through the intent, rendered by CategoriesAdapter with an
 * optional layoutOnTop flag, and closes when the action bar's up arrow is tapped.
 */
package com.ixmera.android.edu720v1;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import app.survey.model.Slide;
import app.ui.adapters.CategoriesAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ImageGallerySubcategoryActivity extends AppCompatActivity {
    /**
     * Read from the parcelable list extra. It is empty when that key is absent, and it stays null
     * when the intent carries no extras at all, in which case null is what the adapter receives.
     */
    public ArrayList<Slide> galleryItems;

    /**
     * Set only when its extra is present, and false otherwise.
     */
    public boolean layoutOnTop;

    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        this.listView = findViewById(R.id.list_view);
        // getSupportActionBar is dereferenced directly, so the activity's theme must provide an
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.galleryItems = extras.containsKey("com.ixmera.android.uiapptemplate.ImageGallerySubcategoryActivity") ? extras.getParcelableArrayList("com.ixmera.android.uiapptemplate.ImageGallerySubcategoryActivity") : new ArrayList<>();
            if (extras.containsKey("com.ixmera.android.uiapptemplate.ImageGallerySubcategoryActivity.layoutOnTop")) {
                this.layoutOnTop = extras.getBoolean("com.ixmera.android.uiapptemplate.ImageGallerySubcategoryActivity.layoutOnTop", false);
            }
        }
        this.listView.setAdapter(new CategoriesAdapter(this, this.galleryItems, this.layoutOnTop));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity and returns to whatever started it. Any other item
        // falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
