package app.survey.model;

/**
 * Holds three ints given at construction. The fields stay public and mutable.
 */
public class Progress {
    public Progress (int newFirst, int newSecond, int newThird) {
        first = newFirst;
        second = newSecond;
        third = newThird;
    }
    public int first;
    public int second;
    public int third;
}
