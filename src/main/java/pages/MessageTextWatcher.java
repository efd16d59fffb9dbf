package pages;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher on the chat input. It holds no screen, so it changes nothing.
 */
public final class MessageTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
