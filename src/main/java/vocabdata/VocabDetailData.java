/*
 * Plain holder pairing a vocabulary entry with its example sentences.
 */
package vocabdata;

import com.solvilix.api.vocabularybook.model.Vocabulary;

import java.util.List;

import example.ExampleSentence;

/**
 * 单词详情页的数据: 单词和它的例句
 */
public class VocabDetailData {

    public Vocabulary vocabulary;
    public List<ExampleSentence> examples;
}
