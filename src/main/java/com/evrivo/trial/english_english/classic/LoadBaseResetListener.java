package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class LoadBaseResetListener implements DialogInterface.OnClickListener {

    final LoadBase base;

    LoadBaseResetListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // stopLoading runs first, then dialog 0 is removed so it is rebuilt next time.
        LoadBase.stopLoading(base);
        base.removeDialog(0);
    }
}
