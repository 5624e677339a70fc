/*
 * Empty marker interface with no members; any meaning comes from the types that implement it.
 */
package com.evrivo.trial.english_english.classic;

interface DialogMarker {
}
