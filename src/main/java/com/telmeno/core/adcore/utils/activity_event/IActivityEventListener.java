package com.telmeno.core.adcore.utils.activity_event;

/**
 * Listener handed to the next opened page through ActivityEventHandler.
 */
public interface IActivityEventListener {
}
