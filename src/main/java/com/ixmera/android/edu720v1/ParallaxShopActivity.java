/*
 * Shop screen on a pull-to-zoom list filled from AppUtils.getShopItems. Its header holds like,
 * favorite and share controls, which only show a toast naming themselves when clicked. The support
 * action bar is hidden after the content is set.
 */
package com.ixmera.android.edu720v1;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmera.android.edu720v1.view.pzv.PullToZoomListViewEx;

import app.edu.client.core.adapters.ShopAdapter;
import app.ui.dialog.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

public class ParallaxShopActivity extends AppCompatActivity implements View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parallax_shop);

        TextView likeButton = findViewById(R.id.header_parallax_shop_like);
        TextView favoriteButton = findViewById(R.id.header_parallax_shop_favorite);
        TextView shareButton = findViewById(R.id.header_parallax_shop_share);

        // This activity is the single click listener for all three controls, and onClick picks the
        // branch by view id.
        likeButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        PullToZoomListViewEx listView = findViewById(R.id.paralax_shop_list_view);

        // Rows are drawn without dividers.
        listView.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        listView.setAdapter(new ShopAdapter(this, AppUtils.getShopItems()));

        // ActionBar

        getSupportActionBar().hide();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three header controls are ignored.
        switch (v.getId()) {
            case R.id.header_parallax_shop_like:
                Toast.makeText(this, "Like", Toast.LENGTH_SHORT).show();
                break;
            case R.id.header_parallax_shop_favorite:
                Toast.makeText(this, "Favorite", Toast.LENGTH_SHORT).show();
                break;
            case R.id.header_parallax_shop_share:
                Toast.makeText(this, "Share", Toast.LENGTH_SHORT).show();
                break;
        }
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
