/*
 * Lists SurveyEntry records one per row and lets the list library swap rows, dismiss them by swipe
 * and show an undo view in their place. getView binds each entry through a HistoryItemHolder and
 * tags views with the row position. onClick reads those tags to open a video or PDF player for the
 * entry, or to request its wrong answers. loadWrongAnswers sends that request with the stored
 * USER_TOKEN and hands the reply to WrongAnswersCallback, which may refresh the token and come
 * back through retryLoadWrongAnswers. items is the caller's list, edited in place by dismiss and
 * swap.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmera.android.edu720v1.PlayPdfActivity;
import com.ixmera.android.edu720v1.PlayVideoActivity;
import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.MaterialDesignIconsTextView;
import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;
import com.nhaarman.listviewanimations.util.Swappable;

import androidx.core.content.ContextCompat;

import app.network.api.UserApi;
import app.survey.model.SurveyEntry;
import app.ui.dialog.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryListAdapter extends BaseAdapter implements Swappable, UndoAdapter, OnDismissCallback, View.OnClickListener {

    public Context context;

    public LayoutInflater inflater;

    public ArrayList<SurveyEntry> items;

    /**
     * Views of one history row; the layout's tag points back to this holder so a click on the row
     * can reach the position tag on completed.
     */
    public static class HistoryItemHolder {
        public LinearLayout layout;
        public ImageView image;
        public RobotoTextView name;
        public RobotoTextView eei;
        public RobotoTextView validFrom;
        public MaterialDesignIconsTextView completed;
        public MaterialDesignIconsTextView wrongAnswers;
    }

    public HistoryListAdapter(Context context, ArrayList<SurveyEntry> items, boolean layoutOnTop) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's hashCode, and hasStableIds below declares that each id stays with
        // its entry when rows are swapped or removed.
        return items.get(position).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_list_item, parent, false);
            holder = new HistoryItemHolder();
            holder.layout = convertView.findViewById(R.id.history_item_layout);
            holder.layout.setOnClickListener(this);
            holder.image = convertView.findViewById(R.id.history_list_item_play);
            holder.name = convertView.findViewById(R.id.history_item_name);
            holder.validFrom = convertView.findViewById(R.id.history_item_valid_from);
            holder.eei = convertView.findViewById(R.id.history_item_eei);
            holder.completed = convertView.findViewById(R.id.history_item_completed);
            // The row layout is tagged with the holder itself rather than a position; onClick goes
            // through holder.completed to find the position.
            holder.layout.setTag(holder);
            // Set here for a new row and again on every bind below, since a recycled row shows a
            // different entry each time.
            holder.completed.setTag(position);
            holder.wrongAnswers = convertView.findViewById(R.id.history_item_wrong_answers);
            holder.wrongAnswers.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (HistoryItemHolder) convertView.getTag();
        }

        SurveyEntry history = items.get(position);
        // Entries that are not completed get the disabled icon here and, further down, a grey
        // check mark instead of a green one.
        if(!history.completed){
            holder.image.setImageResource(R.drawable.history_disabled_icon);
        } else {
            holder.image.setImageResource(R.drawable.view_history_icon);
        }
        holder.layout.setOnClickListener(this);
        holder.name.setText(context.getString(R.string.history_name_text) + ": " + history.name);
        // The eei value is followed by a percent sign, so a value of 85 appears as 85%.
        holder.eei.setText(context.getString(R.string.eei).toUpperCase() + ": " + history.eei + "%");
        holder.validFrom.setText(context.getString(R.string.history_valid_from_text) + ": " + history.date);
        holder.completed.setText(R.string.material_icon_correct_answer);
        holder.completed.setTextColor(ContextCompat.getColor(context, (!history.completed) ? R.color.main_color_grey_400 : R.color.material_green_400));
        holder.completed.setTag(position);
        holder.wrongAnswers.setTag(position);
        return convertView;
    }

    @Override
    public void onDismiss(ViewGroup parent, int[] itemPositions) {
        for (int position : itemPositions) {
            // Removes each dismissed position from the shared list, in the order the library gives
            // them.
            items.remove(position);
        }
    }

    @Override
    public void swapItems(int startPosition, int endPosition) {
        // Reorders the backing list to follow a drag; both positions index items directly.
        Collections.swap(items, startPosition, endPosition);
    }

    @Override
    public View getUndoView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled undo view when one is given and inflates list_item_undo_view
        // otherwise.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_undo_view,
                    parent, false);
        }
        return view;
    }

    @Override
    public View getUndoClickView(View undoView) {
        // Returned as the UndoAdapter's undo trigger: the button inside the undo view.
        return undoView.findViewById(R.id.undo_button);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_item_layout:
                HistoryItemHolder holder = (HistoryItemHolder) view.getTag();
                // The position comes from the tag on completed, which getView refreshes on each
                // bind.
                int position = (int) holder.completed.getTag();
                SurveyEntry history = items.get(position);
                // Source 1 opens the video player with videoUrl, and source 2 opens the PDF player
                // with a copy of slides as an ArrayList. Any other source does nothing.
                if (history.source == 1) {
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    intent.putExtra("video_url", history.videoUrl);
                    context.startActivity(intent);
                } else if (history.source == 2) {
                    Intent intent = new Intent(context, PlayPdfActivity.class);
                    intent.putExtra("slides", new ArrayList<String>(history.slides));
                    context.startActivity(intent);
                }
                break;
            case R.id.history_item_wrong_answers:
                // wrongAnswers carries the position tag directly; it is mapped to the entry's
                // anketaId before the request.
                int anketaId = items.get((int) view.getTag()).anketaId;
                loadWrongAnswers(anketaId);
                break;
        }
    }

    public final void loadWrongAnswers(int anketaId) {
        // A new UserApi is built on each call and passed to WrongAnswersCallback together with
        // anketaId, so a failed reply can refresh the token and repeat this same request.
        UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);
        String token = (String) AppUtils.getPreference("USER_TOKEN", context);
        userApi.getWrongQuestions(token, anketaId).enqueue(new WrongAnswersCallback(this, userApi, anketaId));
    }

    /**
     * Lets WrongAnswersRetryCallback repeat the request once the token has been refreshed.
     */
    public static void retryLoadWrongAnswers(HistoryListAdapter historyListAdapter, int anketaId) {
        historyListAdapter.loadWrongAnswers(anketaId);
    }
}
