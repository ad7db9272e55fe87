/*
 * Formatting helpers for study text: spacing before punctuation, percent and decimal strings, and
 * a lowercase-word check.
 */
package com.solvilix.listen.learning.grammy.utils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

  public static String addSpaceBeforePunctuation(String inputString) {
    // 定义正则表达式，匹配标点符号前面没有空格的情况
    String regex = "(?<=\\S)(?:(?=\\p{Punct}))(?=\\S)";

    // 创建正则表达式的Pattern对象
    Pattern pattern = Pattern.compile(regex);

    // 创建Matcher对象，然后使用replaceAll()方法进行替换
    Matcher matcher = pattern.matcher(inputString);
    String result = matcher.replaceAll(" ");

    return result;
  }

  public static String formatPercent(double percent) {
    DecimalFormat format = new DecimalFormat("#.#%");
    return format.format(percent);
  }

  public static String formatDecimal(double value) {
    DecimalFormat format = new DecimalFormat("###.#");
    return format.format(value);
  }

  public static String formatIntegerPercent(double percent) {
    // No decimal places: 0.256 gives "26%", where "#.#%" gives "25.6%".
    DecimalFormat format = new DecimalFormat("#%");
    return format.format(percent);
  }

  public static boolean isLowercaseWord(String text) {
    // Accepts ASCII lowercase letters only; empty text returns false.
    return text.matches("^[a-z]+$");
  }
}
