/*
 * One rating score with its label. The no-argument constructor leaves label null and rating at 0.
 */
package app.survey.model;

import java.io.Serializable;

public class RatingOption implements Serializable{
    public int rating;
    public String label;
    public RatingOption() {}
    public RatingOption(int newRating, String newLabel) {
        rating = newRating;
        label = newLabel;
    }
}
