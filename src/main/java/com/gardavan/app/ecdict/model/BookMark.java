/*
 * A plain holder for one bookmark, filled through setters. Its fields line up with the bookmarks
 * table's columns original, translation, type, tid and tname, plus an id that has a setter but no
 * getter.
 */
package com.gardavan.app.ecdict.model;

/**
 * A bookmarked word: tname and tid name the dictionary table and row it came from.
 */
public class BookMark {
    private int id;
    private int type;
    private int tid;
    private String tname;
    private String original;
    private String translation;

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
