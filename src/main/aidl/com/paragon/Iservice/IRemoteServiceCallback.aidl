package com.paragon.Iservice;

interface IRemoteServiceCallback {
    void onUpdate(String text, boolean done);
}
