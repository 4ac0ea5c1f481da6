/*
 * Robolectric unit tests for grading an education's answers and building the payload that is sent
 * for them. Each test builds a fresh Education with two questions and marks one answer per
 * question in a grid of Booleans. It then checks allCorrect, findIncorrect, sortQuestions and
 * buildPayload against that grid.
 */
package app.survey.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationTest {

    /**
     * The resource map mimics Gson output, so the id is the double 42.0, and the payload test
     * expects it back as the integer 42. Both questions use id 0 while their answers carry
     * question ids 7 and 8, and the payload's _pitanjeId follows the answer's value.
     */
    private static Education education() {
        LinkedTreeMap<String, Object> resource = new LinkedTreeMap<>();
        resource.put("id", 42.0);
        resource.put("naziv", "Hygiene");
        Education education = new Education(resource);
        Question first = new Question(0, "First?");
        first.setAnswers(Arrays.asList(new Answer(101, 7, "yes", true), new Answer(102, 7, "no", false)));
        Question second = new Question(0, "Second?");
        second.setAnswers(Arrays.asList(new Answer(201, 8, "no", false), new Answer(202, 8, "yes", true)));
        education.questions.add(first);
        education.questions.add(second);
        return education;
    }

    /**
     * Builds one inner list per question, with one Boolean per answer in the question's order and
     * true where that answer is picked; the row {false, true} picks the second answer.
     */
    private static LinkedList<LinkedList<Boolean>> rows(Boolean[]... rows) {
        LinkedList<LinkedList<Boolean>> answers = new LinkedList<>();
        for (Boolean[] row : rows) answers.add(new LinkedList<>(Arrays.asList(row)));
        return answers;
    }

    @Test
    public void gradesAndBuildsThePayloadOfRightAnswers() throws Exception {
        Education education = education();
        LinkedList<LinkedList<Boolean>> answers = rows(new Boolean[]{true, false}, new Boolean[]{false, true});
        assertTrue(education.allCorrect(answers));
        HashMap<String, Object> payload = education.buildPayload(answers);
        assertEquals("Android", payload.get("izvor"));
        assertEquals(42, payload.get("anketaId"));
        assertEquals("D", payload.get("tacno"));
        ArrayList<?> odgovori = (ArrayList<?>) payload.get("odgovori");
        // Each odgovori entry is a JSON string, not a map, and it must have its keys in this
        // order; the second entry is parsed rather than compared whole.
        assertEquals("{\"_odgovorId\":101,\"_pitanjeId\":7,\"_tacno\":\"D\"}", odgovori.get(0));
        assertEquals(202, new JSONObject((String) odgovori.get(1)).getInt("_odgovorId"));
    }

    @Test
    public void sortingBeforeAnyRetryKeepsTheAnswersForThePayload() throws Exception {
        Education education = education();
        LinkedList<LinkedList<Boolean>> answers = rows(new Boolean[]{true, false}, new Boolean[]{false, true});
        // Sorting the grid before any retry must not lose answers: the payload still holds both
        // entries, and tacno stays D.
        HashMap<String, Object> payload = education.buildPayload(education.sortQuestions(answers));
        assertEquals("D", payload.get("tacno"));
        assertEquals(2, ((ArrayList<?>) payload.get("odgovori")).size());
    }

    @Test
    public void wrongAnswersAreFoundAndSentAsWrong() throws Exception {
        Education education = education();
        LinkedList<LinkedList<Boolean>> answers = rows(new Boolean[]{false, true}, new Boolean[]{false, true});
        assertFalse(education.allCorrect(answers));
        // Only the first question has the wrong pick (answer 102), so findIncorrect returns its
        // index 0, and both the payload and that entry get N.
        assertEquals(Arrays.asList(0), education.findIncorrect(answers));
        HashMap<String, Object> payload = education.buildPayload(answers);
        assertEquals("N", payload.get("tacno"));
        JSONObject first = new JSONObject((String) ((ArrayList<?>) payload.get("odgovori")).get(0));
        assertEquals(102, first.getInt("_odgovorId"));
        assertEquals("N", first.getString("_tacno"));
    }
}
