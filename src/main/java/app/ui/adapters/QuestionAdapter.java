package app.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixmera.android.edu720v1.R;
import com.nhaarman.listviewanimations.ArrayAdapter;

import app.survey.model.Answer;
import app.survey.model.Question;

import text.TextHelper;

import java.util.LinkedList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * One list row per answer across all questions, with a header per question. A row position is
 * mapped back to its question and answer by counting answers in question order, so ids, selections
 * and views depend on that order.
 */
public class QuestionAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener {

	public LayoutInflater inflater;
	public final Context context;
	public LinkedList<Question> questions;

	// Holds content marker for questions; false - question not answered; true - question answered
	public LinkedList<LinkedList<Boolean>> selections = new LinkedList<LinkedList<Boolean>>();

	// If max wrong > 0 display selection - otherwise not
	public int maxWrong = 0;

	// Set once the user clicks an answer
	public boolean answered = false;

	/**
	 * When false, clicks on answers are ignored and areAllItemsEnabled reports false.
	 */
	public boolean enabled = true;

	/**
	 * Service class constructor for adapter items and context.
	 * @param context context of the application.
	 * @param questions questions to be displayed.
	 */
	public QuestionAdapter(Context context, LinkedList<Question> questions, LinkedList<LinkedList<Boolean>> selections, int maxWrong) {

		// Set context & questions.
		this.context = context;
		this.questions = questions;

		// Getting layout inflater service.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Initializa list of markers
		int rowNum = 0;
		// rowNum totals the answers: questions with 2 and 3 answers give 5 rows.
		for (Question q: questions) {
			rowNum += q.answers.size();

			// Append answer selections only if there is none, otherwise clone passed selections
			if (selections == null) {
				LinkedList<Boolean> arr = new LinkedList<Boolean>();

				// Append markers for answers
				for (Answer a : q.answers) {
					arr.add(false);
				}

				// Append answer array to question list
				this.selections.add(arr);
			} else {
				// A passed selections list is used as is, not copied, and must hold one list per
				// question with one flag per answer in the same order, or getView's lookups throw.
				// With no questions it is never stored and the field stays empty.
				this.selections = selections;
			}
		}

		// Add one row item per answer
		for (int i = 0; i < rowNum; ++i) { add("Row number " + i); }

		this.maxWrong = maxWrong;
	}

	// Header view of a question.
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		// Find the question for this position.
		int questionPosition = questionIndexOf(position);

		// Get the question.
		Question q = questions.get(questionPosition);

		HeaderHolder holder;

		// Initialize the view if null.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_question_header, parent, false);

			// Set the View holder.
			holder = new HeaderHolder();

