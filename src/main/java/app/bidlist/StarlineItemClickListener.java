/*
 * Both branches first check msgStatus. "2" shows a PopupDialog on the holder's context. Anything
 * else starts StarlineDataScreen with the StarlineDataObject under the extra key "stralineobject".
 * The new-task flag is what Android needs when starting an activity from a context that is not an
 * activity.
 */
package app.bidlist;

import android.content.Intent;
import android.view.View;

import com.milavia.funmatka.dashbord.PopupDialog;
import com.milavia.funmatka.starline.StarlineDataScreen;

/**
 * Opens a starline game, or for msgStatus "2" shows a popup instead. Both actionType branches
 * behave the same.
 */
public final class StarlineItemClickListener implements View.OnClickListener {
    public final int actionType;
    public final ContextHolder holder;
    public final StarlineDataObject resultData;
    /**
     * Passed separately from resultData, and only this value decides between popup and screen; the
     * data object's own msgStatus is not read here.
     */
    public final String msgStatus;
        public  StarlineItemClickListener(ContextHolder contextHolder, String  msgStatus, StarlineDataObject starline, int actionType) {
            this.actionType = actionType;
            this.holder = contextHolder;
            this.msgStatus = msgStatus;
            this.resultData=starline;

        }

        @Override
        public final void onClick(View view) {
            switch (actionType) {
                case 0: {
                    // msgStatus must be non-null, because equals is called on it.
                    if (msgStatus.equals("2")) {
                        new PopupDialog().show(holder.context);
                    } else {
                        Intent intent = new Intent(holder.context, StarlineDataScreen.class);
                        // The receiving screen must read the same key, spelled exactly as here, to
                        // get the object back.
                        intent.putExtra("stralineobject", resultData);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        holder.context.startActivity(intent);
                    }
                    return;
                }
                default: {
                    if (msgStatus.equals("2")) {
                        new PopupDialog().show(holder.context);
                    } else {
                        Intent intent = new Intent(holder.context, StarlineDataScreen.class);
                        intent.putExtra("stralineobject", resultData);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        holder.context.startActivity(intent);
                    }
                    return;
                }
            }
        }
    }
