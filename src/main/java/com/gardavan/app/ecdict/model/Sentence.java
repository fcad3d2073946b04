package com.gardavan.app.ecdict.model;

/**
 * The sentence card: a sentence, its translation and an image URL.
 */
public class Sentence {
    /**
     * There are no setters; these fields are only set reflectively, by name.
     */
    private String sen;
    private String trans;
    private String img;

    public String getSen() {
        return sen;
    }

    public String getTrans() {
        return trans;
    }

    public String getImg() {
        return img;
    }
}
