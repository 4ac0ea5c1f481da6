/*
 * Holds a mutable key string and value string together.
 */
package app.survey.model;

public class StringPair {
    public StringPair (String first, String second) {
        key = first;
        value = second;
    }
    public String key;
    public String value;
}
