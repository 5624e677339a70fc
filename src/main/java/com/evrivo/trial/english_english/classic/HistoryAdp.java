/*
 * Adapts the shared History to a list. The count and the items come straight from History, and
 * each row shows a word with a subtitle under it. Row ids are just positions, so after History
 * changes an id names a different word.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrivo.engine.IDictionaryInfo;

/**
 * The rows of the history: the word, under it the dictionary's short name (or the query when
 * no base is open).
 */
final class HistoryAdp extends BaseAdapter {

    private final Context context;
    private final History history = History.getInstance();

    HistoryAdp(Context context) {
        this.context = context;
    }

    public int getCount() {
        return history.size();
    }

    public Object getItem(int position) {
        return history.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        // A row view is inflated only when none is recycled. Its TextViews are looked up once and
        // kept in the tag, so reused views skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_row, parent, false);
            holder = new HistoryViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.history_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.history_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        WordItem item = history.get(position);
        holder.title.setText(item.getWord());
        String subtitle = item.getQuery();
        // The query stays as the subtitle when no base is loaded or when the item's dictionary id
        // is not in it; otherwise the dictionary's info text replaces it.
        Dictionary dictionary = Start.bundle == null ? null : Start.bundle.getDictionary(item.getDictionaryId());
        if (dictionary != null) {
            IDictionaryInfo info = dictionary.getInfo();
            subtitle = info.getText(0, 3);
        }
        holder.subtitle.setText(subtitle);
        return convertView;
    }
}
