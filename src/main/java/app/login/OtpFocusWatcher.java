package app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher that advances focus to the next digit box when a digit is entered,
 * or moves back to the previous box when a digit is deleted.
 */
public final class OtpFocusWatcher implements TextWatcher {
    public final EditText nextField;
    public final EditText previousField;

    public OtpFocusWatcher(EditText nextField, EditText previousField) {
        this.nextField = nextField;
        this.previousField = previousField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() == 1 && nextField != null) {
            nextField.requestFocus();
        } else if (editable.length() == 0 && previousField != null) {
            previousField.requestFocus();
        }
    }
}
