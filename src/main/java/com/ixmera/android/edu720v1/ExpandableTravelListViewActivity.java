package com.ixmera.android.edu720v1;

import android.app.Activity;

/**
 * Template screen: travel items in an expanding list.
 */
public class ExpandableTravelListViewActivity extends Activity {

    public static class ItemInfo {
    }

    public static class Item {
        public final ItemInfo info;

        public Item(ItemInfo info) {
            this.info = info;
        }
    }
}
