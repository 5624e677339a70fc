/*
 * Wraps one engine dictionary. Word lookups, articles and sounds go straight to sldTranslator,
 * while Loader caches entries read ahead so getEntry can answer from memory. findWord tries an
 * exact match, then morphology base forms, then the nearest entry. getList and filter build
 * narrower Dictionary objects that keep the original id, so Bundle lookups and the provider's id
 * check still match.
 */
package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldEntry;
import com.evrivo.engine.sldTranslator;
import com.evrivo.morphology.WordForm;
import com.evrivo.sound.SoundData;
import com.evrivo.wrappers.morphology.IMorphologyCore;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One dictionary of an opened base: its word list, articles and recordings, read through the
 * engine.
 */
public class Dictionary {

    /**
     * Reads entries ahead of the list, so scrolling finds them loaded.
     */
    public final class Loader {
        private final HashMap<Integer, sldEntry> entries = new HashMap<Integer, sldEntry>();

        public boolean isReady() {
            return engine != null;
        }

        /**
         * Loads the entry at index and the next 20.
         */
        public void load(int index) {
            // Example: index 5 with 10 words gives end 10, loading 5 to 9. A negative index starts
            // at 0, and an index at or past the count loads nothing.
            int end = Math.min(index + 21, getWordCount());
            for (int i = Math.max(index, 0); i < end; i++) {
                sldEntry entry = engine.getEntry(i);
                // Only the map is locked, so other threads can read loaded entries while the
                // engine call runs.
                synchronized (entries) {
                    entries.put(i, entry);
                }
            }
        }

        sldEntry get(int index) {
            synchronized (entries) {
                return entries.get(index);
            }
        }
    }

    public int id;
    public sldTranslator engine;
    public Loader loader;
    final IMorphologyCore morphology;
    private int state;

    public Dictionary(sldTranslator engine, IMorphologyCore morphology) {
        this.engine = engine;
        this.morphology = morphology;
        this.id = engine.getDictId();
        this.loader = new Loader();
    }

    public int getId() {
        return id;
    }

    public String getWord(int i) {
        return getEntry(i).word;
    }

    public int getWordCount() {
        return engine.getNumberOfWords();
    }

    public sldEntry getEntry(int i) {
        sldEntry entry = loader.get(i);
        // Entries not yet loaded ahead are read from the engine each time and are not cached.
        return entry != null ? entry : engine.getEntry(i);
    }

    /**
     * The index of the entry spelt as text, or -1.
     */
    public int findWord(String text) {
        return engine.findExact(text);
    }

    /**
     * The item that answers text, or the entry wordId when it is given. An inflected form is
     * found through its base form; with nothing found the item's word index is -1 and its index
     * the nearest entry. Without exact the nearest entry counts as found.
     */
    public WordItem findWord(String text, int wordId, boolean exact) {
        // A valid wordId wins, and text is only kept as the typed word. Example: wordId 12 of 100
        // words gives word index and index 12.
        if (wordId >= 0 && wordId < getWordCount()) {
            return new WordItem(this, text, wordId, wordId);
        }
        if (text == null) {
            return null;
        }
        int found = engine.findExact(text);
        if (found != -1) {
            return new WordItem(this, text, found, found);
        }
        // Reached only when the exact spelling misses. Each base form is tried in the morphology's
        // order, the first one the engine knows is used, and that form is remembered on the item.
        if (morphology != null) {
            WordForm[] forms = morphology.getBaseForms(text);
            if (forms != null) {
                for (WordForm form : forms) {
                    int base = engine.findExact(form.word);
                    if (base != -1) {
                        WordItem item = new WordItem(this, text, base, base);
                        item.setBaseForm(form.word);
                        return item;
                    }
                }
            }
        }
        int nearest = engine.findNearest(text);
        // Example: with nearest 40, exact false gives word index 40 and index 40, counted as
        // found; exact true gives -1 and 40.
        return new WordItem(this, text, exact ? -1 : nearest, nearest);
    }

    public WordItem getWordItem(String text, int wordId) {
        return findWord(text, wordId, true);
    }

