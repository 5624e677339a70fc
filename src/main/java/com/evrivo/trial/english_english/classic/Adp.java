/*
 * Adapts a Dictionary to a list view. The subclass supplies the dictionary, the input field and
 * the sound player, and getView fills a recycled ViewHolderList row. In a BaseActivity or a
 * LookupCard, the row is blanked and its word is requested asynchronously through requestRow. In
 * any other context the entry is read at once.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.evrivo.engine.sldEntry;

/**
 * Lists the words of a dictionary, each row with its sound button.
 */
abstract class Adp extends BaseAdapter {

    protected final Context context;

    Adp(Context context) {
        this.context = context;
    }

    protected abstract IPlaySound getSoundPlayer();

    protected abstract Dictionary getDictionary();

    protected abstract EditText getInputField();

    public int getCount() {
        Dictionary dictionary = getDictionary();
        // With no dictionary yet, the list shows no rows instead of failing.
        return dictionary == null ? 0 : dictionary.getWordCount();
    }

    /**
     * The row's word as an item of the dictionary.
     */
    public Object getItem(int position) {
        // With no text, findWord returns the entry at position; a position outside the word list
        // gives null.
        return getDictionary().getWordItem(null, position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderList holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
            holder = new ViewHolderList(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderList) convertView.getTag();
        }
        Dictionary dictionary = getDictionary();
        // These values are stored on the holder, which requestRow and the sound listener receive,
        // so the answer and the click know the row's dictionary, position and typed text.
        holder.dictId = dictionary.id;
        holder.position = position;
        EditText input = getInputField();
        holder.typed = input == null ? null : input.getText().toString();
        holder.sound.setOnClickListener(new PlaySoundClickListener(holder, getSoundPlayer(), position));
        if (context instanceof BaseActivity) {
            // A recycled view still holds its old word; clearing it with soundId -1 keeps the row
            // from showing the previous entry until requestRow answers.
            holder.word = null;
            holder.soundId = -1;
            holder.update();
            ((BaseActivity) context).requestRow(holder, dictionary.id, position);
        } else if (context instanceof LookupCard) {
            holder.word = null;
            holder.soundId = -1;
            holder.update();
            ((LookupCard) context).requestRow(holder, dictionary, position);
        } else {
            sldEntry entry = dictionary.getEntry(position);
            holder.word = entry.word;
            holder.soundId = entry.soundId;
            holder.update();
        }
        return convertView;
    }
}
