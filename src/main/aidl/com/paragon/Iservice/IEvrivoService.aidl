package com.paragon.Iservice;

import android.net.Uri;

interface IEvrivoService {
    int getDictionaryId();
    int getFrequency(int wordId, int dictId);
    String getTranslation(in Uri uri, boolean primary);
    void requestTranslation(in Uri uri);
    boolean saveSound(String file, int soundId, int dictId);
    int getPairedDictionaryId();
    int findWord(in Uri uri);
    boolean isReady();
}
