package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class StartMarketListener implements DialogInterface.OnClickListener {
    final Start start;
    final int dialogId;

    StartMarketListener(Start start, int id) {
        this.start = start;
        dialogId = id;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        start.dismissDialog(dialogId);
        String str = (Utils.isEnabled(start, 2131034255) || Utils.isEnabled(start, 2131034254)) ? "http://market.android.com/search?q=Flash Card Quiz Sample Vendor" : "http://go.vendor.example/fcgid/go.fcg?prod=4722";
        if (Utils.isEnabled(start, 2131034263)) {
            str = "http://am.pdassi.de/110294";
        }
        start.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
    }
}
