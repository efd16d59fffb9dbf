package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.ui.FormClickListener;

import com.milavia.funmatka.R;

/**
 * Registration step after the user name: the new 4-digit MPIN (inputField). Its button asks for the
 * OTP (FormClickListener 1); arguments mobile and user_name.
 */
public class OtpFragment extends Fragment {
    public EditText inputField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_otp, parent, false);
        inputField = root.findViewById(R.id.otp_fragment_mpin);
        root.findViewById(R.id.otp_fragment_button).setOnClickListener(
                new FormClickListener(this, getArguments().getString("mobile"), getArguments().getString("user_name"), 1));
        return root;
    }
}
