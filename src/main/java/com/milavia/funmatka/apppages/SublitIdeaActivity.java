/*
 * Collects an idea in a text field and shows a live character count beside it. The activity is its
 * own TextWatcher on that field, and submit and back go through IdeaClickListener with codes 0 and
 * 1.
 */
package com.milavia.funmatka.apppages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.funmatka.R;
import com.milavia.funmatka.utils.BaseActivity;

import pages.IdeaClickListener;

public class SublitIdeaActivity extends BaseActivity implements TextWatcher {
    public ImageView backButton;
    public Button submit;
    public EditText maleIdea;
    public TextView counter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_ideas_layout);

        backButton = findViewById(R.id.backbtn);
        maleIdea = findViewById(R.id.myidea);
        submit = findViewById(R.id.ideasubmit);
        counter = findViewById(R.id.charcount);


        maleIdea.addTextChangedListener(this);
        submit.setOnClickListener(new IdeaClickListener(this,0));
        backButton.setOnClickListener(new IdeaClickListener(this,1));

    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Shows the current length over a fixed 500, so 42 typed characters read "42/500"; the 500
        // exists here only as display text.
        counter.setText(editable.length()+"/500");
    }
}