    /**
     * How many entries are spelt like the item's word: 2 for a word with two articles.
     */
    public int countVariants(WordItem item) {
        return item.getWordIndex() == -1 ? 0 : engine.countExact(item.getWord());
    }

    /**
     * A dictionary of count entries around index.
     */
    public Dictionary getList(int index, int count) {
        // Centres the window on index and shifts it to stay inside the list. With 1000 words and
        // count 20, index 100 gives 90 to 109 and index 995 gives 980 to 999. With fewer words
        // than count, it covers them all from 0.
        int first = Math.max(0, Math.min(index - count / 2, getWordCount() - count));
        int last = Math.min(getWordCount(), first + count);
        int[] ids = new int[last - first];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = first + i;
        }
        return filter(ids);
    }

    /**
     * A dictionary of the given entries, numbered in that order.
     */
    Dictionary filter(int[] ids) {
        Dictionary list = new Dictionary(engine.filter(ids), morphology);
        // The filtered list keeps this id so it is still found as the same dictionary.
        list.id = id;
        return list;
    }

    /**
     * The entries spelt like the item's word, each an article.
     */
    public ArrayList<Integer> getArticleIds(WordItem item) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        if (item.getWordIndex() != -1) {
            String word = item.getWord();
            int first = engine.findExact(word);
            // Walks forward from the first exact match while the words match ignoring case. When
            // findExact gives -1, i >= 0 fails at once and the list stays empty.
            for (int i = first; i >= 0 && i < getWordCount() && getWord(i).equalsIgnoreCase(word); i++) {
                ids.add(i);
            }
        }
        return ids;
    }

    public void unpackArticle(int i) {
        translate(i);
        // Copies the reference, so article and translation point to the same Text until one of
        // them is replaced.
        ClientState.article = ClientState.translation;
    }

    /**
     * Hands entry i's article to the engine's listeners.
     */
    public void translate(int i) {
        engine.translate(i);
    }

    public void setState(int s) {
        state = s;
    }

    public Direction getDirection() {
        return new Direction(engine.getLanguageFrom(), engine.getLanguageTo());
    }

    public IDictionaryInfo getInfo() {
        return engine.getDictionaryInfo();
    }

    public String getVersion() {
        return engine.getVersion();
    }

    public boolean hasReverse() {
        return false;
    }

    public Dictionary getReverse() {
        return null;
    }

    public boolean hasPaired() {
        return false;
    }

    public Dictionary getPaired() {
        return null;
    }

    public boolean hasShortCatalog() {
        return false;
    }

    public Dictionary getShortCatalog() {
        return null;
    }

    /**
     * Keeps the characters a headword can hold: letters, digits, spaces, '-', '\'' and '.'.
     */
    public String filterInput(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '\'' || c == '.') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public SoundData getSound(int soundId) {
        return engine.getSound(soundId);
    }

    /**
     * Writes the recording as a WAV file; false when it is missing or can't be written.
     */
    public boolean saveSound(int soundId, File file) {
        try {
            SoundData sound = getSound(soundId);
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            try {
                // WAV is little-endian while DataOutputStream writes big-endian, hence
                // reverseBytes; the header declares mono 16-bit PCM.
                out.writeBytes("RIFF");
                // The RIFF size counts the 36 header bytes that follow this field plus the data:
                // 1000 data bytes give 1036.
                out.writeInt(Integer.reverseBytes(36 + sound.data.length));
                out.writeBytes("WAVEfmt ");
                out.writeInt(Integer.reverseBytes(16));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeInt(Integer.reverseBytes(sound.freq));
                // Byte rate is the frequency times 2 bytes per sample: 22050 Hz gives 44100.
                out.writeInt(Integer.reverseBytes(sound.freq * 2));
                out.writeShort(Short.reverseBytes((short) 2));
                out.writeShort(Short.reverseBytes((short) 16));
                out.writeBytes("data");
                out.writeInt(Integer.reverseBytes(sound.data.length));
                out.write(sound.data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }
}
