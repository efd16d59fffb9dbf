/*
 * Plain holder for one bid, with every field a string and reached through getters and setters.
 * @Keep keeps code shrinking from removing or renaming the class, which matters when its fields
 * are filled by name through reflection.
 */
package com.milavia.funmatka.mainproject;

import androidx.annotation.Keep;

@Keep
public class GameBid {
    String gameId,gamename;
    String session;
    String _id;
    String digit;
    String point;
    /**
     * Only digitpana starts as an empty string. gmetype and every other field start as null until
     * they are set.
     */
    String gmetype,digitpana = "";

    public String getPana() {
        return pana;
    }

    String pana;


    /**
     * Lets the class be created empty and then filled through the setters.
     */
    public GameBid() {

    }


    public String getDigit() {
        return digit;
    }

    public String getDigitpana() {
        return digitpana;
    }

    public void setDigitpana(String digitpana) {
        this.digitpana = digitpana;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }



    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }


    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getGmetype() {
        return gmetype;
    }

    public void setGmetype(String gmetype) {
        this.gmetype = gmetype;
    }
    public void setPana(String pana) {
        this.pana = pana;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
