package com.callerex.yidianhd.testing;

import android.content.ComponentName;

import com.callerex.yidianhd.MainApplication;
import com.callerex.yidianhd.SignalRPayService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The app under Robolectric, started as Android starts it: MainApplication.onCreate as written,
 * after the two things a device's host gives it: SoLoader's native libraries (test mode: the JVM
 * has none) and the SignalRPayService binder that bindService hands to MainApplication's
 * connection. Its own settings point at the stand-in servers (Kiosk). After onCreate, the app's
 * Fresco gets a pipeline whose memory chunks are Java buffers: the JVM has no Fresco native
 * library. Named in robolectric.properties.
 */
public class HostApplication extends MainApplication {
    @Override
    public void onCreate() {
        // This runs before super.onCreate, so the app starts with no static state left by an
        // earlier test.
        Kiosk.freshProcess();
        Kiosk.pointAtServers(this);
        SoLoader.setInTestMode();
        // The binder is registered before super.onCreate, whose bindService must receive it.
        SignalRPayService service = Robolectric.setupService(SignalRPayService.class);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, SignalRPayService.class), service.onBind(null));
        super.onCreate();
        // This comes after super.onCreate, so the Java-buffer pipeline is the one in effect.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
