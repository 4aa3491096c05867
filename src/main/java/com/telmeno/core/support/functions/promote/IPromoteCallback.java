package com.telmeno.core.support.functions.promote;

/** Told the promote link of a position, or null when there is none. */
public interface IPromoteCallback {
    void onLink(String link);
}
