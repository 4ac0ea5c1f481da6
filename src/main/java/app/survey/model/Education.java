/*
 * Turns one Gson-parsed map into a survey with its NPS, rating and slide settings, then scores and
 * packages the user's choices. The constructor leaves questions empty. Choices are a list per
 * question, each holding one boolean per answer option in that question's answer order.
 * markSkipped flags the questions whose indexes were not answered, and sortQuestions reads those
 * flags to push skipped questions and their choice lists to the end. allCorrect, findIncorrect and
 * buildPayload pair each choice list with the question at the same index, so both lists must stay
 * aligned.
 */
package app.survey.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

public class Education implements Serializable{
    public double surveyId;

    public LinkedList<Question> questions = new LinkedList<Question>();
    public LinkedList<String> slides = new LinkedList<>();
    public LinkedList<RatingOption> ratingOptions = new LinkedList<>();

    public boolean ratingEnabled;
    public boolean ratingDone;

    public String description;

    public boolean npsEnabled;
    public boolean npsShowBeforeEducation;
    public boolean npsDone;
    public boolean completed;
    public String npsDescription;
    public String npsText;
    public String npsDescriptionLow;
    public String npsDescriptionMid;
    public String npsDescriptionHigh;
    public String npsCommentPlaceholder;
    public String npsProgressLow;
    public String npsProgressMidLow;
    public String npsProgressMidHigh;
    public String npsProgressHigh;

    public boolean canSlideReverse;

    public String name;
    public String videoUrl;
    /**
     * Defaults to 1 when absent; slides are copied only when this is 2.
     */
    public int source;
    /** "video_vrsta": 3 is a timed test without a video. */
    public int type;

    public double durationMinutes;

    /**
     * sortQuestions reorders anything only when this is above 0.
     */
    public int sortLevel = 0;

