package com.telmeno.core.debug.check;

/** Thrown (to stop the app) when an ad module's version is below the minimum the SDK needs. */
public class VersionAccessError extends Error {
    public VersionAccessError(String message) {
        super(message);
    }
}
