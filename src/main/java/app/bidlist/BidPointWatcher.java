/*
 * Keeps a host activity's bid list in step with a point entry field for one digit. Each text
 * change parses the point and checks it against minimum and maximum limits read from stored
 * preferences. It then updates or adds the bid for this digit in the host's current session, or
 * removes it when the field is empty or the value is out of range. After any of these it notifies
 * the host's bidAdapter and calls refreshBids. Mode 0 works on a StarlinePlayActivity host and
 * every other mode on a PlayActivity, with the same steps.
 */
package app.bidlist;

import android.text.Editable;
import android.text.TextWatcher;

import com.milavia.funmatka.mainproject.GameBid;
import com.milavia.funmatka.mainproject.PlayActivity;
import com.milavia.funmatka.starline.StarlinePlayActivity;
import com.milavia.funmatka.utils.BaseActivity;

import prefs.PrefUtils;

public final class BidPointWatcher implements TextWatcher {

    public final BaseActivity host;
    /**
     * Kept as an int and compared as its decimal string against each bid's digit.
     */
    public final int digit;
    public final int mode;

    public BidPointWatcher(BaseActivity host, int digit, int mode) {
        this.mode = mode;
        this.host = host;
        this.digit = digit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int st, int c, int a) {
    }

    @Override
    public void onTextChanged(CharSequence s, int st, int b, int c) {
        // Runs on every keystroke, so a bid is created as soon as a typed prefix falls inside the
        // limits.
        String pointText = s.toString().trim();
        switch (mode) {
            case 0: {
                if (pointText.isEmpty()) {
                    StarlinePlayActivity.removeBid((StarlinePlayActivity) host, digit);
                    ((StarlinePlayActivity) host).bidAdapter.notifyDataSetChanged();
                    ((StarlinePlayActivity) host).refreshBids();
                    return;
                }
                int point;
                try {
                    // Text that is not an integer, or that overflows int, leaves the bid list as
                    // it was and skips the refresh.
                    point = Integer.parseInt(pointText);
                } catch (Exception e) {
                    return;
                }
                // Both preference values must be stored as integer strings, or parseInt throws
                // here on each change.
                int minPoint = Integer.parseInt(PrefUtils.getString(host, "minbitpoint"));
                int maxPoint = Integer.parseInt(PrefUtils.getString(host, "maxbitpoint"));
                // Limits are inclusive; with limits 10 and 1000, typing 5 removes the digit's bid,
                // typing on to 50 sets it to 50, and going on to 5000 removes it again.
                if (point >= minPoint && point <= maxPoint) {
                    // Update the bid for this digit and session, or add a new one
                    boolean found = false;
                    for (GameBid bid : ((StarlinePlayActivity) host).bidList) {
                        // A bid is the same only if both digit and session match, so the same
                        // digit in another session gets its own entry.
                        if (bid.getDigit().equals(String.valueOf(digit)) &&
                            bid.getSession().equals(((StarlinePlayActivity) host).session)) {
                            bid.setPoint(String.valueOf(point));
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        GameBid newBid = new GameBid();
                        newBid.setDigit(String.valueOf(digit));
                        newBid.setPoint(String.valueOf(point));
                        newBid.setGameId(((StarlinePlayActivity) host).game.id);
                        newBid.set_id(((StarlinePlayActivity) host).game.id);
                        newBid.setGmetype(((StarlinePlayActivity) host).gameType);
                        newBid.setPana("Single Digit");
                        newBid.setGamename(((StarlinePlayActivity) host).game.name);
                        newBid.setSession(((StarlinePlayActivity) host).session);
                        ((StarlinePlayActivity) host).bidList.add(newBid);
                    }
                } else {
                    // Out-of-range values drop the bid instead of keeping the last valid point.
                    StarlinePlayActivity.removeBid((StarlinePlayActivity) host, digit);
                }
                ((StarlinePlayActivity) host).bidAdapter.notifyDataSetChanged();
                ((StarlinePlayActivity) host).refreshBids();
                break;
            }
            default: {
                // Same steps as mode 0, on a PlayActivity host.
                if (pointText.isEmpty()) {
                    PlayActivity.removeBid((PlayActivity) host, digit);
                    ((PlayActivity) host).bidAdapter.notifyDataSetChanged();
                    ((PlayActivity) host).refreshBids();
                    return;
                }
                int point;
                try {
                    point = Integer.parseInt(pointText);
                } catch (Exception e) {
                    return;
                }
                int minPoint = Integer.parseInt(PrefUtils.getString(host, "minbitpoint"));
                int maxPoint = Integer.parseInt(PrefUtils.getString(host, "maxbitpoint"));
                if (point >= minPoint && point <= maxPoint) {
                    boolean found = false;
                    for (GameBid bid : ((PlayActivity) host).bidList) {
                        if (bid.getDigit().equals(String.valueOf(digit)) &&
                            bid.getSession().equals(((PlayActivity) host).session)) {
                            bid.setPoint(String.valueOf(point));
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        GameBid newBid = new GameBid();
                        newBid.setDigit(String.valueOf(digit));
                        newBid.setPoint(String.valueOf(point));
                        newBid.setGameId(((PlayActivity) host).game.id);
                        newBid.set_id(((PlayActivity) host).game.id);
                        newBid.setGmetype(((PlayActivity) host).gameType);
                        newBid.setPana("Single Digit");
                        newBid.setGamename(((PlayActivity) host).game.name);
                        newBid.setSession(((PlayActivity) host).session);
                        ((PlayActivity) host).bidList.add(newBid);
                    }
                } else {
                    PlayActivity.removeBid((PlayActivity) host, digit);
                }
                ((PlayActivity) host).bidAdapter.notifyDataSetChanged();
                ((PlayActivity) host).refreshBids();
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
