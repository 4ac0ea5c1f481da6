package com.ixmera.android.edu720v1;

import android.app.Activity;

/**
 * Template screen: social items in an expanding list.
 */
public class ExpandableSocialListViewActivity extends Activity {

    public static class ItemInfo {
    }

    public static class Item {
        public final ItemInfo info;

        public Item(ItemInfo info) {
            this.info = info;
        }
    }
}
