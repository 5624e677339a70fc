/*
 * Implemented by LookupCard, which plays the holder's soundId from its listed matches.
 */
package com.evrivo.trial.english_english.classic;

/**
 * A screen whose list rows can play their word's recording.
 */
interface IPlaySound {
    void playSound(ViewHolderList holder, int position);
}
