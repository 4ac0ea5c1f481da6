/*
 * A question's text with its answer list. The question id comes from the first answer passed to
 * setAnswers.
 */
package app.survey.model;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable{
    public int questionId;
    public String text;
    public List<Answer> answers;
    public boolean skipped;
    public Question(int id, String newText) {
        text = newText;
    }
    /**
     * Returns the index of the first correct answer, or -1 if none is marked. Answers must be set
     * first.
     */
    public int findCorrectIndex() {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).correct) {
                return i;
            }
        }
        return -1;
    }
    public void setAnswers (List<Answer> answerList) {
        answers = answerList;
        if (answers.size() != 0) {
            questionId = answers.get(0).questionId;
        }
    }
}
