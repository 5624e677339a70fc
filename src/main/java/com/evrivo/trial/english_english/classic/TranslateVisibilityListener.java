/*
 * VisibilityListener that copies the translation page's visibility into
 * TranslateActivity.pageLoaded: false when hidden and true when shown.
 */
package com.evrivo.trial.english_english.classic;

final class TranslateVisibilityListener implements VisibilityListener {
   final TranslateActivity activity;

   TranslateVisibilityListener(TranslateActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onHidden() {
      this.activity.pageLoaded = false;
   }

   @Override
   public final void onShown() {
      this.activity.pageLoaded = true;
   }
}
