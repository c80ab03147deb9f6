/*
 * Shows a non-cancelable dialog where the user rates an order with stars and writes a comment,
 * then posts both as JSON through Lx_Api.userComment. showDialog builds the window and wires the
 * cancel, confirm and rating listeners; confirm calls sendComment only when the text is non-empty.
 * The rating listener keeps the star score in a field that sendComment reads, so it stays "0" if
 * the bar is never touched. On success the dialog shows a toast, posts an EvaluationSuccessInfo on
 * the default EventBus and dismisses itself; on failure it stays open.
 */
package com.alvetec.eluxc.app.ui.widget.wheelview;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.entity.EvaluationSuccessInfo;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialog {

    /**
     * Comment text captured when confirm is pressed and read later by sendComment.
     */
    String commentBody;
    AlertDialog dialog;
    /**
     * Whole-star rating kept as a string, updated only by the rating bar listener.
     */
    String starScore = "0";
    Context mContext;
    ToastUtils toastUtils;
    private String orderSn;
    private String targetSequenceNbr;

    public CommentDialog(Context context, String orderSn, String targetSequenceNbr) {
        mContext = context;
        this.orderSn = orderSn;
        this.targetSequenceNbr = targetSequenceNbr;
        toastUtils = new ToastUtils(context);
    }

    public void showDialog() {
        // Each call builds a new dialog and overwrites this field, so the listeners and
        // sendComment act on the most recent dialog.
        dialog = new AlertDialog.Builder(mContext).create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Back presses and outside touches are ignored, so the dialog closes only through the
        // cancel button or a successful send.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.comment_dialog_round_bg);
        window.setContentView(R.layout.alert_dialog_comment);
        // Allow the soft keyboard to show for the EditText inside the dialog
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView canncel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        RatingBar bar = (RatingBar) window.findViewById(R.id.rating_bar);
        final EditText text = (EditText) window.findViewById(R.id.edit_text);
        canncel.setText(mContext.getString(R.string.dialog_cancel));
        ok.setText(mContext.getString(R.string.dialog_ok));
        canncel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentBody = text.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces is still
                // sent.
                if (!"".equals(commentBody)) {
                    sendComment();
                } else {
                    toastUtils.showToastInfo("no_comment_text");
                }
            }
        });
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Math.round turns a half-star rating into a whole number, for example 3.5 becomes
                // "4" and 2.4 becomes "2".
                starScore = Math.round(rating) + "";
                TLog.error("等级" + rating);
                TLog.error("星星" + ratingBar.getNumStars());
            }
        });
    }

    final void sendComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("targetType", "ORDER");
            jsonObject.put("targetSequenceNbr", targetSequenceNbr);
            jsonObject.put("commentBody", commentBody);
            jsonObject.put("orderSn", orderSn);
            jsonObject.put("starScore", starScore);
        } catch (JSONException e) {
            TLog.error("userComment");
        }
        TLog.error("userComment" + jsonObject);
        Lx_Api.userComment(mContext, jsonObject.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                TLog.error("data" + new String(responseBody));
                toastUtils.showToastInfo("comment_success_text");
                // Other screens learn about the new evaluation through this event rather than
                // through a direct reference to the dialog.
                EventBus.getDefault().post(new EvaluationSuccessInfo());
                // The dialog closes only after the server accepts the comment, so the user cannot
                // lose the text before a successful send.
                dialog.dismiss();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure body is passed to RequestFailureUtil, and all three callbacks do
                // nothing here, so the dialog stays open for another attempt.
                RequestFailureUtil.failureResolve(mContext, responseBody, new RequestFailureUtil.ErrorMesCallBack() {
                    @Override
                    public void errorMessage(String errorMsg) {

                    }

                    @Override
                    public void timeout() {

                    }

                    @Override
                    public void failture() {

                    }
                });
            }
        });
    }


}
