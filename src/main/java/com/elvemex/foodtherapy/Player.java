package com.elvemex.foodtherapy;

/**
 * The player row as MainActivity uses it: the chosen language (level "0", "1" or "2") and whether
 * the app was rated ("1").
 */
public class Player {

    private String user_level;
    private String user_rate;

    public Player(String user_level, String user_rate) {
        this.user_level = user_level;
        this.user_rate = user_rate;
    }

    public String get_user_level() {
        return user_level;
    }

    public void set_user_level(String user_level) {
        this.user_level = user_level;
    }

    public String get_user_rate() {
        return user_rate;
    }

    public void set_user_rate(String user_rate) {
        this.user_rate = user_rate;
    }
}
