// Stand-in for AppRatingDialog's RatingDialogListener under its obfuscated name.
package d.a.a.l;

public interface b {

    /** onPositiveButtonClicked. */
    void p(int rate, String comment);

    /** onNegativeButtonClicked. */
    void e();

    /** onNeutralButtonClicked. */
    void y();
}
