/*
 * Dialog button handler that calls WindowRegister.cancel and then dismisses the dialog; its
 * DialogUtils reference is not used here.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class RegisterDismissListener implements DialogInterface.OnClickListener
{
    final DialogUtils dialogUtils;

    RegisterDismissListener(DialogUtils dialogutils)
    {
        super();
        dialogUtils = dialogutils;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        WindowRegister.cancel();
        dialoginterface.dismiss();
    }
}
