package app.callback;

import android.app.Activity;
import android.app.AlertDialog;

import com.milavia.funmatka.R;

import java.util.ArrayList;

import pages.SupportQuestion;

/**
 * Shown when the user has no support ticket: the support questions; picking one shows its answer.
 */
public final class TicketDialog {
    public AlertDialog dialog;

    public void open(Activity activity, ArrayList<SupportQuestion> questions) {
        String[] titles = new String[questions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = questions.get(i).title;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.support_questions)
                .setItems(titles, (d, which) -> new AlertDialog.Builder(activity)
                        .setTitle(questions.get(which).title)
                        .setMessage(questions.get(which).answer)
                        .setPositiveButton(android.R.string.ok, null)
                        .show())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