    /**
     * Each optional key is null-checked and defaulted: flags to false, texts to an empty string,
     * source to 1 and duration to 60. "id" has no check and must be a JSON number, since it is
     * unboxed directly.
     */
    public Education (LinkedTreeMap<String, Object> resource) {
        Log.d("EDUCATION DEBUG", resource.toString());
        surveyId = (double) resource.get("id");
        name = (String) resource.get("naziv");
        videoUrl = (String) resource.get("video_url");

        Object typeObject = resource.get("video_vrsta");
        if (typeObject == null) {
            type = 0;
        }
        else {
            // Gson yields a Double and the cast truncates it, so 3.0 becomes 3.
            type = (int) ((double) resource.get("video_vrsta"));
        }

        Object npsEnabledObject = resource.get("nps_enabled");
        Object npsShowBeforeEducationObject = resource.get("nps_show_before_education");
        Object npsTextObject = resource.get("nps_tekst");
        Object npsDescriptionObject = resource.get("nps_opis");
        Object npsDescriptionLowObject = resource.get("nps_opis_ocjena_0_6");
        Object npsDescriptionMidObject = resource.get("nps_opis_ocjena_7_8");
        Object npsDescriptionHighObject = resource.get("nps_opis_ocjena_9_10");
        Object npsCommentPlaceholderObject = resource.get("nps_komentar_placeholder");
        Object npsProgressLowObject = resource.get("nps_progress_0_25");
        Object npsProgressMidLowObject = resource.get("nps_progress_25_50");
        Object npsProgressMidHighObject = resource.get("nps_progress_50_75");
        Object npsProgressHighObject = resource.get("nps_progress_75_100");

        Object npsDoneObject = resource.get("nps_done");
        Object completedObject = resource.get("kompletirano");
        Object canSlideReverseObject = resource.get("can_slide_reverse");
        Object sourceObject = resource.get("source");

        Object ratingEnabledObject = resource.get("rating_enabled");
        Object ratingDoneObject = resource.get("rating_done");

        Object durationObject = resource.get("edukacija_trajanje");

        Object descriptionObject = resource.get("opis");

        if (npsEnabledObject == null) {
            npsEnabled = false;
        }
        else {
            // Flags like this one compare against the string "D"; any other value, including a
            // JSON boolean, gives false.
            npsEnabled = npsEnabledObject.equals("D");
        }
        if (npsShowBeforeEducationObject == null) {
            npsShowBeforeEducation = false;
        }
        else {
            npsShowBeforeEducation = npsShowBeforeEducationObject.equals("D");
        }
        if (npsDoneObject == null) {
            npsDone = false;
        }
        else {
            // Unlike the "D" flags, nps_done and rating_done must be the JSON boolean true; the
            // string "D" gives false here.
            npsDone = npsDoneObject.equals(true);
        }
        if (completedObject == null) {
            completed = false;
        }
        else {
            // A numeric string, as in the history rows: nonzero means completed.
            completed = Integer.valueOf((String) completedObject) != 0;
        }
        if (sourceObject == null) {
            source = 1;
        }
        else {
            // Gson yields a Double here as well, which the cast truncates.
            source = (int) (double)sourceObject;
        }
        if (canSlideReverseObject == null) {
            canSlideReverse = false;
        }
        else {
            canSlideReverse = canSlideReverseObject.equals("D");
        }
        if (ratingDoneObject == null) {
            ratingDone = false;
        }
        else {
            ratingDone = ratingDoneObject.equals(true);
        }
        if (ratingEnabledObject == null) {
            ratingEnabled = false;
        }
        else {
            ratingEnabled = ratingEnabledObject.equals("D");
        }
        // Missing or zero duration falls back to 60
        if (durationObject == null) {
            durationMinutes = 60;
        }
        else {
            // A fractional value such as 12.5 is kept as it is.
            durationMinutes = (double) durationObject;
            if (durationMinutes == 0) {
                durationMinutes = 60;
            }
        }
        // These text fields fall back to an empty string rather than null, so reading them after
        // construction never meets null.
        if (descriptionObject == null) {
            description = "";
        }
        else {
            description = (String) descriptionObject;
        }
        if (npsDescriptionObject == null) {
            npsDescription = "";
        }
        else {
            npsDescription = (String) npsDescriptionObject;
        }
        if (npsTextObject == null) {
            npsText = "";
        }
        else {
            npsText = (String) npsTextObject;
        }
        if (npsDescriptionLowObject == null) {
            npsDescriptionLow = "";
        }
        else {
            npsDescriptionLow = (String) npsDescriptionLowObject;
        }
        if (npsDescriptionMidObject == null) {
            npsDescriptionMid = "";
        }
        else {
            npsDescriptionMid = (String) npsDescriptionMidObject;
        }
        if (npsDescriptionHighObject == null) {
            npsDescriptionHigh = "";
        }
        else {
            npsDescriptionHigh = (String) npsDescriptionHighObject;
        }
        if (npsCommentPlaceholderObject == null) {
            npsCommentPlaceholder = "";
        }
        else {
            npsCommentPlaceholder = (String) npsCommentPlaceholderObject;
        }
        if (npsProgressLowObject == null) {
            npsProgressLow = "";
        }
        else {
            npsProgressLow = (String) npsProgressLowObject;
        }
        if (npsProgressMidLowObject == null) {
            npsProgressMidLow = "";
        }
        else {
            npsProgressMidLow = (String) npsProgressMidLowObject;
        }
        if (npsProgressMidHighObject == null) {
            npsProgressMidHigh = "";
        }
        else {
            npsProgressMidHigh = (String) npsProgressMidHighObject;
        }
        if (npsProgressHighObject == null) {
            npsProgressHigh = "";
        }
        else {
            npsProgressHigh = (String) npsProgressHighObject;
        }

        // Gson parses JSON arrays as ArrayList. The list is copied only when source is 2, and then
        // "slides" must be present, since addAll on null throws NullPointerException.
        ArrayList<String> slidesArr = (ArrayList<String>) resource.get("slides");
        if (source == 2) {
            slides.addAll(slidesArr);
        }

        // Builds 11 options, rated 0 to 10, from the keys nps_opis_ocjena_0 to nps_opis_ocjena_10;
        // a missing key gives a null label. These per-score keys differ from the range keys read
        // above.
        for (int i = 0; i < 11; i++) {
            String option = (String) resource.get("nps_opis_ocjena_" + String.valueOf(i));
            ratingOptions.add(new RatingOption(i, option));
        }
    }
    /**
     * Checks only that the option at each question's correct index is chosen; extra chosen options
     * are ignored. Example: correct indexes 1 and 0 with choices [[false,true],[true,true]] give
     * true. Each question needs a correct answer, because index -1 makes get throw, and answers
     * needs at least one list per question.
     */
    public boolean allCorrect(LinkedList<LinkedList<Boolean>> answers) {
        boolean correct = true;
        for (int i = 0; i < questions.size(); i++) {
            int correctIndex = questions.get(i).findCorrectIndex();
            if (!answers.get(i).get(correctIndex)) {
                correct = false;
                break;
            }
        }
        return correct;
    }
    /**
     * Applies the same test as allCorrect but collects every failing question index in ascending
     * order. An empty result matches allCorrect returning true.
     */
    public LinkedList<Integer> findIncorrect(LinkedList<LinkedList<Boolean>> answers) {
        LinkedList<Integer> result = new LinkedList<>();
        for (int i = 0; i < questions.size(); i++) {
            int correctIndex = questions.get(i).findCorrectIndex();
            if (!answers.get(i).get(correctIndex)) {
                result.add(i);
            }
        }
        return result;
    }
    // Moves skipped questions (and their answers) to the end
    public LinkedList<LinkedList<Boolean>> sortQuestions(LinkedList<LinkedList<Boolean>> answers) {
        // When sortLevel is 0 or below, returns a new list with the same choice lists in the same
        // order and leaves questions untouched.
        LinkedList<LinkedList<Boolean>> finalAnswers = new LinkedList<>();
        if (sortLevel > 0) {
            // Pairing each question with its choice list before sorting keeps them together. The
            // returned list, not the argument, matches the new question order, so callers must use
            // it.
            LinkedList<QuestionWithAnswers> arr = new LinkedList<>();
            int i = 0;
            for (Question q : questions) {
                arr.add(new QuestionWithAnswers(q, answers.get(i)));
                i++;
            }
            // Collections.sort is stable, so each group keeps its original order. With skipped
            // flags [true,false,true,false], the new order is 1, 3, 0, 2.
            Collections.sort(arr, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    QuestionWithAnswers firstQuestion = ((QuestionWithAnswers)lhs);
                    QuestionWithAnswers secondQuestion = ((QuestionWithAnswers)rhs);

                    int relation = 0;

                    // Returns 0 when both have the same flag, 1 when only the left one is skipped
                    // and -1 when only the right one is, so unskipped questions come first.
                    if (firstQuestion.question.skipped && secondQuestion.question.skipped || !firstQuestion.question.skipped && !secondQuestion.question.skipped) {
                        relation = 0;
                    }
                    else if (firstQuestion.question.skipped && !secondQuestion.question.skipped) {
                        relation = 1;
                    }
                    else if (!firstQuestion.question.skipped && secondQuestion.question.skipped) {
                        relation = -1;
                    }

                    return relation;
                }
            });
            for (QuestionWithAnswers item : arr) {
                finalAnswers.add(item.answers);
            }
            // Sorting questions in place by the same stable rule yields the same permutation as
            // the pairs above, which keeps questions and finalAnswers aligned.
            Collections.sort(questions, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    Question firstQuestion = ((Question)lhs);
                    Question secondQuestion = ((Question)rhs);

                    int relation = 0;

                    if (firstQuestion.skipped && secondQuestion.skipped || !firstQuestion.skipped && !secondQuestion.skipped) {
                        relation = 0;
                    }
                    else if (firstQuestion.skipped && !secondQuestion.skipped) {
                        relation = 1;
                    }
                    else if (!firstQuestion.skipped && secondQuestion.skipped) {
                        relation = -1;
                    }

                    return relation;
                }
            });
        } else {
            finalAnswers.addAll(answers);
        }
        return finalAnswers;
    }
    /**
     * Builds the submission map: izvor, anketaId truncated from surveyId, odgovori with one entry
     * per question, and the overall tacno flag.
     */
    public HashMap<String, Object> buildPayload(LinkedList<LinkedList<Boolean>> answers) {
        HashMap<String, Object> payload = new HashMap<>();

        ArrayList<String> responses = new ArrayList<>();

        // Computed once, so each per-question flag and the overall flag use the same set of
        // incorrect indexes.
        LinkedList<Integer> incorrectIndexes = findIncorrect(answers);

        for (int i = 0; i < questions.size(); i++) {
            LinkedTreeMap<String, Object> response = new LinkedTreeMap<String, Object>();
            Question question = questions.get(i);
            // Takes the first chosen option. Each question needs at least one true entry, because
            // indexOf otherwise returns -1 and get throws.
            Answer selectedAnswer = question.answers.get(answers.get(i).indexOf(true));
            response.put("_odgovorId", selectedAnswer.answerId);
            response.put("_pitanjeId", question.questionId);
            // Example: with incorrect indexes [1] over three questions, the responses get D, N, D
            // and the overall tacno is N.
            if (incorrectIndexes.contains(i)) {
                response.put("_tacno", "N");
            } else {
                response.put("_tacno", "D");
            }
            // Each response is serialized to its own JSON string, so odgovori is a list of
            // strings, not of nested objects.
            Gson gson = new Gson();
            StringWriter writer = new StringWriter();


            try
            {
                gson.toJson(response, LinkedTreeMap.class, gson.newJsonWriter(writer));
            }
            catch (IOException e)
            {
                // Rethrows as Gson's unchecked JsonIOException, so the method declares no checked
                // exception.
                throw new JsonIOException(e);
            }

            responses.add(writer.toString());
        }
        payload.put("izvor", "Android");
        payload.put("anketaId", (int) surveyId);
        payload.put("odgovori", responses);

        String correct;
        if (incorrectIndexes.size() == 0) {
            correct = "D";
        }
        else {
            correct = "N";
        }

        payload.put("tacno", correct);

        return payload;
    }

    /**
     * Sets skipped on every question whose index is absent from answered and never clears a flag
     * that is already set. The indexes refer to the current question order, so calling this after
     * sortQuestions has reordered the questions marks different ones.
     */
    public void markSkipped(LinkedList<Integer> answered) {
        for (int i = 0; i < questions.size(); i++) {
            if (!answered.contains(i)) {
                questions.get(i).skipped = true;
            }
        }
    }
}
