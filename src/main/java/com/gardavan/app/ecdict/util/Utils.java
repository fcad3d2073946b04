/*
 * Text helpers for sorting input. isChinese looks for any character in 4E00–9FA5 anywhere in the
 * text. getPinYin maps each character to its first pinyin reading, which DbOpenHelper uses to pick
 * a table letter.
 */
package com.gardavan.app.ecdict.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.regex.Pattern;

public class Utils {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /** True when the text holds Chinese characters. */
    public static boolean isChinese(String text) {
        return CHINESE.matcher(text).find();
    }

    /**
     * Chinese characters become lower-case pinyin without tones, e.g. "学生" gives "xuesheng";
     * other characters are kept as they are.
     */
    public static String getPinYin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so "女" gives "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j returns null for characters without a reading, such as Latin letters
                // and digits, and the append below keeps those unchanged.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // For a character with several readings, only the first one is used.
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
