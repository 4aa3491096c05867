/*
 * The kinds of Sensors record. Each constant sets exactly one of its two flags: the event kind is
 * track, and both profile kinds are profile.
 */
package com.telmeno.core.sensorsdata;

/**
 * 神策事件的类型：事件（track）或用户属性（profile）
 */
public enum EventType {
    TRACK(true, false),
    PROFILE_SET(false, true),
    PROFILE_SET_ONCE(false, true);

    private final boolean track;
    private final boolean profile;

    EventType(boolean track, boolean profile) {
        this.track = track;
        this.profile = profile;
    }

    public boolean isTrack() {
        return track;
    }

    public boolean isProfile() {
        return profile;
    }
}
