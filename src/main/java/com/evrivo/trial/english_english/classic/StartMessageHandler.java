package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

final class StartMessageHandler extends Handler {
    final Start start;

    StartMessageHandler(Start start2) {
        start = start2;
    }

    @Override
    public final void handleMessage(Message message) {
        String string = message.getData().getString("word");
        int i = message.getData().getInt("position");
        switch (message.what) {
            case 1:
                Start.access$900(start);
                start.onLoaded();
                return;
            case 3:
                start.onWordChanged();
                return;
            case 4:
                if (ClientState.getMode() == 0) {
                    Start.access$600(start, string);
                    return;
                }
                return;
            case 5:
                if (ClientState.getMode() == 0) {
                    Start.access$400(start, string);
                    return;
                }
                return;
            case 6:
                Start.access$700(start, ClientState.getMode() == 0);
                return;
            case 8:
                start.onListChanged();
                return;
            case 9:
                if (ClientState.getMode() == 0) {
                    Start.access$300(start, i);
                    return;
                }
                return;
            case 10:
                Utils.showWord(start, (WordItem) start.getAdapter().getItem(i));
                return;
            case 18:
                start.onRestore();
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
