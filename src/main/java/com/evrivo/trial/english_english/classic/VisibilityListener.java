/*
 * Two callbacks for a page becoming hidden or shown. WindowTranslateWebClient calls them around
 * page loads.
 */
package com.evrivo.trial.english_english.classic;

interface VisibilityListener {
   void onHidden();

   void onShown();
}
