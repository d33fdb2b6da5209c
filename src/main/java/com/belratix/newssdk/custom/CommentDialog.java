/*
 * Shows a bottom-anchored comment input sheet as a DialogFragment. onCreateDialog builds the
 * dialog from compiled resource ids or from names looked up at runtime, depending on
 * NewsSdk.resourceMode. It then wires a send button that hands the text to the
 * CommentSubmitListener given to the constructor, a hide button, and a counter of characters left
 * before maxLength. Each send tap creates a new progress dialog that showProgress and hideProgress
 * act on afterwards, so they need a prior tap. Dismissing hides the keyboard after a 200 ms delay.
 */
package com.belratix.newssdk.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.util.Logger2;
import com.belratix.newssdk.util.ResourceUtil;

public class CommentDialog extends DialogFragment {
    /**
     * Length cap enforced by the second text watcher and used for the remaining-characters
     * counter.
     */
    private int maxLength = 1024;
    private int maxCount = 300;

    private TextView sendButton;
    private TextView hideButton;
    private EditText inputEdit;
    private ProgressDialog progressDialog;
    private String hintText = null;
    private String hint;
    public CommentSubmitListener listener;
    /**
     * Set in onTextChanged and read in afterTextChanged of the same watcher to see whether the
     * edit passed maxLength.
     */
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    private TextView countView;


    /**
     * The framework recreates fragments through this constructor. In that case hint and listener
     * stay null, and onStart closes the dialog.
     */
    public CommentDialog() {

    }

    @SuppressLint("ValidFragment")
    public CommentDialog(String hint, CommentSubmitListener listener) {
        this.hint = hint;
        this.listener = listener;
    }

    public interface CommentSubmitListener {
        public void onSubmit(String commentText);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog the framework recreated has no listener to hand the text to, so it closes; the
        // page's comment button opens a new one.
        if (listener == null) {
            dismiss();
        }
    }

    /**
     * Kept as a field so the hide button and the dismiss listener can close or watch this dialog.
     */
    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        View view;
        // Both branches build the same dialog; the first uses compiled R ids, the second resolves
        // the style and layout by name through ResourceUtil, so resources must exist under these
        // exact names.
        if (NewsSdk.resourceMode.equals(NewsSdk.directResourceMode)) {
            dialog = new Dialog(getActivity(), R.style.BottomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            view = View.inflate(getActivity(), R.layout.belratix_comment_dialog_layout, null);
        } else {
            dialog = new Dialog(getActivity(), ResourceUtil.getIdentifier(getActivity(), "style", "BottomDialog"));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "layout", "belratix_comment_dialog_layout"), null);
        }
        dialog.setContentView(view);

        // The window is made transparent so only the layout draws, pinned to the bottom at full
        // width, and the screen behind it is dimmed to half strength.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.gravity = Gravity.BOTTOM;
        lParams.alpha = 1.0f;
        lParams.dimAmount = 0.5f;
        lParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (NewsSdk.resourceMode.equals(NewsSdk.directResourceMode)) {
            this.inputEdit = (EditText) view.findViewById(R.id.dialog_comment_content);
            this.sendButton = (TextView) view.findViewById(R.id.dialog_comment_send);
            hideButton = (TextView) view.findViewById(R.id.tv_hideinput);
            countView = (TextView) view.findViewById(R.id.tv_number);
        } else {
            this.inputEdit = (EditText) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "id", "dialog_comment_content"));
            Logger2.log("inputDlg....................==" + inputEdit);
            this.sendButton = (TextView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "id", "dialog_comment_send"));
            hideButton = (TextView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "id", "tv_hideinput"));
            countView = (TextView) view.findViewById(ResourceUtil.getIdentifier(getActivity(), "id", "tv_number"));
        }
        inputEdit.setHint(hint);
        // Only recolours the send button, black with text and light grey when empty; sending is
        // still checked separately in the click handler.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    sendButton.setTextColor(Color.parseColor("#000000"));
                } else {
                    sendButton.setTextColor(Color.parseColor("#e6e6e6"));
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats only zero-length text as empty, so text of spaces alone
                // passes and is submitted.
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    Toast.makeText(getActivity(), "输入内容为空", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog is not closed here; it stays open behind the progress dialog
                    // until other code reacts to the submit.
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    listener.onSubmit(inputEdit.getText().toString());
                }
            }
        });
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Shows maxLength minus the current length, so 1000 characters shows 24. When the text
        // passes maxLength it deletes the character just before the cursor and writes the text
        // back to the field.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int remain = maxLength - s.length();
                countView.setText(remain + "");

                selectionStart = inputEdit.getSelectionStart();
                selectionEnd = inputEdit.getSelectionEnd();
                if (lastText.length()>maxLength){
                    s.delete(selectionStart -1,selectionEnd);
                    int tempSelection = selectionEnd;
                    inputEdit.setText(s);
                    inputEdit.setSelection(tempSelection);
                }
            }
        });
        // Focus is requested so the keyboard targets the comment field when the sheet opens.
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();

        // The handler is bound to the thread building the dialog; the 200 ms delay lets the
        // dismiss finish before hideKeyboard looks for the focused view.
        final Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 200);
            }
        });
        return dialog;
    }

    /**
     * Cancels the progress dialog from the most recent send tap.
     */
    public void hideProgress() {
        progressDialog.cancel();
    }

    /**
     * Shows the progress dialog of the last send tap again, e.g. while the comment is submitted.
     */
    public void showProgress() {
        progressDialog.show();
    }

    /**
     * Hides the keyboard through the activity's focused view and does nothing when no view has
     * focus; the caught NullPointerException covers a fragment that is no longer attached to an
     * activity.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view == null) return;
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
        }
    }
}
