/*
 * Holds one row of the channel list drawn by ChannelAdapter_nav, which copies each getter into a
 * view of that row. It keeps a number, name, ch, two image strings and an epg_channel text. It
 * also keeps two groups of four strings for a current and a next item: a value, a start, an end
 * and a description. All fields are Strings, and no method changes or checks them.
 */
package com.selbetra;

public class Chan_nav {
    /**
     * number is a String, so ChannelAdapter_nav shows it with setText as literal text rather than
     * as a resource id.
     */
    private String number;
    private String image;
    private String name;
    private String ch;
    private String image_arrow;
    private String epg_channel;
    private String more_info_current;
    private String more_info_current_start;
    private String more_info_current_end;
    private String more_info_current_description;
    private String more_info_next;
    private String more_info_next_start;
    private String more_info_next_end;
    private String more_info_next_description;


    /**
     * Leaves all fourteen fields null; callers fill them through the setters.
     */
    public Chan_nav(){
    }

    /**
     * The parameter order differs from the field order because name and ch come before image.
     * Positional callers must pass number, name, ch, image, image_arrow and epg_channel, then the
     * current group and then the next group.
     */
    public Chan_nav(String number, String name, String ch,String image,String image_arrow,String epg_channel,
                    String more_info_current,String more_info_current_start,String more_info_current_end,
                    String more_info_current_description,String more_info_next,String more_info_next_start,
                    String more_info_next_end,String more_info_next_description){
        this.number = number;
        this.name = name;
        this.ch = ch;
        this.image = image;
        this.image_arrow = image_arrow;
        this.epg_channel = epg_channel;
        this.more_info_current = more_info_current;
        this.more_info_current_start = more_info_current_start;
        this.more_info_current_end = more_info_current_end;
        this.more_info_current_description = more_info_current_description;
        this.more_info_next = more_info_next;
        this.more_info_next_start = more_info_next_start;
        this.more_info_next_end = more_info_next_end;
        this.more_info_next_description = more_info_next_description;
    }


    public String getNumber(){
        return number;
    }
    public void setNumber(String number){
        this.number = number;
    }

    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name = name;
    }

    public String getCh(){ return ch; }
    public void setCh(String ch){
        this.ch = ch;
    }

    /**
     * ChannelAdapter_nav passes this string to Picasso's load, so it has to be a path or URI that
     * Picasso can open; the launcher icon shows until the load finishes.
     */
    public String getImage(){
        return image;
    }
    public void setImage(String image){ this.image = image; }


    public String getImage_arrow() {
        return image_arrow;
    }

    public void setImage_arrow(String image_arrow) {
        this.image_arrow = image_arrow;
    }

    /**
     * ChannelAdapter_nav puts this string into the row's epg_channel text view as it is.
     */
    public String getEpg_channel() {
        return epg_channel;
    }

    public void setEpg_channel(String epg_channel) {
        this.epg_channel = epg_channel;
    }

    /**
     * The current and next groups map one to one onto the MoreInfoCurrent and MoreInfoNext text
     * views of the row, each with start, end and description.
     */
    public String getMore_info_current() {
        return more_info_current;
    }

    public void setMore_info_current(String more_info_current) {
        this.more_info_current = more_info_current;
    }

    public String getMore_info_current_start() {
        return more_info_current_start;
    }

    public void setMore_info_current_start(String more_info_current_start) {
        this.more_info_current_start = more_info_current_start;
    }

    public String getMore_info_current_end() {
        return more_info_current_end;
    }

    public void setMore_info_current_end(String more_info_current_end) {
        this.more_info_current_end = more_info_current_end;
    }

    public String getMore_info_current_description() {
        return more_info_current_description;
    }

    public void setMore_info_current_description(String more_info_current_description) {
        this.more_info_current_description = more_info_current_description;
    }

    public String getMore_info_next() {
        return more_info_next;
    }

    public void setMore_info_next(String more_info_next) {
        this.more_info_next = more_info_next;
    }

    public String getMore_info_next_start() {
        return more_info_next_start;
    }

    public void setMore_info_next_start(String more_info_next_start) {
        this.more_info_next_start = more_info_next_start;
    }

    public String getMore_info_next_end() {
        return more_info_next_end;
    }

    public void setMore_info_next_end(String more_info_next_end) {
        this.more_info_next_end = more_info_next_end;
    }

    public String getMore_info_next_description() {
        return more_info_next_description;
    }

    public void setMore_info_next_description(String more_info_next_description) {
        this.more_info_next_description = more_info_next_description;
    }
}
