/*
 * An app-widget provider whose updates start a service that picks one card fact, turns its back
 * side into display text, and pushes the same RemoteViews to every instance of the widget. The
 * service loads the dictionary bundle into a static field in initialize(), and the static random
 * picker reads the same field. A fact comes from the learning queues when learning is on, and
 * otherwise from a random word of the main dictionary. If there is no bundle, no fact, or no
 * renderable text, a fallback layout is shown whose click opens Start. The service registers a
 * media-mounted receiver when it is created, and closes the bundle and unregisters the receiver
 * when it is destroyed.
 */
package com.evrivo.trial.english_english.classic.widgets;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.flash.CardFact;
import com.evrivo.flash.TranslatorToText;
import com.evrivo.flash.WrappersActionDB;
import com.evrivo.trial.english_english.classic.Bundle;
import com.evrivo.trial.english_english.classic.ClientState;
import com.evrivo.trial.english_english.classic.Dictionary;
import com.evrivo.trial.english_english.classic.R;
import com.evrivo.trial.english_english.classic.Start;
import com.evrivo.trial.english_english.classic.StartThread;
import com.evrivo.trial.english_english.classic.Translation;

import java.net.URLDecoder;
import java.util.Random;

/**
 * @see {@link AppWidgetProvider}
 */
public class WordDayProvider extends AppWidgetProvider {

