/*
 * Reads one history row from a Gson-parsed map. videoUrl, source, slides and anketaId play no part
 * in hashCode.
 */
package app.survey.model;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Entry built from one data map. hashCode requires name and date to be non-null.
 */
public class SurveyEntry {
    public String name;
    public int eei;
    public String videoUrl;
    public String date;
    public boolean completed;
    public int anketaId;

    public int source;

    public LinkedList<String> slides = new LinkedList<String>();

    public SurveyEntry(LinkedTreeMap<String, Object> data) {
        this.name = (String) data.get("x_data");
        // y_data arrives as numeric text and is parsed; a missing key gives 0.
        this.eei = data.get("y_data") == null ? 0 : Integer.valueOf((String) data.get("y_data"));
        this.videoUrl = (String) data.get("video_url");
        this.date = (String) data.get("anketa_datum");
        // kompletirano is required numeric text. A missing key or non-numeric text makes
        // Integer.valueOf throw.
        this.completed = (Integer.valueOf((String) data.get("kompletirano"))) != 0;
        // source defaults to 1, and slides are copied only for source 2 when a slides list is
        // present.
        this.source = data.get("source") == null ? 1 : (int) ((double) data.get("source"));

        if (source == 2 && data.get("slides") != null) {
            ArrayList<String> slidesArr = (ArrayList<String>) data.get("slides");
            slides.addAll(slidesArr);
        }

        // anketa_id must be present as a JSON number; Gson gives a Double, which the cast
        // truncates.
        this.anketaId = (int) ((double) data.get("anketa_id"));
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + date.hashCode();
        result = 31 * result + eei;
        result = 31 * result + (completed ? 1 : 0);
        return result;
    }
}
