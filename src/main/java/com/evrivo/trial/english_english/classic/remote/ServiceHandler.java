/*
 * Runs every remote request on the service's worker looper, with msg.what selecting the kind: 1 is
 * info, 2 is article text, 3 is an error reply, 4 is an article name and 5 is a find. Each handler
 * resolves a dictionary from the request's id or direction and stores it in service.dictionary.
 * ServiceTranslation then reads that field. The handler looks up the word and broadcasts the
 * result to the reply action derived from the request. Failures are posted back as what=3
 * messages, so error broadcasts go out after the current message finishes. usedFallback and
 * hasError are per-message state and are reset before use.
 */
package com.evrivo.trial.english_english.classic.remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.trial.english_english.classic.ClientState;
import com.evrivo.trial.english_english.classic.Dictionary;
import com.evrivo.trial.english_english.classic.Direction;
import com.evrivo.trial.english_english.classic.Language;
import com.evrivo.trial.english_english.classic.WordItem;

import java.util.ArrayList;
import java.util.HashMap;

final class ServiceHandler extends Handler {

    final EvrivoService service;

    public ServiceHandler(final EvrivoService service, final Looper looper) {
        super(looper);
        this.service = service;
    }

    /**
     * True when resolveDictionary fell back to the default dictionary; it then selects how
     * lookupWord searches and whether the dictionary is switched to the one that owns the word
     * found.
     */
    boolean usedFallback;

    /**
     * An explicit dictId wins over dir. A dir such as "en-fr" splits into two language codes and
     * selects by direction, while a dir without exactly one "-" is ignored. When nothing matches,
     * the default dictionary is used and usedFallback is set.
     */
    private Dictionary resolveDictionary(int dictId, String dir) {
        Dictionary toSet = null;
        if (dictId != -1) {
            toSet = service.startBundle.findById(dictId);
        } else if (dir != null) {
            final String[] da = dir.split("-");
            if (da.length == 2) {
                toSet = service.startBundle.findByDirection(new Direction(Language.parse(da[0]).getId(),
                        Language.parse(da[1]).getId()));
            }
        }
        if (toSet == null) {
            toSet = service.startBundle.getDefault();
            usedFallback = true;
        }
        return toSet;
    }

    /**
     * After a fallback, getWordItem is used, since the item may belong to another dictionary;
     * otherwise findWord is called with true on the resolved dictionary.
     */
    private WordItem lookupWord(final String word, final int wordId) {
        if (usedFallback) {
            return service.dictionary.getWordItem(word, wordId);
        } else {
            return service.dictionary.findWord(word, wordId, true);
        }
    }

    /**
     * Fills the reply fields from the engine info, with text entries localised to langId; the
     * action is always this package name.
     */
    private static DictionaryInfo buildDictionaryInfo(final Dictionary dictionary, final int langId) {
        final DictionaryInfo di = new DictionaryInfo();
        final IDictionaryInfo info = dictionary.getInfo();
        di.action = "com.evrivo.trial.english_english.classic";
        di.author = info.getText(langId, 9);
        di.dictId = info.getDictID();
        di.dictName = info.getText(langId, 2);
        di.dir = dictionary.getDirection().getCode();
        di.countArticles = info.getNumberOfWords();
        di.shortName = info.getText(langId, 3);
        di.version = dictionary.getVersion();
        di.webUrl = info.getText(langId, 10);
        return di;
    }

    /**
     * Uses what=3 with the code in arg1 and the reply action in obj, the same layout case 3 reads.
     */
    private void sendError(final String action, final int errorCode) {
        sendMessage(Message.obtain(this, 3, errorCode, 0, action));
    }

    boolean hasError;

