/*
 * Shows a media screen built on a pull-to-zoom list filled from AppUtils.getProfileItems. Its
 * header holds like, favorite, share, previous, play and next controls. All six controls share
 * this activity as their click listener, and onClick only shows a short toast naming the control
 * pressed. The support action bar is hidden once the content is set.
 */
package com.ixmera.android.edu720v1;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmera.android.edu720v1.view.pzv.PullToZoomListViewEx;

import app.edu.client.core.adapters.MediaAdapter;
import app.ui.dialog.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

public class ParallaxMediaActivity extends AppCompatActivity implements View.OnClickListener {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parallax_media);

        TextView likeButton = findViewById(R.id.header_parallax_media_like);
        TextView favoriteButton = findViewById(R.id.header_parallax_media_favorite);
        TextView shareButton = findViewById(R.id.header_parallax_media_share);

        TextView previousButton = findViewById(R.id.header_parallax_media_previous);
        TextView playButton = findViewById(R.id.header_parallax_media_play);
        TextView nextButton = findViewById(R.id.header_parallax_media_next);

        // One listener instance serves all six views, and onClick tells them apart by view id.
        likeButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        previousButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        PullToZoomListViewEx listView = findViewById(R.id.paralax_media_list_view);

        // Rows are drawn without divider lines.
        listView.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        listView.setAdapter(new MediaAdapter(this, AppUtils.getProfileItems()));

        // ActionBar

        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.header_parallax_media_like:
                Toast.makeText(this, "Like", Toast.LENGTH_SHORT).show();
                break;
            case R.id.header_parallax_media_favorite:
                Toast.makeText(this, "Favorite", Toast.LENGTH_SHORT).show();
                break;
            case R.id.header_parallax_media_share:
                Toast.makeText(this, "Share", Toast.LENGTH_SHORT).show();
                break;
            case R.id.header_parallax_media_previous:
                Toast.makeText(this, "Previous", Toast.LENGTH_SHORT).show();
                break;
            case R.id.header_parallax_media_play:
                Toast.makeText(this, "Play ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.header_parallax_media_next:
                Toast.makeText(this, "Next", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The up button finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
