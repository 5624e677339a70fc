/*
 * Dialog button handler that opens the buy URL, built from the DialogUtils context, whichever
 * button index is passed.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class BuyDialogClickListener implements DialogInterface.OnClickListener
{
    final DialogUtils dialogUtils;

    BuyDialogClickListener(DialogUtils dialogutils)
    {
        super();
        dialogUtils = dialogutils;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        WindowBuy.openUrl(dialogUtils.context, WindowBuy.getBuyUrl(dialogUtils.context));
    }
}
