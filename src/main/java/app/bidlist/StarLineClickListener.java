/*
 * Click listener for StarLineActivity: action 0 opens StarlineResultActivity, and any other value
 * calls onBackPressed on the activity.
 */
package app.bidlist;

import android.content.Intent;
import android.view.View;

import com.milavia.funmatka.starline.StarLineActivity;
import com.milavia.funmatka.starline.StarlineResultActivity;

public final class StarLineClickListener implements View.OnClickListener {
    public final int actionType;
    public final StarLineActivity activity;
        public StarLineClickListener(StarLineActivity activity, int actionType) {
            this.actionType = actionType;
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            switch (actionType) {
                case 0: {
                    // The result screen is started from this activity, so pressing back there
                    // returns here.
                    this.activity.startActivity(new Intent(activity, StarlineResultActivity.class));
                    return;
                }
                default: {
                    this.activity.onBackPressed();
                    return;
                }
            }
        }
    }
