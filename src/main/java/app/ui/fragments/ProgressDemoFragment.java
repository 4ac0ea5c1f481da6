/*
 * Builds a demo screen of progress indicators: a linear bar filled by a background thread, spinner
 * wheels toggled by tapping, and circular progress buttons driven by an AsyncTask. onCreateView
 * inflates the layout, starts a worker thread that raises the shared progress field and posts each
 * step to the main thread through handler, and registers this fragment as click listener on all
 * fourteen views. onClick branches on the view's type; for a CircularProgressButton it starts a
 * ProgressTask whose final value depends on the button's id.
 */
package app.ui.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.view.ProgressWheel;
import com.ixmera.android.edu720v1.view.cpb.CircularProgressButton;

public class ProgressDemoFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView before the worker thread starts, so the posted runnables always
     * find it set.
     */
    public ProgressBar progressBar;
    /**
     * Written only by the worker thread and read on the main thread inside posted runnables. It
     * starts at 0 and is never reset, so if onCreateView runs again on the same instance it is
     * already 100 and the loop does not run.
     */
    public int progress = 0;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment, and posted runnables run on that thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        // Every ProgressWheel flips spinning on each tap. When it goes from true to false, angle is
        // also set back to 0 before the redraw. postInvalidate may be called from any thread.
        if (v instanceof ProgressWheel) {
            ProgressWheel loadingSpinner = (ProgressWheel) v;
            if (loadingSpinner.spinning) {
                loadingSpinner.spinning = false;
                loadingSpinner.angle = 0;
                loadingSpinner.postInvalidate();
            } else {
                loadingSpinner.spinning = true;
                loadingSpinner.postInvalidate();
            }
        }
        else if (v instanceof CircularProgressButton) {
            // Buttons 1, 3, 5 and 7 get a task that finishes with 100; buttons 2, 4, 6 and 8 get
            // one that finishes with -1. Each tap starts a new task, so tapping twice runs two
            // tasks that both write to the same button.
            if (    v.getId() == R.id.circular_progress_bar_1 ||
                    v.getId() == R.id.circular_progress_bar_3 ||
                    v.getId() == R.id.circular_progress_bar_5 ||
                    v.getId() == R.id.circular_progress_bar_7) {
                CircularProgressButton circularButton = (CircularProgressButton) v;
                new ProgressTask(circularButton).execute(100);
            } else {
                CircularProgressButton circularButton = (CircularProgressButton) v;
                new ProgressTask(circularButton).execute(-1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_progress_bars, container, false);
        ProgressWheel progressBar1 = view.findViewById(R.id.progress_bar_1);
        ProgressWheel progressBar2 = view.findViewById(R.id.progress_bar_2);
        ProgressWheel progressBar3 = view.findViewById(R.id.progress_bar_3);
        ProgressWheel progressBar4 = view.findViewById(R.id.progress_bar_4);
        ProgressWheel progressBar5 = view.findViewById(R.id.progress_bar_5);
        ProgressWheel progressBar6 = view.findViewById(R.id.progress_bar_6);
        CircularProgressButton circularButton1 = view.findViewById(R.id.circular_progress_bar_1);
        CircularProgressButton circularButton2 = view.findViewById(R.id.circular_progress_bar_2);
        CircularProgressButton circularButton3 = view.findViewById(R.id.circular_progress_bar_3);
        CircularProgressButton circularButton4 = view.findViewById(R.id.circular_progress_bar_4);
        CircularProgressButton circularButton5 = view.findViewById(R.id.circular_progress_bar_5);
        CircularProgressButton circularButton6 = view.findViewById(R.id.circular_progress_bar_6);
        CircularProgressButton circularButton7 = view.findViewById(R.id.circular_progress_bar_7);
        CircularProgressButton circularButton8 = view.findViewById(R.id.circular_progress_bar_8);
        progressBar = view.findViewById(R.id.linear_progress_bar);

        // One step every 20 ms for 100 steps, so the bar reaches 100 after about two seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress < 100) {
                    SystemClock.sleep(20);
                    progress++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads progress when the runnable runs, not when it was posted, so
                            // the value shown can be ahead of the step that posted it.
                            progressBar.setProgress(progress);
                        }
                    });
                }
            }
        }).start();

        progressBar1.setOnClickListener(this);
        progressBar2.setOnClickListener(this);
        progressBar3.setOnClickListener(this);
        progressBar4.setOnClickListener(this);
        progressBar5.setOnClickListener(this);
        progressBar6.setOnClickListener(this);
        circularButton1.setOnClickListener(this);
        circularButton2.setOnClickListener(this);
        circularButton3.setOnClickListener(this);
        circularButton4.setOnClickListener(this);
        circularButton5.setOnClickListener(this);
        circularButton6.setOnClickListener(this);
        circularButton7.setOnClickListener(this);
        circularButton8.setOnClickListener(this);

        return view;
    }

    /**
     * Inner class, so each task holds a reference to the fragment as well as to its button. The
     * button shows 0, 5, ..., 95 at about 100 ms apart, then the value given to execute. For
     * execute(100), that is 20 steps over about two seconds and then 100.
     */
    public class ProgressTask extends AsyncTask<Integer, Integer, Integer> {

        public CircularProgressButton button;

        public ProgressTask(CircularProgressButton button) {
            this.button = button;
        }

        @Override
        public Integer doInBackground(Integer... params) {
            // Stops at 95, so 100 is never published here; the last value shown comes only from
            // the returned result.
            for (int i = 0; i < 100; i+=5)
            {
                publishProgress(i);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop goes on with the next step.
                    e.printStackTrace();
                }
            }
            // Needs at least one argument; onClick always passes exactly one.
            return params[0];
        }

        @Override
        public void onPostExecute(Integer result) {
            // Runs on the main thread after doInBackground returns, so the button can be updated
            // directly.
            button.setProgress(result);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Only the first published value is used; publishProgress is called with one value at
            // a time.
            int progress = values[0];
            button.setProgress(progress);
        }
    }
}
