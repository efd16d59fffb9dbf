package withdraw;

import android.view.View;
import android.widget.EditText;

import app.dialog.EditDialogHolder;

import com.milavia.funmatka.R;
import com.milavia.funmatka.point.WithdrawPointActivity;

/**
 * Submit of the withdraw amount dialog: the points must be a whole number within the limits the
 * dialog opened with; they then go to the holder's dispatcher, which sends the request.
 */
public final class WithdrawDialogListener implements View.OnClickListener {
    public final EditDialogHolder holder;
    public final WithdrawPointActivity activity;
    public final int maxAmount;
    public final int minAmount;

    public WithdrawDialogListener(EditDialogHolder holder, WithdrawPointActivity activity, int maxAmount, int minAmount) {
        this.holder = holder;
        this.activity = activity;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
    }

    @Override
    public void onClick(View v) {
        EditText input = (EditText) holder.amountInput;
        String text = input.getText().toString().trim();
        int points;
        try {
            points = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            input.setError(activity.getString(text.isEmpty() ? R.string.FieldRequired : R.string.funds_numbers_only));
            return;
        }
        if (points < minAmount) {
            input.setError(activity.getString(R.string.funds_min_withdraw, minAmount));
        } else if (points > maxAmount) {
            input.setError(activity.getString(R.string.funds_max_withdraw, maxAmount));
        } else {
            holder.dispatcher.onResult(text);
        }
    }
}
