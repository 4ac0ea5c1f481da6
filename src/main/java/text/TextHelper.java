/*
 * Static one-line helpers for string concatenation, building strings on a caller's StringBuilder,
 * logging warnings, mapping a value between ranges, and adding model items to lists. The add
 * helpers add the given item, then return a fresh object for the caller to fill next. The builder
 * helpers change the builder passed in, so its content keeps growing across calls.
 */
package text;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ixmera.android.edu720v1.ExpandableMediaListViewActivity;
import com.ixmera.android.edu720v1.ExpandableSocialListViewActivity;
import com.ixmera.android.edu720v1.ExpandableTravelListViewActivity;

import app.survey.model.DrawerItem;
import app.survey.model.Slide;
import app.survey.model.SlideSection;

import d.f.a.a.j.s.i.m_2;
import d.f.a.c.h.h.l0;

import f.s.c.s;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {
    /**
     * Shifts value by from, scales it, then adds offset. mapRange(5, 2, 10, 1) gives (5 - 2) * 10
     * + 1 = 31.
     */
    public static float mapRange(float value, float from, float scale, float offset) {
        return ((value - from) * scale) + offset;
    }

    /**
     * Adds the finished item, then returns a new Item built from info for the next entry.
     */
    public static ExpandableMediaListViewActivity.Item addMediaItem(List list, ExpandableMediaListViewActivity.Item item, ExpandableMediaListViewActivity.ItemInfo info) {
        list.add(item);
        return new ExpandableMediaListViewActivity.Item(info);
    }

    /**
     * The fragment is turned into text by string concatenation; a null fragment becomes "null".
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Returns the builder's whole content, not just the appended part. A builder holding "x" with
     * 3 and "y" returns "x3y" and keeps it.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String str) {
        builder.append(value);
        builder.append(str);
        return builder.toString();
    }

    /**
     * Appends to the caller's builder and returns its full content. A builder holding "a" with "b"
     * and "c" returns "abc".
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Adds the parser's current position description before str, for messages that say where in
     * the XML input they arose.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String str) {
        builder.append(parser.getPositionDescription());
        builder.append(str);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Yields a builder holding prefix, the decimal value and suffix: ("id=", 7, ";") gives
     * "id=7;".
     */
    public static StringBuilder newBuilderWithParts(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Adds the finished item, then returns a new Item built from info for the next entry.
     */
    public static ExpandableSocialListViewActivity.Item addSocialItem(List list, ExpandableSocialListViewActivity.Item item, ExpandableSocialListViewActivity.ItemInfo info) {
        list.add(item);
        return new ExpandableSocialListViewActivity.Item(info);
    }

    /**
     * Adds a DrawerItem with the string resources of its icon and title, and its id.
     */
    public static void addDrawerItem(int icon, int title, int id, List list) {
        list.add(new DrawerItem(icon, title, id));
    }

    /**
     * Writes the builder's whole content at warning level under tag. The builder keeps the
     * appended text afterwards.
     */
    public static void logTwo(StringBuilder builder, String first, String second, String tag) {
        builder.append(first);
        builder.append(second);
        Log.w(tag, builder.toString());
    }

    public static void logThree(StringBuilder builder, String first, String second, String third, String tag) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        Log.w(tag, builder.toString());
    }

    /**
     * Adds the finished item, then returns a new Item built from info for the next entry.
     */
    public static ExpandableTravelListViewActivity.Item addTravelItem(List list, ExpandableTravelListViewActivity.Item item, ExpandableTravelListViewActivity.ItemInfo info) {
        list.add(item);
        return new ExpandableTravelListViewActivity.Item(info);
    }

    /**
     * Adds the section and returns a new empty SlideSection. The same pattern holds for addSlide
     * below.
     */
    public static SlideSection addSection(ArrayList list, SlideSection section) {
        list.add(section);
        return new SlideSection();
    }

    public static Slide addSlide(ArrayList list, Slide slide) {
        list.add(slide);
        return new Slide();
    }

    /**
     * Calls m_2.O0 with value.name(), count and the list before the lookup. list.get throws
     * IndexOutOfBoundsException when index is outside the list.
     */
    public static Object getListItem(l0 value, int count, List list, int index) {
        m_2.O0(value.name(), count, list);
        return list.get(index);
    }

    /**
     * Appends record.r() to the builder and returns the builder's full content.
     */
    public static String appendRecord(s record, StringBuilder builder) {
        builder.append(record.r());
        return builder.toString();
    }

    /**
     * Numbers are appended in decimal: concatInt("n", -3) gives "n-3".
     */
    public static String concatInt(String str, int value) {
        return str + value;
    }

    public static String concatLong(String str, long value) {
        return str + value;
    }
}
