package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.bidlist.ScreenClickListener;
import app.ui.FormClickListener;

import com.milavia.funmatka.R;

/**
 * Last registration step: registers with the OTP sent to mobileNumber (inputField), the user name
 * and MPIN (FormClickListener 2); the server checks the OTP. The OTP can be sent again
 * (ScreenClickListener 23). Arguments mobile, user_name and pin.
 */
public class RegisterFragment extends Fragment {
    public EditText inputField;
    public String mobileNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        mobileNumber = getArguments().getString("mobile");
        inputField = root.findViewById(R.id.register_otp);
        root.findViewById(R.id.register_button).setOnClickListener(
                new FormClickListener(this, getArguments().getString("user_name"), getArguments().getString("pin"), 2));
        root.findViewById(R.id.register_resend).setOnClickListener(new ScreenClickListener(23, this));
        return root;
    }
}
