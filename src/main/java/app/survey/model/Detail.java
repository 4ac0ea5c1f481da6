package app.survey.model;

/**
 * Plain holder with no constructor. Strings start null and id starts at 0.
 */
public class Detail {
    public int id;
    public String content;
    public String url;
    public String title;
    public String createdAt;
}
