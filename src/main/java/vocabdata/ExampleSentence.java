package vocabdata;

/**
 * 一条例句: 英文和中文
 */
public class ExampleSentence {

    public String id;
    public String contentCn;
    public String contentEn;
}
