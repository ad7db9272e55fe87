package com.solvilix.listen.vocabularybook;

/**
 * The list screen VocabListActivity.createIntent opens when VersionFlags says the new version is
 * on. No second list screen exists, so it is the same list.
 */
public class VocabListActivityV2 extends VocabListActivity {
}
