package app.ui;

import app.bidlist.ContextHolder;

import android.content.Intent;
import android.view.View;

import com.milavia.funmatka.dashbord.PopupDialog;
import com.milavia.funmatka.mainproject.GmesActivity;

import model.GameData;

/**
 * Opens the game screen for gameData, or shows a PopupDialog instead when msgStatus is "2". Both
 * action values currently behave the same way.
 */
public final class GmesClickListener implements View.OnClickListener {
    public final ContextHolder host;
    public final GameData gameData;
    public GmesClickListener(ContextHolder host, GameData gameData, int action) {
        this.action = action;
        this.host = host;
        this.gameData = gameData;
    }
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The comparison calls equals on msgStatus itself, so a null msgStatus throws a
                // NullPointerException here.
                if (gameData.msgStatus.equals("2")) {
                    PopupDialog popupDialog = new PopupDialog();
                    popupDialog.show(host.context);
                    break;
                } else {
                    Intent intent = new Intent(host.context, GmesActivity.class);
                    // GameData travels in the intent under "mDatagm". The reading side must use
                    // the same key.
                    intent.putExtra("mDatagm", gameData);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    host.context.startActivity(intent);
                    return;
                }
            }
            default: {
                if (gameData.msgStatus.equals("2")) {
                    new PopupDialog().show(host.context);
                    return;
                }
                Intent intent = new Intent(host.context, GmesActivity.class);
                intent.putExtra("mDatagm", gameData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                host.context.startActivity(intent);
                return;
            }
        }
    }
}
