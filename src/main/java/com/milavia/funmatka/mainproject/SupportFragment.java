/*
 * Inflates the support page and wires its two buttons, each of which opens another screen through
 * an explicit Intent built from the hosting activity.
 */
package com.milavia.funmatka.mainproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.milavia.funmatka.ContactUsActivity;
import com.milavia.funmatka.R;
import com.milavia.funmatka.apppages.SublitIdeaActivity;

/**
 * The dashboard's support page: contact us and submit an idea.
 */
public class SupportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        // getActivity() is read when the button is clicked, once the fragment is attached, not
        // when the listener is set, so the Intent always uses the current host.
        view.findViewById(R.id.contact_us).setOnClickListener(v -> startActivity(new Intent(getActivity(), ContactUsActivity.class)));
        view.findViewById(R.id.submit_idea).setOnClickListener(v -> startActivity(new Intent(getActivity(), SublitIdeaActivity.class)));
        return view;
    }
}
