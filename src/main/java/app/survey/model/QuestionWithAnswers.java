/*
 * Pairs a question with its choice list, so both move together when sorted.
 */
package app.survey.model;

import java.util.LinkedList;

public class QuestionWithAnswers {
    public QuestionWithAnswers (Question newQuestion, LinkedList<Boolean> newAnswers) {
        question = newQuestion;
        answers = newAnswers;
    }
    public Question question;
    public LinkedList<Boolean> answers;
}
