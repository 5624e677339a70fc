/*
 * Handles the buy button of IncomingMessageDialog. When its install box is ticked, it opens a
 * market search page or a store page and closes the dialog. When the box is unticked, the dialog
 * stays open and switches to its feedback form.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Commit buy action, redirect to the url
 */
final class BuyClickListener implements View.OnClickListener {

    final IncomingMessageDialog dialog;

    BuyClickListener(IncomingMessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (dialog.installCheckBox.isChecked()) {
            // The market search link is used for market builds or when a market is present; any
            // other device gets the store link.
            if (Start.isMarketBuild(dialog) || Start.hasMarket(dialog)) {
                // redirect to market
                dialog.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "http://market.android.com/search?q=pname:" +
                            "com.evrivo.ime.softkeyboard")));
            } else {
                dialog.startActivity(new Intent(
                    Intent.ACTION_VIEW, 
                    Uri.parse("http://go.store.example/fcgid/go.fcg?prod=4688")));
            }
            // The dialog closes only on the ticked path, after the viewer has been started.
            dialog.close();

        } else {
            // Unchecked: the message is swapped for the feedback form, which takes focus before
            // showFeedbackForm runs.
            dialog.messageLayout.setVisibility(View.GONE);
            dialog.feedbackLayout.setVisibility(View.VISIBLE);
            dialog.feedbackLayout.requestFocus();
            IncomingMessageDialog.showFeedbackForm(dialog);
        }
    }
}
