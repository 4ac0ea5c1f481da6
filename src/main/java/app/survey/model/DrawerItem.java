/*
 * Plain holder of three ints set by the constructor; nothing here checks their values.
 */
package app.survey.model;

/**
 * A navigation drawer row: the string resources of its icon glyph and title, and its id. The
 * fields stay public and mutable.
 */
public class DrawerItem {
    public DrawerItem (int newIcon, int newTitle, int newId) {
        icon = newIcon;
        title = newTitle;
        id = newId;
    }
    public int icon;
    public int title;
    public int id;
}
