package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateListsTest {

    @Test
    public void expandableListOpensAndClosesAGroup() {
        ExpandableListView list = Robolectric.buildActivity(ExpandableTravelListViewActivity.class).setup().get()
                .getExpandableListView();
        int rows = list.getCount();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(list.isGroupExpanded(0));
        assertEquals(rows + 1, list.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two hours past the old monuments", ((TextView) list.getChildAt(1)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(list.isGroupExpanded(0));
    }
}