	/**
	 * Static, so it is shared across service instances; initialize() sets it from a string
	 * resource and the fallback layout shows it.
	 */
	static String fallbackText = null;

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// The update itself is done by the service
		context.startService(new Intent(context, UpdateService.class));
	}

	/**
	 * Service that builds the widget's views and pushes them to
	 * {@link AppWidgetManager}.
	 */
	public static class UpdateService extends Service {

		/**
		 * Static, so a loaded bundle survives across service instances and is visible to
		 * pickRandomFact; while it stays null, each onStart runs initialize() again.
		 */
		private static Bundle dictionaryBundle = null;
		
		private TranslatorToText translator;

		private sldTranslatorListener[] listeners;

		boolean loaded;

		private float density;

		private SpannableStringBuilder currentText;

		private static Bitmap widgetIcon;

		private BroadcastReceiver mediaReceiver = null;
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onStart(Intent intent, int startId) {
			// onCreate has already called initialize(), so this only retries when that load left
			// the bundle null.
			if (dictionaryBundle == null) {
				initialize();
			}

			RemoteViews updateViews;

				updateViews = buildRemoteViews(this);

			// Update all instances of this widget
			ComponentName thisWidget = new ComponentName(this,
					WordDayProvider.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			// Updating by ComponentName replaces the views of all instances at once, so every
			// placed widget shows the same fact.
			manager.updateAppWidget(thisWidget, updateViews);

		}

		/**
		 * @param context
		 * @return
		 */
		private RemoteViews buildRemoteViews(Context context) {
			RemoteViews updateViews;

			if (dictionaryBundle != null) {
				loaded = true;
			} else {
				updateViews = buildFallbackViews(context,
						fallbackText );
				return updateViews;
			}
			
			boolean error = false;
			// get current fact
			CardFact fact = null;
			Dictionary dict = dictionaryBundle.getMainDictionary();
			int dict_id = dict.getId();
			int short_catalog;
			CardFact.EntryItem en_word = null;
			CardFact.EntryItem dw_fact = null;
			if(dict.hasShortCatalog()){
				short_catalog = dict.getShortCatalog().getId();
			}
			else{
				// Zero stands in as the catalog id for the queue queries when the main dictionary
				// has no short catalog.
				short_catalog = 0;
			}
				
			// The DB wrapper is initialized with this context before any count or fact query
			// below.
			WrappersActionDB.init(this);
			// The first non-empty queue wins, in the order play, weak, memory, short-term; if
			// learning is off or none has entries, a random dictionary word is used.
			if (Start.isLearningEnabled(this)) {
				if (WrappersActionDB.getFactCount() > 0) {
					// If there are learned words, try to pick the best
					if (WrappersActionDB.getPlayCount(dict_id, short_catalog) > 0) {
						fact = WrappersActionDB.getPlayFact(dict_id,
								short_catalog);
					} else if (WrappersActionDB.getWeakCount(dict_id, short_catalog) > 0) {
						fact = WrappersActionDB.getWeakFact(dict_id, short_catalog);
					} else if (WrappersActionDB.getMemoryCount(dict_id, short_catalog) > 0) {
						fact = WrappersActionDB.getMemoryFact(dict_id, short_catalog);
					} else if (WrappersActionDB.getShortTermCount(dict_id, short_catalog) > 0) {
						fact = WrappersActionDB.getShortTermFact(dict_id, short_catalog);
					} else
						fact = pickRandomFact();
				} else
					fact = pickRandomFact();
			} else
				fact = pickRandomFact();
			if (fact == null)
				error = true;
			else {
				en_word = fact.front;
				dw_fact = fact.back;
				
				// The back side either carries ready text or a URI whose scheme is "dict"; only
				// that scheme can be rendered, and any other URI sends the widget to the fallback.
				if(dw_fact.hasText()){// the entry carries its own text
					currentText = new SpannableStringBuilder(dw_fact.getText());
				}
				else{
					Uri uri = dw_fact.getUri();
					if (uri != null && "dict".equals(uri.getScheme())) {
						// The last path segment selects the dictionary and the "id" query value
						// selects the page; for example, a last segment of 3 with id=42 translates
						// page 42 of dictionary 3, unless the fragment names a word that findWord
						// locates.
						int dictionaryId = Integer.parseInt(uri.getLastPathSegment());
						int pageId = Integer.parseInt(uri.getQueryParameter("id"));
						
						Dictionary dictionary = dictionaryBundle.getDictionary(dictionaryId);
						try {
							// The "state" parameter is optional; any failure to read or parse it
							// is swallowed, and the dictionary keeps its current state.
							int curState = Integer.parseInt(uri.getQueryParameter("state"));
							dictionary.setState(curState);
						} catch (Exception e) {}

						String fragment = uri.getFragment();
						// A result of -1 means the fragment word was not found, so the page id
						// from the query is used instead.
						int newDocId = -1;
						if (fragment != null) {
							newDocId = dictionary.findWord(URLDecoder.decode(fragment));
						}
						try{
							dictionary.translate(newDocId == -1 ? pageId : newDocId);

							// The text is read back from TranslatorToText only after translate()
							// has run, so the order of these two calls matters.
							currentText = TranslatorToText.getText();
						}
						catch(Exception e){
							e.printStackTrace();
							error = true;
						}
					}
					else{
						error = true;
					}
				}
				
			}

			if (error){

					updateViews = buildFallbackViews(context,
							fallbackText );

			} else {
				
				// Build an update that holds the updated widget contents
				CardFact.EntryItem word = fact.front;
				CardFact.EntryItem phrase = fact.back; 

				SpannableStringBuilder text = currentText;
								
				
				updateViews = new RemoteViews(context.getPackageName(),
						R.layout.app_widget_sentence);

				updateViews.setTextViewText(R.id.left_base,
						word.getText());

				updateViews.setTextViewText(R.id.right_base, 
						text);
				
				updateViews.setImageViewBitmap(R.id.appwidget_sentence_image, widgetIcon);
				
				// The click extras hold the front word plus either the back text or its URI
				// string, so the launched activity receives the same card the widget shows.
				String [] del = {word.getText(), phrase.hasText() ? phrase.getText() : phrase.getUri().toString()};
				
				Intent startActivityIntent = new Intent("com.evrivo.trial.english_english.classic");
				startActivityIntent.putExtra("dict", del);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites
				// its extras on each update.
				updateViews.setOnClickPendingIntent(
						R.id.appwidget_sentence_icon, 
						PendingIntent.getActivity(context, 0 /* no requestCode */,
								startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT)
				);
			}
			return updateViews;
		}

		/**
		 * @param context
		 * @param text
		 * @return
		 */
		private RemoteViews buildFallbackViews(Context context,
											   String text) {
			RemoteViews updateViews;
			updateViews = new RemoteViews(context.getPackageName(),
					R.layout.app_widget_fallback);


			updateViews.setTextViewText(R.id.fallback_text,
					text);
			// Create an intent to launch Start
			Intent intent = new Intent(this, Start.class);
			// The same request code and flag are used here, so repeated fallback builds reuse one
			// PendingIntent for Start.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /*
					 * no
					 * requestCode
					 */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Attach an on-click listener to the text
			updateViews.setOnClickPendingIntent(R.id.fallback_text,
					pendingIntent);
			return updateViews;
		}

		/**
		 * Sets up the translator listeners, loads the dictionaries and
		 * prepares the widget's text and icon.
		 */
		private void initialize() {
			loaded = false;

			DisplayMetrics metrics = this.getResources().getDisplayMetrics();
			density = metrics.density;

			/* Initializing sldTranslator listeners */
			translator = TranslatorToText
					.create ( this, 100);
			// All three listener slots hold the same translator object, so the setUrls loop below
			// applies to that one object three times.
			listeners = new sldTranslatorListener[3];
			listeners[0] = translator;
			listeners[1] = translator;
			listeners[2] = translator;

			String urlOfFavoriteWords = getString(R.string.url_of_favorite_words);
			String urlOfDictionary = getString(R.string.url_of_dictionary);
			for (sldTranslatorListener listener : listeners) {
				if (listener instanceof TranslatorToText) {
					((Translation) listener).setUrls(urlOfFavoriteWords, urlOfDictionary);
				}
			}

			// Initialising resources
			if (!ClientState.isInitialized()) {
				ClientState.initialize(Start.getClientConfig(this));
			}
				StartThread st = new StartThread(this,
					listeners);
				// load() runs synchronously on the calling thread, and the bundle is read only
				// after it returns.
				st.load();
				dictionaryBundle = st.getBundle();

			fallbackText = getString(R.string.ui_rightslessonswidget_prompt);




			Bitmap initialbitmap = android.graphics.BitmapFactory
					.decodeResource(getResources(), R.drawable.lesson_icon_plus);
			// The icon is 30 density-independent pixels square; density 2.0 gives 60×60 px, and
			// density 1.5 gives 45×45 because the cast truncates.
			int width = (int) (30 * density);
			int height = (int) (30 * density);

			widgetIcon = Bitmap.createScaledBitmap(initialbitmap, width, height, true); 

		}
		

		private static CardFact pickRandomFact() {
			CardFact current_fact = null;
			if (dictionaryBundle != null) {
				Random rgen = new Random(System.currentTimeMillis());
				// nextInt gives an index from 0 up to wordCount minus one.
				long r = rgen.nextInt(dictionaryBundle.getMainDictionary().getWordCount());
				r = Math.abs(r);
				String word;
				try {
					word = dictionaryBundle.getMainDictionary().getWord((int) r);
				} catch (Exception e1) {
					// A failed lookup returns null, which buildRemoteViews turns into the fallback
					// view.
					return null;
				}

				CardFact.EntryItem en_word = new CardFact.EntryItem(word); 
				// The back side has no text, only a URI built by Start.buildUri from the main
				// dictionary id and the index, so buildRemoteViews renders it through the
				// translate path.
				CardFact.EntryItem dw_fact = 
					new CardFact.EntryItem(Start.buildUri("dict", dictionaryBundle.getMainDictionary().getId(), (int)r), null);

				current_fact = new CardFact(en_word, dw_fact, 0);
			}
			return current_fact;
		}
		
		@Override
		public IBinder onBind(Intent intent) {
			// We don't need to bind to this service
			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onCreate() {
			super.onCreate();

			// The null check keeps the receiver from being registered a second time.
			if (mediaReceiver == null) {
				mediaReceiver = new MediaMountReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
				filter.addDataScheme("file");
				registerReceiver(mediaReceiver, filter);
			}
			initialize();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			// The static bundle is closed here because it holds loaded dictionary resources.
			if (dictionaryBundle != null){
				dictionaryBundle.close();
			}
			if (mediaReceiver != null){
				unregisterReceiver(mediaReceiver);
				mediaReceiver = null;
			}			
		}
	}
}
