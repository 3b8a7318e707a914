package com.pelsania.kungkung;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.function.BooleanSupplier;

import kungkung.stubs.StandInServer;

/**
 * 호스트(Android) 쪽 준비: 테스트와 시작 명령이 함께 쓴다.
 * Android 처럼 Retrofit 이 메인 스레드로 콜백하게 하고, 대역 서버를 프록시로 두고,
 * Android 가 하듯 androidx.startup 의 프로바이더를 만들어 WorkManager 를 초기화한다.
 */
public final class Host {

    static {
        // Retrofit picks its Android platform from this property and calls back on the main
        // thread. It is set in the static initializer, before any Retrofit instance is built.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Host() {
    }

    public static void start() {
        StandInServer.start();
        // The authority is the app id followed by ".androidx-startup", matching the manifest's
        // InitializationProvider.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelsania.kungkung.androidx-startup");
    }

    /** 닫을 때까지 모든 HTTP 요청에 대역 서버 대신 status 와 빈 본문으로 답한다 (서버 오류 상태). */
    public static AutoCloseable answerAll(int status) throws Exception {
        // Every path starts with "/", so every request gets the error.
        return answer("/", status);
    }

    /** 닫을 때까지 경로가 path 로 시작하는 HTTP 요청에는 status 와 빈 본문으로, 나머지는 대역 서버가 답한다. */
    public static AutoCloseable answer(String path, int status) throws Exception {
        Proxy standIn = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", StandInServer.start().port()));
        // Port 0 takes any free local port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().startsWith(path)) {
                // A length of -1 sends the status with no body.
                ex.sendResponseHeaders(status, -1);
            } else {
                HttpURLConnection c = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(standIn);
                // For status 400 and above, getInputStream throws, so the error stream is read
                // instead.
                byte[] body = (c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
                ex.getResponseHeaders().set("Content-Type", c.getContentType());
                ex.sendResponseHeaders(c.getResponseCode(), body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return () -> {
            System.setProperty("http.proxyPort", String.valueOf(StandInServer.start().port()));
            server.stop(0);
        };
    }

    /** 메인 루퍼를 돌리며 조건이 맞을 때까지 (최대 10초) 기다린다. */
    public static boolean idleUntil(BooleanSupplier done) {
        // 10 s in nanoseconds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                // The pause lets OkHttp threads post their results before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }
}
