/*
 * Holds one channel entry as plain strings: image, name, ch and date, plus two groups of four for
 * a current and a next item, each with its own value, start, end and desc. No method runs logic.
 * Each field is set through a constructor or setter and returned unchanged by its getter.
 */
package com.selbetra;

public class Chan_history {
    private String image;
    private String name;
    private String ch;
    private String current;
    private String start_current;
    private String end_current;
    private String desc_current;
    private String next;
    private String start_next;
    private String end_next;
    private String desc_next;
    /**
     * Besides image, name and ch, date is the only field that both constructors with arguments
     * set.
     */
    private String date;

    /**
     * Leaves every field null until the setters are called.
     */
    public Chan_history() {
    }

    /**
     * Fills only image, name, ch and date; the eight current and next fields stay null, so their
     * getters return null until they are set.
     */
    public Chan_history(String image, String name, String ch, String date) {
        this.image = image;
        this.name = name;
        this.ch = ch;
        this.date = date;
    }

    /**
     * Arguments map to fields in declaration order, so a caller passes image, name and ch first,
     * then the current group of four, then the next group of four, and date last.
     */
    public Chan_history(String image, String name, String ch, String current, String start_current, String end_current,String desc_current, String next, String start_next, String end_next, String desc_next,String date) {
        this.image = image;
        this.name = name;
        this.ch = ch;
        this.current = current;
        this.start_current = start_current;
        this.end_current = end_current;
        this.desc_current = desc_current;
        this.next = next;
        this.start_next = start_next;
        this.end_next = end_next;
        this.desc_next = desc_next;
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getStart_current() {
        return start_current;
    }

    public void setStart_current(String start_current) {
        this.start_current = start_current;
    }

    public String getEnd_current() {
        return end_current;
    }

    public void setEnd_current(String end_current) {
        this.end_current = end_current;
    }

    public String getDesc_current() {
        return desc_current;
    }

    public void setDesc_current(String desc_current) {
        this.desc_current = desc_current;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getStart_next() {
        return start_next;
    }

    public void setStart_next(String start_next) {
        this.start_next = start_next;
    }

    public String getEnd_next() {
        return end_next;
    }

    public void setEnd_next(String end_next) {
        this.end_next = end_next;
    }

    public String getDesc_next() {
        return desc_next;
    }

    public void setDesc_next(String desc_next) {
        this.desc_next = desc_next;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
