package com.zaldetra.jiduscanning.entity;

import android.os.Bundle;

/**
 * 页面更新事件
 */
public class ItemEvent {

    private EventType eventType;

    private Bundle bundle;

    public ItemEvent(){

    }

    public ItemEvent(EventType eventType){
        this.eventType=eventType;
    }

    /**
     * The bundle is optional. Events built with the other constructors carry a null bundle;
     * handlers that read extras expect an event built with one.
     */
    public ItemEvent(EventType eventType,Bundle bundle){
        this(eventType);
        this.bundle=bundle;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public enum EventType{

        SWITCH_THEME,SWITCH_LANGUAGE,SWITCH_FIRST_UI,SAVE_HISTORY,SAVE_HISTORY_LIST;

    }
}
