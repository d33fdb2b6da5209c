/*
 * Builds an alert dialog entirely in code. The Builder collects texts, listeners and the
 * cancelable flag, and create assembles a white card with rounded corners holding a title, a
 * message and a button row. The card is set at 75% of the screen width on a transparent window.
 * Each button calls its listener with the dialog and the DialogInterface button constant, then
 * dismisses the dialog.
 */
package com.dorlarex.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centred alert card: optional title, message, and up to two buttons side by side (negative on
 * the left). Built by its Builder; AlertDialogLeft's Builder fills it with its own layout.
 */
public class CustomAlertDialog extends Dialog {

    /**
     * A theme of 0 makes Dialog fall back to the context's default dialog theme.
     */
    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Texts left null hide their part. A button calls its listener, if any, and then closes the
     * dialog. Not cancelable unless setCancelable(true) is called.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText, negativeText;
        private OnClickListener positiveListener, negativeListener;
        /**
         * Defaults to false, so unless setCancelable(true) is called, the back key and outside
         * taps do not close the dialog.
         */
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Setting the text to null hides the button. A null listener still lets the button close
         * the dialog.
         */
        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomAlertDialog create() {
            // Each create call makes a fresh dialog, and that dialog's buttons capture it, so the
            // same builder can create several dialogs.
            final CustomAlertDialog dialog = new CustomAlertDialog(context, 0);
            // This must run before setContentView, because window features cannot be requested
            // after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            card.setBackground(background);

            // The title is skipped when it is null or empty, but the message only when it is null.
            // An empty message still shows a padded blank area.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTextColor(Color.parseColor("#303030"));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(dp(15), dp(18), dp(15), 0);
                card.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setTextColor(Color.parseColor("#666666"));
                messageView.setGravity(Gravity.CENTER);
                messageView.setLineSpacing(dp(3), 1f);
                messageView.setPadding(dp(18), dp(18), dp(18), dp(18));
                // The message text is filled in through AlertDialogLeft.showMessage, so its exact
                // formatting depends on that method.
                AlertDialogLeft.showMessage(context, messageView, message);
                card.addView(messageView);
            }
            // The separator line and the button row are added only when at least one button
            // exists. A card without buttons ends at the message padding.
            if (negativeText != null || positiveText != null) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#e5e5e5"));
                // A height of 1 is in raw pixels rather than dp, so the line stays a single-pixel
                // hairline on every density.
                card.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (negativeText != null) {
                    // Each button has width 0 and weight 1, so a single button spans the whole row
                    // and two buttons split it evenly.
                    buttons.addView(makeButton(dialog, negativeText, Color.parseColor("#666666"), negativeListener, DialogInterface.BUTTON_NEGATIVE),
                            new LinearLayout.LayoutParams(0, dp(45), 1));
                }
                // The 1px vertical divider is added only when both buttons are present.
                if (negativeText != null && positiveText != null) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                }
                if (positiveText != null) {
                    buttons.addView(makeButton(dialog, positiveText, Color.parseColor("#ff7901"), positiveListener, DialogInterface.BUTTON_POSITIVE),
                            new LinearLayout.LayoutParams(0, dp(45), 1));
                }
                card.addView(buttons);
            }

            // 75% of the screen width, as AlertDialogLeft.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
            // The width is read once, when the dialog is created: a 1080px screen gives 810px.
            dialog.setContentView(card, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A transparent window background lets the card's rounded corners show instead of the
            // theme's default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private TextView makeButton(final CustomAlertDialog dialog, String text, int color, final OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(color);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs first, and the dialog is then dismissed whatever the
                    // listener did.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            return button;
        }

        private int dp(int value) {
            // The cast truncates instead of rounding. At density 2.625, 8dp gives 21.0, which
            // becomes 21, and 45dp gives 118.125, which becomes 118.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }
}
