/*
 * Exposes one public static, non-final String field made of digit characters.
 */
package sample;

public class SampleDigits {
    public static String digits = "123456789012345678901234567890";
}
