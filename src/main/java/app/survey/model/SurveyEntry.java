package app.survey.model;

import d.f.c.c0.r;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Entry built from one data map. hashCode requires xData and date to be non-null.
 */
public class SurveyEntry {
    public String xData;
    public int yData;
    public String videoUrl;
    public String date;
    public boolean completed;
    public int anketaId;

    public int source;

    public LinkedList<String> slides = new LinkedList<String>();

    /**
     * kompletirano must be a numeric string, and nonzero means completed. anketa_id must be a
     * Double. A missing y_data gives 0. Slides are kept only when source is 2 and present.
     */
    public SurveyEntry(r<String, Object> data) {
        this.xData = (String) (data.d("x_data") == null ? null : data.d("x_data").q);
        this.yData = (data.d("y_data") == null ? null : data.d("y_data").q) == null ? 0 : Integer.valueOf((String)(data.d("y_data") == null ? null : data.d("y_data").q));
        this.videoUrl = (String) (data.d("video_url") == null ? null : data.d("video_url").q);
        this.date = (String) (data.d("anketa_datum") == null ? null : data.d("anketa_datum").q);
        this.completed = (Integer.valueOf((String)(data.d("kompletirano") == null ? null : data.d("kompletirano").q))) != 0;
        this.source = (data.d("source") == null ? null : data.d("source").q) == null ? 1 : (int) ((double) ((data.d("source") == null ? null : data.d("source").q)));

        if (source == 2 && (data.d("slides") == null ? null : data.d("slides").q) != null) {
            ArrayList<String> slidesArr = (ArrayList<String>)(data.d("slides") == null ? null : data.d("slides").q);
            slides.addAll(slidesArr);
        }

        this.anketaId = (int) ((double) (data.d("anketa_id") == null ? null : data.d("anketa_id").q));
    }

    @Override
    public int hashCode() {
        int result = xData.hashCode();
        result = 31 * result + date.hashCode();
        result = 31 * result + yData;
        result = 31 * result + (completed ? 1 : 0);
        return result;
    }
}
