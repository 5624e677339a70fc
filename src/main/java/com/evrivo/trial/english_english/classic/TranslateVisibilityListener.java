package com.evrivo.trial.english_english.classic;

final class TranslateVisibilityListener implements VisibilityListener {
   final TranslateActivity activity;

   TranslateVisibilityListener(TranslateActivity activity1) {
      this.activity = activity1;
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
