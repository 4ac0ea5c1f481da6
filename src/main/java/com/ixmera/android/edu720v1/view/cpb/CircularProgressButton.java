/*
 * Shows its state as text only. setProgress picks a string resource for 0, 100 and -1, otherwise
 * prints the number with a percent sign, and the constructor starts the button idle.
 */
package com.ixmera.android.edu720v1.view.cpb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixmera.android.edu720v1.R;

/**
 * Button that shows a task's progress: 0 is idle, 1 to 99 the percentage, 100 done and -1 error.
 */
public class CircularProgressButton extends TextView {

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgress(0);
    }

    public void setProgress(int progress) {
        if (progress == 0) {
            setText(R.string.cpb_idle);
        } else if (progress == 100) {
            setText(R.string.cpb_complete);
        } else if (progress == -1) {
            setText(R.string.cpb_error);
        } else {
            // Any other value prints as is, including values outside 1 to 99: 150 shows "150%".
            setText(progress + "%");
        }
    }
}
