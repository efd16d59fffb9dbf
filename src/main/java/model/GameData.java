package model;

import java.io.Serializable;

/**
 * One market of the games list. Serializable because it travels to GmesActivity as the "mDatagm"
 * extra. gameType holds msg_status: "2" means the market is closed.
 */
public final class GameData implements Serializable {
    public String gameId;
    public String name;
    public String gameType;
    public String openTime;
    public String closeTime;
    public String openResult;
    public String closeResult;
    public String webChartUrl;
}
