/*
 * Identifies a looked-up entry by dictionary id, word index and info flag, and carries the query,
 * an optional label and a base-form link. The headword and sound id are filled in lazily from the
 * dictionary by prepare(), which getWord, getSoundId and setWordIndex call first. equals and
 * hashCode use the dictionary id, word index and info flag, plus the query when the index is -1.
 * Items therefore work as ClientState.cache keys and can be compared with History entries.
 */
package com.evrivo.trial.english_english.classic;

/**
 * One looked-up word: what was asked, which entry of which dictionary answers it, and how it is
 * shown.
 */
public class WordItem {

    private int dictId;
    private int wordIndex;
    private final int index;
    private final String query;
    private String word;
    private String link;
    private int soundId = -1;
    private String label;
    private boolean info;
    private boolean translation;
    /**
     * transient leaves the dictionary out of Java serialization; a deserialized item has none, so
     * prepare does nothing and getWord falls back to the query.
     */
    private transient Dictionary dictionary;

    WordItem(Dictionary dictionary, String query, int wordIndex, int index) {
        this.dictionary = dictionary;
        // An item without a dictionary gets dictId -1.
        this.dictId = dictionary == null ? -1 : dictionary.id;
        this.query = query;
        this.wordIndex = wordIndex;
        this.index = index;
    }

    /**
     * An item for a text of the dictionary's information (0 the about page, 1 the dictionary's
     * description).
     */
    static WordItem info(int dictId, int textId) {
        // textId is used as both indexes, and with no dictionary prepare never reads an entry.
        WordItem item = new WordItem(null, null, textId, textId);
        item.info = true;
        item.dictId = dictId;
        return item;
    }

    /**
     * Marks the item as found through its base form: link holds that form.
     */
    void setBaseForm(String baseForm) {
        link = baseForm;
        translation = true;
    }

    public int getWordIndex() {
        return wordIndex;
    }

    public void setWordIndex(int i) {
        prepare();
        wordIndex = i;
    }

    public int getIndex() {
        return index;
    }

    public int getDictionaryId() {
        return dictId;
    }

    public String getQuery() {
        // getWord in turn falls back to the query, so with no query and no readable entry both
        // return null.
        return query != null ? query : getWord();
    }

    public String getWord() {
        prepare();
        return word != null ? word : query;
    }

    public String getLink() {
        return link;
    }

    public int getSoundId() {
        prepare();
        return soundId;
    }

    public String getLabel() {
        return label;
    }

    public boolean hasLabel() {
        return label != null;
    }

    public void setLabel(String s) {
        label = s;
    }

    public boolean isCached() {
        return ClientState.cache.containsKey(this);
    }

    public boolean isInfo() {
        return info;
    }

    public boolean isTranslation() {
        return translation;
    }

    /**
     * Reads the headword and its recording from the dictionary once, for items made from an
     * index alone.
     */
    public void prepare() {
        // The entry is read only while word is unset and the index lies in 0 to getWordCount() -
        // 1; an entry whose word is null is read again on the next call.
        if (word == null && dictionary != null && wordIndex >= 0 && wordIndex < dictionary.getWordCount()) {
            com.evrivo.engine.sldEntry entry = dictionary.getEntry(wordIndex);
            word = entry.word;
            soundId = entry.soundId;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WordItem)) {
            return false;
        }
        WordItem other = (WordItem) o;
        // The query counts only for items with index -1, and String.valueOf makes two null queries
        // equal.
        return other.getDictionaryId() == getDictionaryId() && other.wordIndex == wordIndex && other.info == info
                && (wordIndex != -1 || String.valueOf(other.query).equals(String.valueOf(query)));
    }

    @Override
    public int hashCode() {
        // The query is left out, so unindexed items with different queries share a hash but differ
        // by equals. For example, dictId 2, index 5 and info give 2 * 31 + 5 + 7 = 74.
        return getDictionaryId() * 31 + wordIndex + (info ? 7 : 0);
    }

    @Override
    public String toString() {
        return getWord();
    }
}
