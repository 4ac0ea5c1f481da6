/*
 * Holds one answer option of a question, built either from a Gson-parsed map or from plain values.
 * equals and hashCode both use all four fields, so two answers compare by value.
 */
package app.survey.model;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;

public class Answer implements Serializable {
    public int answerId;
    public int questionId;
    public String text;
    public boolean correct;

    /**
     * Gson parses JSON numbers as Double, hence the Double casts. The keys "id",
     * "anketa_pitanje_id" and "tacno" must be present, and only the string "D" in "tacno" gives
     * true.
     */
    public Answer(LinkedTreeMap<String, Object> data) {
        answerId = ((Double) data.get("id")).intValue();
        text = (String) data.get("vrijednost_prikaz");
        questionId = ((Double) data.get("anketa_pitanje_id")).intValue();
        correct = data.get("tacno").equals("D");
    }

    public Answer(int id, int questId, String answerText, boolean correctAnswer){
        answerId = id;
        questionId = questId;
        text = answerText;
        correct = correctAnswer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Answer.class != o.getClass()) return false;

        Answer answer = (Answer) o;

        if (answerId != answer.answerId) return false;
        if (questionId != answer.questionId) return false;
        if (correct != answer.correct) return false;
        return text != null ? text.equals(answer.text) : answer.text == null;

    }

    @Override
    public int hashCode() {
        int result = answerId;
        result = 31 * result + questionId;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (correct ? 1 : 0);
        return result;
    }
}