    /**
     * Every message reads the same data keys; for kinds 1 and 3, which do not set them, getInt
     * yields 0 and getString yields null, and those values are not used.
     */
    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);

        final int dictId = msg.getData().getInt("dictId");
        final String dir = msg.getData().getString("dir");
        final int wordId = msg.getData().getInt("wordId");
        final String word = msg.getData().getString("word");
        final String action = EvrivoService.broadcastActionFor(msg.getData().getString("action"));

        // Reset per message, because resolveDictionary only ever sets it to true.
        usedFallback = false;

        switch (msg.what) {
            case 1: {
                String lang = (String) msg.obj;
                if (lang == null) {
                    lang = "en";
                }
                int langId = Language.get(lang).getId();

                // Info always describes the default dictionary, entry "1", and its reverse as
                // entry "2" when one exists, regardless of any dictId or dir.
                service.dictionary = service.startBundle.getDefault();

                HashMap<String, DictionaryInfo> dicts =
                        new HashMap<String, DictionaryInfo>(2);
                dicts.put("com.evrivo.trial.english_english.classic.1", buildDictionaryInfo(service.dictionary, langId));
                if (service.dictionary.hasReverse()) {
                    dicts.put("com.evrivo.trial.english_english.classic.2",
                            buildDictionaryInfo(service.dictionary.getReverse(), langId));
                }

                Intent response = new Intent(action);
                // Receivers first read "names" and then look up each name as a separate Bundle
                // extra.
                String[] names = dicts.keySet().toArray(new String[dicts.keySet().size()]);
                response.putExtra("names", names);
                for (String name : dicts.keySet()) {
                    DictionaryInfo diz = dicts.get(name);
                    Bundle bundle =  new Bundle();
                    bundle.putString("action", diz.action);
                    bundle.putInt("dictId", diz.dictId);
                    bundle.putString("dictName", diz.dictName);
                    bundle.putString("shortName", diz.shortName);
                    bundle.putString("author", diz.author);
                    bundle.putString("webUrl", diz.webUrl);
                    bundle.putString("version", diz.version);
                    bundle.putInt("countArticles", diz.countArticles);
                    bundle.putString("dir", diz.dir);
                    response.putExtra(name, bundle);
                }
                service.sendBroadcast(response);
                break;
            }
            case 2: {
                String type = msg.getData().getString("type");
                // An error with code 1 is sent for an unsupported or missing content type, or when
                // neither a word nor a wordId was given.
                if ((type == null
                        || !(type.equals("text/plain") || type.equals("text/html")))
                        || (word == null && wordId == -1)) {
                    sendError(action, 1);
                    break;
                } else {
                    service.dictionary = resolveDictionary(dictId, dir);
                    // wordId must be -1, meaning search by word, or inside [0, wordCount). With
                    // 100 words, an id of 100 gives error 1.
                    if ((wordId < service.dictionary.getWordCount() && wordId >= 0) || wordId == -1) {

                        WordItem wordItem = lookupWord(word != null ? word.trim() : word, wordId);
                        if (wordItem == null) {
                            sendError(action, 2);
                        } else {
                            if (usedFallback) {
                                // Later article calls need the dictionary that owns the found
                                // item, not the default one.
                                service.dictionary = service.startBundle.findById(wordItem.getDictionaryId());
                            }
                            hasError = false;

                            // An item with no word index and no link is treated as having no
                            // article. The reply then carries error code 4 together with the words
                            // that getList returns from the item's index, with 10 as the count
                            // argument.
                            if (wordItem.getWordIndex() == -1 && wordItem.getLink() == null) {
                                try {
                                    final Dictionary dictionary = service.dictionary.getList(wordItem.getIndex(), 10);
                                    final int size = dictionary.getWordCount();
                                    final ArrayList<String> data = new ArrayList<String>(size);
                                    for (int i = 0; i < size; i++) {
                                        data.add(dictionary.getWord(i));
                                    }
                                    final Intent intent = new Intent(action);
                                    intent.putExtra("error", Integer.toString(4));
                                    intent.putStringArrayListExtra("data", data);
                                    service.sendBroadcast(intent);
                                } catch (sldExceptionResource sldExceptionResource) {
                                    hasError = true;
                                } catch (sldExceptionInternal sldExceptionInternal) {
                                    hasError = true;
                                }

                                if (hasError) {
                                    sendError(action, 2);
                                }
                                // Returns even on success, so the article path below is skipped.
                                return;
                            }

                            // The current word is stored in ClientState before the articles are
                            // unpacked.
                            wordItem.prepare();

                            ClientState.setSelected(true);
                            ClientState.setCurrentWord(wordItem);

                            // Получаем весь список словарных статей для выводимого слова.
                            ArrayList<Integer> articleContentItems = service.dictionary.getArticleIds(wordItem);
                            // Entries in data follow the order of the article ids, one per
                            // article.
                            final ArrayList<String> data = new ArrayList<String>(articleContentItems.size());
                            if (!wordItem.isTranslation()) {
                                // Для каждой словарной статьи.
                                for (int articleContentItem : articleContentItems) {
                                    // Распаковываем словарную статью.
                                    try {
                                        service.dictionary.unpackArticle(articleContentItem);
                                    } catch (sldExceptionResource sldExceptionResource) {
                                        hasError = true;
                                    } catch (sldExceptionInternal sldExceptionInternal) {
                                        hasError = true;
                                    }
                                    if (hasError) {
                                        sendError(action, 2);
                                        return;
                                    }
                                    // Reads ClientState.article, which the preceding unpackArticle
                                    // call left holding this article; the first failing article
                                    // ends the request with error 2 and nothing else is sent.
                                    data.add(type.equals("text/plain") ? ClientState.article.getPlainText().toString()
                                            : ClientState.article.getHtml().toString());
                                }
                            } else { // Если это статья - перевод слова, которое ввел пользователь
                                // For translation items, translate returns the HTML page, and the
                                // plain text is read from the translation's plainText field
                                // afterwards.
                                String page = service.translation.translate(wordItem);
                                data.add(type.equals("text/plain") ? service.translation.plainText.toString() : page);
                            }

                            final Intent intent = new Intent(action);
                            intent.putStringArrayListExtra("data", data);
                            service.sendBroadcast(intent);
                        }
                    } else {
                        sendError(action, 1);
                    }
                }
                break;
            }
            // The error code is sent as a decimal string under "error", which is how receivers
            // tell an error reply from a data reply.
            case 3: {
                final String actionBack = (String) msg.obj;
                final int errorCode = msg.arg1;
                final Intent intent = new Intent(actionBack);
                intent.putExtra("error", Integer.toString(errorCode));
                service.sendBroadcast(intent);
                break;
            }
            case 4: {
                hasError = false;
                service.dictionary = resolveDictionary(dictId, dir);
                // Unlike case 2, -1 is not accepted here: a name needs an explicit id in [0,
                // wordCount), otherwise error 1 is sent.
                if (wordId < service.dictionary.getWordCount() && wordId >= 0) {
                    try {
                        final String data = service.dictionary.getWord(wordId);
                        final Intent intent = new Intent(action);
                        intent.putExtra("data", data);
                        service.sendBroadcast(intent);
                    } catch (sldExceptionResource sldExceptionResource) {
                        hasError = true;
                    } catch (sldExceptionInternal sldExceptionInternal) {
                        hasError = true;
                    }

                    if (hasError) {
                        sendError(action, 2);
                    }

                } else {
                    sendError(action, 1);
                }
                break;
            }
            case 5: {
                service.dictionary = resolveDictionary(dictId, dir);

                // A find needs a word, and the word is always looked up with wordId -1; the reply
                // lists the article ids as integers, without their content.
                if (word != null) {
                    WordItem wordItem = lookupWord(word.trim(), -1);
                    if (wordItem == null) {
                        sendError(action, 2);
                    } else {
                        if (usedFallback) {
                            service.dictionary = service.startBundle.findById(wordItem.getDictionaryId());
                        }
                        ArrayList<Integer> articleContentItems = service.dictionary.getArticleIds(wordItem);
                        final Intent intent = new Intent(action);
                        intent.putIntegerArrayListExtra("data", articleContentItems);
                        service.sendBroadcast(intent);
                    }
                } else {
                    sendError(action, 1);
                }

                break;
            }
        }
    }
}
