/*
 * Shows a comment input box pinned to the bottom of the screen, with a send button that is enabled
 * only while the field has text. On send, the trimmed text goes to OnCommentSubmitListener and the
 * dialog closes. A blank entry gets a toast instead. The soft keyboard is hidden on submit, on
 * dismiss (again 200 ms later) and on destroy. With the no-argument constructor, hint and listener
 * stay null, so a send only hides the keyboard and closes.
 */
package com.privimex.sweetsdaily.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.util.ViewUtils;

public class CommentDialog extends DialogFragment implements TextWatcher,View.OnClickListener {
    private Dialog dialog;
    private String hint;
    private EditText editText;
    private TextView sendButton;
    public OnCommentSubmitListener listener;
    private Activity activity;

    @SuppressLint("ValidFragment")
    public CommentDialog(Activity activity,String hint, OnCommentSubmitListener listener) {
        this.hint = hint;
        this.listener = listener;
        this.activity = activity;
    }

    public CommentDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // createDialog has to run first, because configureWindow and initViews both use the dialog
        // field it sets.
        View view = createDialog();
        configureWindow();
        initViews(view);
        return dialog;
    }

    private void initViews(final View view) {
        editText = view.findViewById(R.id.dialog_comment_content);
        editText.setHint(hint);
        sendButton = view.findViewById(R.id.dialog_comment_send);

        editText.addTextChangedListener(this);
        sendButton.setOnClickListener(this);


        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Handler handler = new Handler();
        // On dismiss the keyboard is hidden through both the activity's focus and the content
        // view. Both hides are run again 200 ms later on a Handler tied to this thread's looper.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideKeyboard(getActivity());
                ViewUtils.hideKeyboard(view);
                Log.d("消失","dddddddddd");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard(getActivity());
                        ViewUtils.hideKeyboard(view);

                    }
                }, 200);

            }
        });
    }
    /**
     * Needs both an activity and a focused view in it to get a window token; otherwise it does
     * nothing.
     */
    private void hideKeyboard(Activity activity) {
        if (activity == null) return;

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @NonNull
    private View createDialog() {
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_comment, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);


        return view;
    }

    private void configureWindow() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();


        params.gravity = Gravity.BOTTOM;
        params.alpha = 1;
        // With a dim amount of 0, the FLAG_DIM_BEHIND set below leaves the content behind the
        // dialog undimmed.
        params.dimAmount = 0.0f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This checks the raw length, so whitespace-only text enables the button; submitComment
        // trims and rejects that case.
        if (editable.length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(Color.BLACK);
        } else {
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_comment_send) {
            submitComment(v);
        }else{
            // Any view other than the send button that reaches this listener only hides the
            // keyboard.
            ViewUtils.hideKeyboard(v);
        }
    }

    /**
     * The listener is called before dismiss, so it sees the comment while the dialog is still
     * showing.
     */
    private void submitComment(View v) {
        String commentContent = editText.getText().toString().trim();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToast(getContext(),"评论内容不能为空");
            return;
        }

        ViewUtils.hideKeyboard(v);
        if (listener != null) {
            listener.onCommentSubmit(commentContent);
        }
        hideKeyboard(getActivity());
        dismiss();
    }
    @Override
    public void onDestroy() {
        hideKeyboard(getActivity());
        super.onDestroy();

        // Dropping the listener means a destroyed dialog no longer holds a reference to the
        // caller's callback.
        if (listener != null) {
            listener = null;
        }
    }


    /**
     * 评论回调
     */
    public interface OnCommentSubmitListener {
        void onCommentSubmit(String comment);
    }

}
