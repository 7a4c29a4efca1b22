/*
 * Immutable record of one VOD film as Vod_main parses it. The constructor takes name, ch, logo,
 * desc, actors and date in the order of the JSON keys read there, and each field has only a
 * getter.
 */
package com.selbetra;

/**
 * Plain holder of one film of the VOD list; all fields are Strings, shown as given.
 */
public class Vod_channel {
    private String name;
    private String ch;
    private String logo;
    private String desc;
    private String actors;
    private String date;

    public Vod_channel(String name, String ch, String logo, String desc, String actors, String date) {
        this.name = name;
        this.ch = ch;
        this.logo = logo;
        this.desc = desc;
        this.actors = actors;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getCh() {
        return ch;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public String getActors() {
        return actors;
    }

    public String getDate() {
        return date;
    }
}
