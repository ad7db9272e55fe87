/*
 * A plain data holder with public, mutable id and text fields.
 */
package example;

/**
 * 一条例句: 英文与中文
 */
public class ExampleSentence {
    public String id;
    public String contentEn;
    public String contentCn;
}
