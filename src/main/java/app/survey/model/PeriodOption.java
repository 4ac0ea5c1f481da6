/*
 * Pairs a period code with its display label; nothing here checks that the code is one of the
 * listed values.
 */
package app.survey.model;

/**
 * A period choice of the leaderboard search: code -1 is the whole year, 1 to 4 the quarters and 5
 * and 6 the half-years. The label is what the spinner shows.
 */
public class PeriodOption {
    public int code;
    public String label;

    public PeriodOption(int newCode, String newLabel) {
        code = newCode;
        label = newLabel;
    }

    /**
     * ArrayAdapter renders each entry with toString, so the label is the text that appears.
     */
    @Override
    public String toString() {
        return label;
    }
}
