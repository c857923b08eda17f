/*
 * Static text helpers for trimming, first-line extraction, hex rendering of bytes, padding (with
 * optional double width for CJK characters), digit checks and repeated substring replacement. The
 * methods share no state. Most return "" for null or empty input, but several call methods on
 * their argument directly and throw NullPointerException on null.
 */
package com.melmerio.vm20sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String getFirstLine(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }

        // A newline at index 0 gives n == 0, which fails the n > 0 test, so "\nabc" comes back
        // whole rather than as "".
        int n = str.indexOf("\n");
        if (n > 0) {
            str = str.substring(0, n);
        }
        return str;
    }

    public static String trimToEmpty(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        return str.trim();
    }

    public static String getFirstLine(String str, int maxChar) {
        if (str == null || str.length() == 0 || maxChar <= 0) {
            return "";
        }

        // Unlike the one-argument version, a leading newline gives "". For example, "hello\nx"
        // with maxChar 3 gives n 5 and then 3, returning "hel". A "\r" before the newline is kept.
        int n = str.indexOf("\n");
        if (n < 0) {
            n = str.length();
        }

        if (maxChar < n) {
            n = maxChar;
        }

        return str.substring(0, n);
    }

    public static boolean containsSeparator(String path) {
        return (path.indexOf('\\') >= 0 || path.indexOf('/') >= 0);
    }

    /**
     * Only backslashes change, so "a\\b/c" becomes "a/b/c".
     */
    public static String getCanonicalPath(String path) {
        return path.replace('\\', '/');
    }

    public static String hexDump(byte b) {
        // Masking maps the signed byte to 0..255. The high nibble is n >> 4 and the low nibble is
        // n - (n >> 4) * 16, each upper-cased after forDigit. So b = -1 gives n 255 and "FF", and
        // 0x3A gives "3A".
        int n = b & 0xff;
        char buf[] = new char[2];
        buf[0] = Character.toUpperCase(Character.forDigit(n >> 4, 16));
        buf[1] = Character.toUpperCase(Character.forDigit(n - (n >> 4) * 16, 16));
        return new String(buf);
    }

    public static String hexDump(byte[] bytes) {
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            str += hexDump(bytes[i]);
        }
        return str.toString();
    }

    public static String hexDump(byte[] bytes, int start, int count) {
        // start is raised to 0 and count is cut to the bytes left. With 10 bytes, start 8 and
        // count 5, only bytes 8 and 9 are rendered. A start at or past the end makes count zero or
        // negative, which yields "".
        if (start < 0)
            start = 0;
        if (count > bytes.length - start)
            count = bytes.length - start;
        String str = "";
        for (int i = start; i < start + count; i++) {
            str += hexDump(bytes[i]);
        }
        return str.toString();
    }

    public static String trim(String text) {
        return (text != null ? text.trim() : "");
    }

    public static String trim(String text, char chTrim) {
        if (text == null) {
            return "";
        }

        int nStart = 0;
        // Runs of chTrim are dropped from both ends, so "xxaxx" with 'x' gives "a". A string made
        // only of chTrim gives "" through the nStart >= nEnd check.
        while (nStart < text.length() && chTrim == text.charAt(nStart)) {
            nStart += 1;
        }

        int nEnd = text.length();
        while (nEnd > 0 && chTrim == text.charAt(nEnd - 1)) {
            nEnd -= 1;
        }

        if (nStart >= nEnd)
            return "";

        return text.substring(nStart, nEnd);
    }

    public static String trimLeft(String text, char chTrim) {
        if (text == null) {
            return "";
        }

        int nStart = 0;
        int nEnd = text.length();
        while (nStart < nEnd && chTrim == text.charAt(nStart)) {
            nStart += 1;
        }

        if (nStart >= nEnd)
            return "";

        return text.substring(nStart, nEnd);
    }

    public static String trimRight(String text, char chTrim) {
        if (text == null) {
            return "";
        }

        int nEnd = text.length();
        while (nEnd > 0 && chTrim == text.charAt(nEnd - 1)) {
            nEnd -= 1;
        }

        if (nEnd <= 0)
            return "";

        return text.substring(0, nEnd);
    }

    public static String FillStr(String fill_str, char c, int len) {
        // Pads on the left only. ("7",'0',3) gives "007", and a string already len long or longer
        // is returned unchanged.
        if (len > fill_str.length()) {
            int pad_count = len - fill_str.length();
            for (int i = 0; i < pad_count; i++) {
                fill_str = c + fill_str;
            }
        }
        return fill_str;
    }

    public static String FillStr(int fill_int, char c, int len) {
        // The fill goes before the decimal text, so a minus sign ends up after it: -5 padded to 4
        // with '0' gives "00-5".
        String fill_str = String.valueOf(fill_int);
        if (len > fill_str.length()) {
            int pad_count = len - fill_str.length();
            for (int i = 0; i < pad_count; i++) {
                fill_str = c + fill_str;
            }
        }
        return fill_str;
    }

    // iType= 0/1 1:向左补齐，0:向右补齐
    public static String FillStr(String fill_str, char c, int len, int iType) {
        // By the code, iType 0 prepends c and any other value appends it, so ("ab",'*',4,1) gives
        // "ab**".
        if (len > fill_str.length()) {
            int pad_count = len - fill_str.length();
            for (int i = 0; i < pad_count; i++) {
                if (iType == 0) {
                    fill_str = c + fill_str;
                } else {
                    fill_str = fill_str + c;
                }
            }
        }
        return fill_str;
    }

    // iType= 0/1 1:向左补齐，0:向右补齐
    public static String FillStr(int fill_int, char c, int len, int iType) {
        String fill_str = String.valueOf(fill_int);
        if (len > fill_str.length()) {
            int pad_count = len - fill_str.length();
            for (int i = 0; i < pad_count; i++) {
                if (iType == 0) {
                    fill_str = c + fill_str;
                } else {
                    fill_str = fill_str + c;
                }
            }
        }
        return fill_str;
    }

    // 字符全部都是ascll的情况下，可以用这个，返回这个:  0
    // 字符包含中文，用上面的，返回这个  1
    // iType= 0/1 1:向左补齐，0:向右补齐
    public static String FillStr(String fill_str, char c, int len, int iType, int iCheckisChinese) {
        if (len > fill_str.length()) {
            int pad_del_count = 0;
            // When iCheckisChinese is non-zero, characters matched by isChineseChar count as two
            // columns, so "中a" with len 5 counts 3 and gets 2 fill characters. The outer test
            // still compares char length. If the weighted count reaches len, nothing is added.
            if(iCheckisChinese != 0) {
                int count = 0;
                for(int i=0; i<fill_str.length(); i++) {
                    if(isChineseChar(String.valueOf(fill_str.charAt(i)))) {
                        count += 2;
                    } else {
                        count += 1;
                    }
                }
                pad_del_count = len - count;
            } else {
                pad_del_count = len - fill_str.length();
            }

            for (int i = 0; i < (pad_del_count); i++) {
                if (iType == 0) {
                    fill_str = c + fill_str;
                } else {
                    fill_str = fill_str + c;
                }
            }
        }
        return fill_str;
    }

    public static boolean isChineseChar(String str) {
        // The pattern is compiled on every call. find() is true if any character of str falls in
        // the range.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        return matcher.find();
    }

    public static String getNull(){
        //获取null值的方法,清空字符串使用
        return null;
    }

    public static int isNum(String string) { //判断是不是数字
        // Returns 0 only for a non-empty string of digits 0-9. Any sign, space or decimal point
        // gives 1.
        if (!string.equals("")) {
            for (int i = 0; i < string.length(); i++) {
                if ((string.charAt(i) < '0') || (string.charAt(i) > '9'))
                    return 1;
            }
        } else
            return 1;
        return 0;
    }

    /**
     * Each pass searches on from the end of the last replacement, so replaced text is not searched
     * again. An empty oldString replaces nothing.
     */
    public static String replace(String input, String oldString,
                                 String newString) {
        String outputStr = input;

        int pos = 0;
        int oldStringW = oldString.length();
        while (oldStringW > 0 && outputStr.indexOf(oldString, pos) >= 0) {
            pos = outputStr.indexOf(oldString, pos);

            if (pos == 0) {
                outputStr = newString + outputStr.substring(pos + oldStringW);
            } else {
                outputStr = outputStr.substring(0, pos) + newString
                        + outputStr.substring(pos + oldStringW);
            }
            // Moving pos past the inserted text stops a newString that contains oldString from
            // looping, so ("aaa","a","ba") gives "bababa".
            pos += newString.length();

        }
        return outputStr;
    }

}
