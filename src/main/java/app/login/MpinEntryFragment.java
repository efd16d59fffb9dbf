/*
 * Inflates the MPIN entry layout and keeps its name field and button in public fields. It wires
 * the button to a FormClickListener built with this fragment, the mobile number from the arguments
 * and the root view.
 */
package app.login;

import com.milavia.funmatka.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import app.ui.FormClickListener;

/**
 * Fragment asking for the MPIN; its button handler receives the mobile number from the arguments.
 */
public class MpinEntryFragment extends Fragment {

    public EditText userNameField;
    public AppCompatButton loginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mpin_entry, parent, false);

        userNameField = root.findViewById(R.id.mpin_entry_name);
        loginButton = root.findViewById(R.id.mpin_entry_button);

        // getArguments() is null unless the fragment was given a Bundle, so creating it without
        // arguments throws here; a missing "mobile" key just yields null.
        String mobile = getArguments().getString("mobile");

        loginButton.setOnClickListener(new FormClickListener(this, mobile, root, 3));

        return root;
    }
}
