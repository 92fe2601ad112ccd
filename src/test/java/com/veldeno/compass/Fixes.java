package com.veldeno.compass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/** Test helpers: fields, a local https server, and GPS fixes pushed through Robolectric's LocationManager, a second apart on the fake clock. */
public final class Fixes {
    private Fixes() {
    }

    /** Sets a static field, such as a singleton that would carry one test's state into the next. */
    public static void setStatic(Class<?> type, String name, Object value) {
        set(type, null, name, value);
    }

    /** Sets an instance field, such as the OkHttpClient that the code builds for itself. */
    public static void setField(Object target, String name, Object value) {
        set(target.getClass(), target, name, value);
    }

    private static void set(Class<?> type, Object target, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the server on https for host, and returns a client that reaches it by that name: a
     * Dns that answers with the loopback address, and the server's port.
     */
    public static OkHttpClient clientFor(MockWebServer server, String host) throws IOException {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(host).build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        server.useHttps(serverCerts.sslSocketFactory(), false);
        server.start();
        return new OkHttpClient.Builder()
                .dns(name -> Collections.singletonList(InetAddress.getLoopbackAddress()))
                .sslSocketFactory(clientCerts.sslSocketFactory(), clientCerts.trustManager())
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().port(server.getPort()).build()).build()))
                .build();
    }

    public static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Pushes a fix each fake second until done says so, or seconds run out; returns done's last answer. */
    public static boolean push(double lat, double lng, double alt, float speed, int seconds, BooleanSupplier done) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < seconds && !done.getAsBoolean(); i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAltitude(alt);
            fix.setSpeed(speed);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            tick();
        }
        return done.getAsBoolean();
    }

    /** A fake second on the main looper, and a little real time for the SDK's own threads. */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper a fake second at a time until done says so, or seconds run out. */
    public static boolean idle(int seconds, BooleanSupplier done) {
        for (int i = 0; i < seconds && !done.getAsBoolean(); i++) {
            tick();
        }
        return done.getAsBoolean();
    }
}
