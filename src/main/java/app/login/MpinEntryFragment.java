package app.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.n_2;

import app.ui2.FormClickListener;

/**
 * Fragment asking for the MPIN; its button handler receives the mobile number from the arguments.
 */
public class MpinEntryFragment extends n_2 {

    public EditText mpinEditText;
    public AppCompatButton loginButton;

    @Override
    public View t(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558606, parent, false);

        mpinEditText = root.findViewById(2131362098);
        loginButton = root.findViewById(2131362372);

        String mobile = m.getString("mobile");

        loginButton.setOnClickListener(new FormClickListener(this, mobile, root, 3));

        return root;
    }
}
