/*
 * Builds the dialog's title and its request from the same mode string, so the two always match;
 * null or any value other than "1" and "2" takes the re-check path. The issue and the mode must be
 * set before the dialog is shown, because both onCreateView and send read them. A 201 answer
 * counts as success: the host hears onSucess and the dialog closes. Any other status or a failure
 * gives onFail and a toast, and the dialog stays open for another try.
 */
package tech.melsavio.quanlydothithuduc.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Helper.StorageHelper;
import tech.melsavio.quanlydothithuduc.Model.Issue;
import tech.melsavio.quanlydothithuduc.R;

/**
 * Asks for a reason and sends it for the issue: no code sends it back for checking, "1" gives a
 * command, "2" marks it as spam. The host activity is told through SendDeclineListener.
 */
public class CheckAgainDialog extends DialogFragment {
    private Issue issue;
    private String needListenerComplete;

    public void setIssue(Issue issue) {
        this.issue = issue;
    }

    public void setNeedListenerComplete(String needListenerComplete) {
        this.needListenerComplete = needListenerComplete;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_check_again, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        final EditText edtReason = view.findViewById(R.id.edt_reason);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        // Calling equals on the literal keeps a null mode from throwing; null falls through to the
        // last branch.
        if ("1".equals(needListenerComplete)) {
            tvTitle.setText("Chỉ đạo");
        } else if ("2".equals(needListenerComplete)) {
            tvTitle.setText("Báo phản ánh ảo");
        } else {
            tvTitle.setText("Yêu cầu kiểm tra lại");
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is sent as typed, even when it is empty; nothing checks it here.
                send(edtReason.getText().toString());
            }
        });
        return view;
    }

    private void send(String reason) {
        Map<String, String> queryMap = new HashMap<>();
        // The sender id comes from the stored user, not from GlobalVariable, and both values
        // travel as query parameters.
        queryMap.put("user", String.valueOf(StorageHelper.fetchUserInfo().getId()));
        queryMap.put("description", reason);
        Call<ResponseBody> call;
        if ("1".equals(needListenerComplete)) {
            call = ApiHelper.getIssueService().sendCommand(issue.getId(), queryMap);
        } else if ("2".equals(needListenerComplete)) {
            call = ApiHelper.getIssueService().sendSpam(issue.getId(), queryMap);
        } else {
            call = ApiHelper.getIssueService().returnDocument(issue.getId(), queryMap);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 201 counts as accepted; 200 or any other code is treated as a failure.
                if (response.code() == 201) {
                    finish(true);
                } else {
                    finish(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finish(false);
            }
        });
    }

    private void finish(boolean success) {
        // The host activity must implement SendDeclineListener, or this cast throws. When the
        // dialog has no activity, the result is dropped without any message.
        SendDeclineListener listener = (SendDeclineListener) getActivity();
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onSucess();
            // Only success closes the dialog.
            dismiss();
        } else {
            listener.onFail();
            Toast.makeText(getActivity(), "Lỗi! vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
        }
    }
}
