/*
 * Click handler that passes any click to the static ButtonSpeak.onSpeakClick with its ButtonSpeak;
 * the view is not read.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

final class SpeakClickListener implements View.OnClickListener
{
    final ButtonSpeak speak;

    SpeakClickListener(ButtonSpeak buttonspeak)
    {
        super();
        speak = buttonspeak;
    }

    public final void onClick(View view)
    {
        ButtonSpeak.onSpeakClick(speak);
    }
}
