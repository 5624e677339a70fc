/*
 * Names the request kinds; EvrivoService appends them to the package prefix to match incoming
 * actions.
 */
package com.evrivo.trial.english_english.classic.remote;

enum ServiceAction {
    GET_INFO,
    GET_ALL_INFO,
    GET_ARTICLE,
    GET_ARTICLE_NAME,
    FIND_ARTICLES
}
