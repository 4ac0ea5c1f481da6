/*
 * Shows profile sample titles as an expanding list. Each title is paired by index with an entry of
 * social_texts, the pairs pass through TextHelper.addSocialItem into items, and every entry of
 * items becomes a group whose one child shows its text.
 */
package com.ixmera.android.edu720v1;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.widget.SimpleExpandableListAdapter;

import app.ui.dialog.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import text.TextHelper;

/**
 * Template screen: social items in an expanding list. Tapping a row opens or closes it.
 */
public class ExpandableSocialListViewActivity extends ExpandableListActivity {

    /**
     * Its order is the order of the groups on screen.
     */
    public ArrayList<Item> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<app.survey.model.Item> sample = AppUtils.getProfileItems();
        String[] titles = new String[sample.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = sample.get(i).title;
        }
        String[] texts = getResources().getStringArray(R.array.social_texts);
        // The first pair seeds the carried item, so an empty sample, or fewer texts than titles,
        // makes the array reads throw.
        Item item = new Item(new ItemInfo(titles[0], texts[0]));
        for (int i = 1; i < titles.length; i++) {
            // The helper's return value is carried into the next step; with three titles it runs
            // for indexes 1 and 2.
            item = TextHelper.addSocialItem(items, item, new ItemInfo(titles[i], texts[i]));
        }
        // The item carried out of the loop is appended last; with one title it is the only entry.
        items.add(item);

        // One group per item; its only child is the item's text.
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (Item row : items) {
            groups.add(Collections.singletonMap("text", row.info.title));
            children.add(Collections.singletonList(Collections.singletonMap("text", row.info.text)));
        }
        String[] from = {"text"};
        int[] to = {android.R.id.text1};
        setListAdapter(new SimpleExpandableListAdapter(this, groups, android.R.layout.simple_expandable_list_item_1,
                from, to, children, android.R.layout.simple_list_item_1, from, to));
    }

    public static class ItemInfo {
        public final String title;
        public final String text;

        public ItemInfo(String title, String text) {
            this.title = title;
            this.text = text;
        }
    }

    public static class Item {
        public final ItemInfo info;

        public Item(ItemInfo info) {
            this.info = info;
        }
    }
}
