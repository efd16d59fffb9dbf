/*
 * A serializable holder for one starline game's status, name, open result and id, passed between
 * screens as an Intent extra.
 */
package app.bidlist;

import java.io.Serializable;

public final class StarlineDataObject  implements Serializable {

    public String msgStatus;
    public String gameName;
    public String openResult;
    public String gameId;

}
