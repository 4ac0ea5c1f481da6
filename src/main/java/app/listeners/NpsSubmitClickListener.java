/*
 * Submit handler for the NPS screen. It refuses to send until a mark is chosen, then posts the
 * survey id, mark and comment with the stored token, and hands the answer to NpsSubmitCallback.
 */
package app.listeners;

import android.view.View;

import com.ixmera.android.edu720v1.NpsActivity;
import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;

import java.util.HashMap;

public class NpsSubmitClickListener implements View.OnClickListener {
  public final NpsActivity activity;

  @Override public void onClick(View view) {
    // A currentMark of -1 means no score button has been tapped yet.
    if (activity.currentMark == -1) {
      AppUtils.showWarningDialog(activity.getResources().getString(R.string.edu_error), activity.getResources().getString(R.string.nps_mark_required),
          activity);
    } else {
      String token = (String) AppUtils.getPreference("USER_TOKEN", activity);
      SurveyApi surveyApi = RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class);
      UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);

      HashMap<String, Object> params = new HashMap<>();
      params.put("anketa_id", activity.anketaId);
      params.put("nps_mark", activity.currentMark);
      params.put("nps_description", activity.commentEditText.getText().toString());

      // The dialog is stored back on the activity because NpsSubmitCallback hides it through
      // activity.progressDialog.
      activity.progressDialog = AppUtils.toggleProgressDialog(activity.progressDialog, true, activity);
      // The callback also gets userApi and params so it can refresh the token and resend the same
      // body.
      surveyApi.submitNps(token, params).enqueue(new NpsSubmitCallback(activity, userApi, surveyApi, params));
    }
  }

  public NpsSubmitClickListener(NpsActivity activity) {
    this.activity = activity;
  }
}
