package com.dalritro.pipi.wallpaper;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Binds the app's own services as Android does: Robolectric on its own answers every bindService
 * with a null binder, which the app's ServiceConnections (MainApplication binds ChargeAnimServices)
 * don't take. A service of the app named in the intent is created and its onBind answer handed to
 * the connection on the main looper; other intents go to Robolectric as before.
 * Set for every test in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class ShadowLocalServiceInstrumentation extends ShadowInstrumentation {
    /** The bound services, held as Android's service records hold them. */
    private static final List<Service> BOUND = new ArrayList<>();

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName component = intent.getComponent();
        Class<? extends Service> serviceClass = component == null ? null : appService(component.getClassName());
        if (serviceClass == null) {
            return super.bindService(intent, connection, flags);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Service service = Robolectric.buildService(serviceClass, intent).create().get();
            BOUND.add(service);
            connection.onServiceConnected(component, service.onBind(intent));
        });
        return true;
    }

    private static Class<? extends Service> appService(String name) {
        if (!name.startsWith("com.dalritro.pipi.wallpaper.")) {
            return null;
        }
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }
}
