/*
 * A simple list item. toString returns title, so converting an Item to a string shows its title,
 * or null when it is unset.
 */
package app.survey.model;

public class Item {
    public long id;
    public String imageUrl;
    public String title;
    public int icon;
    public Item() {}
    public Item(long newId, String newImageUrl, String newTitle, int newIcon) {
        id = newId;
        imageUrl = newImageUrl;
        title = newTitle;
        icon = newIcon;
    }
    @Override
    public String toString() {
        return title;
    }
}
