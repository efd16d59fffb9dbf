package model;

import java.io.Serializable;

/**
 * One market of the games list. Serializable because it travels to GmesActivity as the "mDatagm"
 * extra. msgStatus "2" means the market is closed.
 */
public final class GameData implements Serializable {
    public String gameId;
    public String name;
    public String msgStatus;
    public String openTime;
    public String closeTime;
    public String openResult;
    public String closeResult;
    public String webChartUrl;
}