			// Initialize Views & set tag.
			holder.layout = convertView.findViewById(R.id.header_layout);
			holder.title = convertView.findViewById(R.id.list_header_media_header);
			convertView.setTag(holder);
		} else {
			// If convertView is not null, taking holder from tag.
			holder = (HeaderHolder) convertView.getTag();
		}

		// Load data.
		holder.title.setText(q.text);
		Log.d("QUESTION_HEADER_TEXT", q.text);

        // Display green for right answer, and red for wrong answer.
        if (q.skipped) {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.material_green_300));
        } else {
            if (!q.skipped) {
                if (maxWrong > 0) {
                    holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.material_red_300));
                }
            }
        }

		return convertView;
	}

	// Header id (question id) for the given position.
	@Override
	public long getHeaderId(int position) {
		// The header id is the questionId of the question owning the row, or -1 past the last row.
		int cnt = 0;
		for (int i = 0; i < questions.size(); ++i) {
			Question q = questions.get(i);

			List<Answer> answers = q.answers;
			for (int j = 0; j < answers.size(); ++j) {
				if (cnt == position)
					return q.questionId;
				++cnt;
			}
		}

		return -1L;
	}

	/**
	 * Gets answer from list by element position.
	 * @param position position of the list element
     * @return the answer, or null if not found
     */
	public Answer getAnswer(int position) {
		int cnt = 0;
		for (int i = 0; i < questions.size(); ++i) {
			Question q = questions.get(i);

			List<Answer> answers = q.answers;
			for (int j = 0; j < answers.size(); ++j) {
				if (cnt == position)
					return answers.get(j);
				++cnt;
			}
		}

		return null;
	}

	/**
	 * Gets answer index from list by element position.
	 * @param position position of the list element
	 * @return the answer index within its question, or -1 if not found
	 */
	public int answerIndexOf(int position) {
		Log.d("QUESTION_POS_INDEX", String.valueOf(position));

		// Index within the question: with 2 and 3 answers, position 3 gives answer 1 of the second
		// question.
		int cnt = 0;
		for (int i = 0; i < questions.size(); ++i) {
			Question q = questions.get(i);

			List<Answer> answers = q.answers;
			for (int j = 0; j < answers.size(); ++j) {
				if (cnt == position) {
					Log.d("Q_A_INDEX", String.valueOf(position) + " Q:" + String.valueOf(i) + " A:" + String.valueOf(j));
					return j;
				}
				++cnt;
			}
		}

		// Not found.
		return -1;
	}

	@Override
	public long getItemId(int position) {
		Answer answer = getAnswer(position);
		return answer != null ? answer.answerId : -1L;
	}

	// Answer view.
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Questions are found by questionId, so ids must be unique; a duplicate resolves to the
		// first question holding it.
		int questionIndex = questionIndexOf(position);
		Question q = questions.get(questionIndex);
		int answerIndex = answerIndexOf(position);

		// Show all questions and selected answers.
		Log.d("ANSWER_POSITION",
				TextHelper.newBuilder("Question: ").append(String.valueOf(questionIndex))
						.append("Answer: ").append(String.valueOf(answerIndex))
						.toString());

		// Get the answer text.
		Answer answer = getAnswer(position);

		AnswerHolder holder;

		// Initialize the view if null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_answer, parent, false);

			// Create the holder.
			holder = new AnswerHolder();

			// Getting views.
			holder.layout = convertView.findViewById(R.id.answer_layout);

			// Setting click listener for tags.
			holder.layout.setOnClickListener(this);
			holder.layout.setVisibility(View.VISIBLE);

			holder.text = convertView.findViewById(R.id.list_item_sticky_header_media_artist_name);
			holder.icon = convertView.findViewById(R.id.list_item_sticky_header_media_icon_play);

			// Setting tag.
			convertView.setTag(holder);
		} else {
			// If view exists getting tag.
			holder = (AnswerHolder) convertView.getTag();
		}

		// Setting holder data.
		holder.text.setText(answer.text);

		// Retrieve the question selection user has made in the past.
		boolean selected = selections.get(questionIndex).get(answerIndex);

		// Get whether the question has been skipped.
		boolean skipped = questions.get(questionIndex).skipped;

		int correctColor = R.color.material_green_300;
		// If max wrong > 0 display: 1) red X if question answered incorrectly, 2) correct answer in green if all questions answered
		if (!skipped) {
			// If there is a user selection then insert icon
			if (selected) {
				// Red X only while maxWrong > 0 and no answer has been clicked in this adapter;
				// otherwise a green check.
				correctColor = (maxWrong > 0 && !answered) ?
								R.color.material_red_300 :
								R.color.material_green_300;
				correctColor = ContextCompat.getColor(context, correctColor);

				int iconFont = (maxWrong > 0 && !answered) ?
						R.string.fontello_x_mark_masked :
						R.string.material_icon_correct_answer;
				holder.icon.setTextColor(correctColor);
				holder.icon.setText(iconFont);
			}

			holder.layout.setVisibility(View.VISIBLE);
			// Visibility and listener are set again because a recycled row may come from a skipped
			// question, where they were hidden or cleared.
			holder.layout.setOnClickListener(this);
			holder.icon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		} else {
			if (selected) {
				holder.icon.setTextColor(ContextCompat.getColor(context, R.color.material_green_300));
				holder.icon.setText(R.string.material_icon_correct_answer);
				holder.layout.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.VISIBLE);
				// For a skipped question only the selected answer stays visible, shown with a
				// green check and not clickable; the rest are GONE.
				holder.layout.setOnClickListener(null);
			} else {
				holder.layout.setVisibility(View.GONE);
			}
		}

		// Places answer position to image view.
		holder.icon.setTag(position);

		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return this.enabled;
	}

	public boolean allAnswered() {
		// True only when each question has a selected answer; true for an empty list.
		for (LinkedList<Boolean> lst: selections) {
			if (!lst.contains(true)) {
				return false;
			}
		}

		return true;
	}

	public final int questionIndexOf(int position) {
		int questionIndex = -1;
		int headerId = (int) getHeaderId(position);
		for (int i = 0; i < questions.size(); ++i) {
			if (questions.get(i).questionId == headerId) {
				questionIndex = i;
				break;
			}
		}

		Log.d("QUESTION_POSITION", String.valueOf(questionIndex));
		return questionIndex;
	}

	@Override
	public void onClick(View view) {
		// Prevent action if disabled
		if (!this.enabled) {
			return;
		}

		// Getting tag.
		AnswerHolder holder = (AnswerHolder) view.getTag();
		// The row position comes from the icon tag written on every getView.
		int position = (int) holder.icon.getTag();

		// Only the answer row is handled; a click sets answered, which turns red X marks into
		// green checks on the next bind.
		switch (view.getId()) {
			// Answer row.
			case R.id.answer_layout:
				// Mark that an answer was clicked.
				answered = true;

				int questionIndex = questionIndexOf(position);
				Question q = questions.get(questionIndex);

				int answerIndex = answerIndexOf(position);

				// Double check - ignore click in this case..
				boolean skipped = q.skipped;
				if (!skipped) {
					int correctColor = ContextCompat.getColor(context, R.color.material_green_300);
					holder.icon.setTextColor(correctColor);
					holder.icon.setText(R.string.material_icon_correct_answer);
					holder.icon.setVisibility(View.VISIBLE);

					LinkedList<Boolean> selection = selections.get(questionIndex);

					// Set selection marker for given question
					for (int i=0; i<selection.size(); i++) {
						Log.d("ON_CLICK",
								TextHelper.newBuilder("Q: ").append(String.valueOf(questionIndex))
										.append(" A: ").append(String.valueOf(i))
										.toString());
						// Exactly one flag per question ends true, the clicked answer; the
						// previous choice is cleared.
						selections.get(questionIndex).set(i, (i == answerIndex) ? true : false);
					}

					// Update markers
					notifyDataSetChanged();
				}

				break;
		}
	}

	@Override
	public boolean hasStableIds() {
		// Ids are answerIds, so they must be unique across all questions for the list to track
		// rows.
		return true;
	}


	/**
	 * Method for enabling/disabling question answering.
	 * @param enable whether answers can be clicked
	 * @param notify whether to refresh the list
	 */
	public void setEnabled(boolean enable, boolean notify) {
		// With notify false, clicks stop at once but rows keep their look until the next refresh.
		this.enabled = enable;
		// Update markers
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public static class HeaderHolder {
		public TextView title;
		public LinearLayout layout;
	}

	public static class AnswerHolder {
		public TextView text;
		public TextView icon;
		public LinearLayout layout;
	}
}
