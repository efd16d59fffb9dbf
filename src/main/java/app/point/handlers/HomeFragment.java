/*
 * Inflates the home menu layout, binds its six cards and gives each card a HomeMenuClickListener
 * whose mode picks the screen it opens. The modes 0 to 5 set here must stay in step with the
 * switch in HomeMenuClickListener, where 5 and any unmatched value fall to the default branch.
 */
package app.point.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.milavia.funmatka.R;

public class HomeFragment extends Fragment {
    /**
     * The card fields stay null until onCreateView runs, and they are reassigned each time the
     * view is created.
     */
    public CardView cardAddBank;
    public CardView cardAddPoint;
    public CardView cardBankHistory;
    public CardView cardFundDeposit;
    public CardView cardFundWithdraw;
    public CardView cardWithdrawPoint;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        cardAddPoint = view.findViewById(R.id.cardAddPoint);
        cardWithdrawPoint = view.findViewById(R.id.cardWithdrawPoint);
        cardAddBank = view.findViewById(R.id.cardAddBank);
        cardFundDeposit = view.findViewById(R.id.cardFundDeposit);
        cardFundWithdraw = view.findViewById(R.id.cardFundWithdraw);
        cardBankHistory = view.findViewById(R.id.cardBankHistory);
        cardAddPoint.setOnClickListener(new HomeMenuClickListener(this, 0));
        cardWithdrawPoint.setOnClickListener(new HomeMenuClickListener(this, 1));
        cardAddBank.setOnClickListener(new HomeMenuClickListener(this, 2));
        cardFundDeposit.setOnClickListener(new HomeMenuClickListener(this, 3));
        cardFundWithdraw.setOnClickListener(new HomeMenuClickListener(this, 4));
        cardBankHistory.setOnClickListener(new HomeMenuClickListener(this, 5));
        return view;
    }
}
