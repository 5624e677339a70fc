package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class LoadBaseResetListener implements DialogInterface.OnClickListener {

    final LoadBase base;

    LoadBaseResetListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // access$2700 runs first, then dialog 0 is removed so it is rebuilt next time.
        LoadBase.access$2700(base);
        base.removeDialog(0);
    }
}
