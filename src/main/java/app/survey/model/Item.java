package app.survey.model;

public class Item {
    public long id;
    public String code;
    public String title;
    public int position;
    public Item() {}
    public Item(long newId, String newCode, String newTitle, int newPosition) {
        id = newId;
        code = newCode;
        title = newTitle;
        position = newPosition;
    }
    @Override
    public String toString() {
        return title;
    }
}
