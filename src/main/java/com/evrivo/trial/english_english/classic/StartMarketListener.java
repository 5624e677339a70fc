/*
 * Dialog button handler that dismisses its dialog and opens a store or vendor web page through a
 * system-chosen viewer.
 */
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
        // Either market flag selects the store search address; when neither is set, the vendor
        // address is used.
        String url = (Utils.isEnabled(start, R.string.flag_market_alt) || Utils.isEnabled(start, R.string.flag_market)) ? "http://market.android.com/search?q=Flash Card Quiz Sample Vendor" : "http://go.vendor.example/fcgid/go.fcg?prod=4722";
        // The partner-store flag is checked last, so it overrides both earlier choices.
        if (Utils.isEnabled(start, R.string.flag_partner_store)) {
            url = "http://am.pdassi.de/110294";
        }
        // ACTION_VIEW with the parsed address lets any browser or store app handle it.
        start.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
