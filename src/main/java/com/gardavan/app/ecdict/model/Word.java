/*
 * A dictionary entry passed between screens. Being Serializable lets it travel as an Intent extra,
 * which the tests read back with getSerializableExtra under "key_word".
 */
package com.gardavan.app.ecdict.model;

import java.io.Serializable;

/**
 * A dictionary entry. Type 0 is English to Chinese, otherwise Chinese to English.
 */
public class Word implements Serializable {
    private int id;
    private int type;
    /**
     * The entry's own text. In the tests a Chinese entry has name "学生" and nameEn "student".
     */
    private String name;
    private String nameEn;
    private String nameCh;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameCh() {
        return nameCh;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }
}
