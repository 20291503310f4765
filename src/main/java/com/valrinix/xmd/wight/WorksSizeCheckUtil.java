package com.valrinix.xmd.wight;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valrinix.xmd.view.listener.IEditTextChangeListener;

/**
 * Watches a group of EditTexts and reports, on every text change, whether all of them hold text
 * (blank counts as empty). The button is enabled only while all are filled. The report goes to the
 * one listener set with setChangeListener (a single static listener, the last one set wins).
 */
public class WorksSizeCheckUtil {

    /**
     * Static: shared by every textChangeListener and held until replaced or set to null.
     */
    private static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public static class textChangeListener {
        private View button;
        private EditText[] editTexts;

        public textChangeListener(View button) {
            this.button = button;
        }

        public textChangeListener addAllEditText(EditText... editTexts) {
            // A later call replaces the checked set, but watchers already on earlier fields stay
            // and check the new set.
            this.editTexts = editTexts;
            // One watcher for all fields; any change rechecks all of them.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs only on text changes; the button keeps its state until the first one.
                    check();
                }
            };
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(watcher);
            }
            return this;
        }

        private void check() {
            boolean allFilled = true;
            for (EditText editText : editTexts) {
                // Spaces alone count as empty. With no fields given, all count as filled.
                if (editText.getText().toString().trim().isEmpty()) {
                    allFilled = false;
                    break;
                }
            }
            // May be null; then only the listener hears the result.
            if (button != null) {
                button.setEnabled(allFilled);
            }
            if (mChangeListener != null) {
                mChangeListener.textChange(allFilled);
            }
        }
    }
}
