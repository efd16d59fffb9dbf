package app.jackpot;

import java.io.Serializable;

/**
 * One King Jackpot game of the getActiveGames answer. Serializable: it travels to
 * JackpotDataScreen as the "kingjackpotobject" extra. msgStatus "2" means the game is closed.
 */
public final class JackpotData implements Serializable {
    public String gameId;
    public String gameName;
    public String msgStatus;
    public String openResult;
}
