/*
 * Application startup: initializes LitePal, then, when b.a() returns true, configures the
 * analytics agent through a fixed sequence of queued tasks guarded by the a.k flag, and finally
 * initializes MobileAds with the admob_id string. The analytics steps run only while a.k is unset,
 * and a.k is set at the end, so a later pass only logs.
 */
package com.free.lets.translate.app;

import android.text.TextUtils;

import com.free.lets.translate.R;
import com.google.android.gms.ads.MobileAds;

import e.c.a.b;
import e.c.a.d_2;
import analytics.frames.a;
import analytics.frames.c0;
import analytics.frames.f1;
import analytics.frames.h4;
import analytics.frames.i2;
import analytics.frames.m0;
import analytics.frames.n6;
import app.core.BaseApplication;

import java.util.ArrayList;

import org.litepal.LitePal;

public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        // Left empty; the same instance is stored on the agent and passed to the first queued
        // task, so both share it.
        ArrayList<d_2> list = new ArrayList<>();

        // Init flurry
        if (b.a()) {
            if (TextUtils.isEmpty("YOUR_FLURRY_API_KEY")) {
                throw new IllegalArgumentException("API key not specified");
            }
            c0.a = getApplicationContext();
            m0.a().b = "YOUR_FLURRY_API_KEY";
            a agent = a.l();
            if (a.k.get()) {
                f1.b(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
            } else {
                f1.b(2, "FlurryAgentImpl", "Initializing Flurry SDK");
                if (a.k.get()) {
                    f1.b(2, "FlurryAgentImpl", "Invalid call to register. Flurry is already initialized");
                } else {
                    agent.j = list;
                }
                i2.a();
                agent.f(new e.c.b.a.b(agent, this, list));
                h4 settings;
                // Creates the h4 instance on first use under the class lock, so concurrent callers
                // get one shared object.
                synchronized (h4.class) {
                    if (h4.p == null) {
                        h4.p = new h4();
                    }
                    settings = h4.p;
                }
                n6 registry = n6.a();
                // The settings are copied into the registry only when n6.a() returns non-null.
                if (registry != null) {
                    registry.a.k(settings.g);
                    registry.b.k(settings.h);
                    registry.c.k(settings.e);
                    registry.d.k(settings.f);
                    registry.e.k(settings.k);
                    registry.f.k(settings.c);
                    registry.g.k(settings.d);
                    registry.h.k(settings.j);
                    registry.i.k(settings.a);
                    registry.j.k(settings.i);
                    registry.k.k(settings.b);
                    registry.l.k(settings.l);
                    registry.n.k(settings.m);
                    registry.o.k(settings.n);
                    registry.p.k(settings.o);
                }
                m0 keyHolder = m0.a();
                // Falls back to b, which was assigned the key string earlier in this method, when
                // a is empty.
                if (TextUtils.isEmpty(keyHolder.a)) {
                    keyHolder.a = keyHolder.b;
                }
                n6.a().f.l = true;
                f1.a = true;
                f1.b = 5;
                // Tasks are handed to agent.f in this order, after the settings have been applied.
                agent.f(new e.c.b.a.c(agent, 10000L, null));
                agent.f(new e.c.b.a.g(agent, true, false));
                agent.f(new e.c.b.a.e(agent, 0, this));
                agent.f(new e.c.b.a.f(agent, false));
                a.k.set(true);
            }
        }

        // Runs whether or not the analytics branch ran.
        MobileAds.initialize(this, getString(R.string.admob_id));

    }
}
