/*
 * Shows History through a HistoryAdp and keeps a HistoryChangeListener registered with History for
 * as long as the activity lives.
 */
package com.evrivo.trial.english_english.classic;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

/**
 * The words whose articles were opened, newest first; a tap opens the article again.
 */
public class HistoryActivity extends ListActivity {

    HistoryAdp adapter;
    private HistoryChangeListener listener;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new HistoryAdp(this);
        setListAdapter(adapter);
        listener = new HistoryChangeListener(this);
        History.getInstance().addListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps History's static instance from holding the destroyed activity
        // through the listener built with it.
        History.getInstance().removeListener(listener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is handed on; requestCode and data are not read.
        Utils.passOnChoice(this, resultCode);
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // Positions index History directly because HistoryAdp's rows are History's items in the
        // same order.
        Utils.showWord(this, History.getInstance().get(position));
    }
}
