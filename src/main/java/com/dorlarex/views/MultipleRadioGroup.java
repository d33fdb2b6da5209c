package com.dorlarex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose RadioButtons may sit in nested rows (e.g. two LinearLayouts of buttons).
 * Checking one button unchecks the others, like RadioGroup, which only handles direct children.
 */
public class MultipleRadioGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Set while the group itself changes a button, so that change is not handled again.
     */
    private boolean protectFromCheckedChange = false;

    private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                setCheckedId(buttonView.getId());
            } else if (buttonView.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
        }
    };

    public MultipleRadioGroup(Context context) {
        super(context);
    }

    public MultipleRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons checked in the layout count as the current choice; the last one wins.
        bindButtons(this);
    }

    private void bindButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                if (button.isChecked()) {
                    setCheckedId(button.getId());
                }
                button.setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                bindButtons((ViewGroup) child);
            }
        }
    }

    /**
     * Checks the button with this id. Checking the button that is already checked does nothing,
     * so a listener may call check with the id it was given.
     */
    public void check(int id) {
        if (id == checkedId) {
            return;
        }
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            // The child listener then unchecks the old button and reports the new one.
            ((RadioButton) view).setChecked(true);
        }
    }

    private void setCheckedId(int id) {
        if (id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            View old = findViewById(checkedId);
            if (old instanceof RadioButton) {
                protectFromCheckedChange = true;
                ((RadioButton) old).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultipleRadioGroup group, int checkedId);
    }
}
