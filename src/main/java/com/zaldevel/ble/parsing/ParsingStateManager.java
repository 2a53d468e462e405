package com.zaldevel.ble.parsing;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.Internal;
import com.zaldevel.ble.utils.BleLogger;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Matches the replies of Apricot commands to the listeners waiting for them. A caller registers
 * its listener under the command id before it writes the command; BleParsing reports the error
 * code of every frame it decodes under the frame's id, and the oldest listener waiting on that id
 * is removed and told the outcome. A listener that hears nothing within SEND_CMD_TIMEOUT is
 * removed and told TIMEOUT. Every state is delivered on the main thread.
 */
public class ParsingStateManager {
    private static final String TAG = "ParsingStateManager";

    /**
     * How long a registered listener waits for the reply of its command, in milliseconds.
     */
    public static final long SEND_CMD_TIMEOUT = 10000;

    /**
     * Listeners by command id, oldest first: two commands with the same id get their replies in
     * the order they were written.
     */
    private static final Map<Integer, Deque<Pending>> listeners = new HashMap<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Told once how one command went. Subclass it, or pass null where no answer is wanted.
     */
    public abstract static class SendCmdStateListener {
        public abstract void onState(SendCmdState state);
    }

    /**
     * One registration. The same listener may be registered again (a batch sent after the
     * previous one succeeded); each registration times out on its own.
     */
    private static final class Pending {
        final SendCmdStateListener listener;

        Pending(SendCmdStateListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Registers the listener for the next reply under id and starts its timeout. A null listener
     * is ignored.
     */
    public static void addSendCmdStateListener(final int id, final SendCmdStateListener listener) {
        if (listener == null) {
            return;
        }
        final Pending pending = new Pending(listener);
        synchronized (listeners) {
            Deque<Pending> waiting = listeners.get(id);
            if (waiting == null) {
                waiting = new ArrayDeque<>();
                listeners.put(id, waiting);
            }
            waiting.addLast(pending);
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a listener still waiting times out; one that got its reply is gone.
                if (remove(id, pending)) {
                    BleLogger.w(TAG, "command " + id + " timed out");
                    listener.onState(SendCmdState.TIMEOUT);
                }
            }
        }, SEND_CMD_TIMEOUT);
    }

    /**
     * Reports the error code of a reply for id to the oldest listener waiting on it. Frames with
     * no listener waiting are ignored.
     */
    public static void callbackState(final int id, Internal.EnumLite errorCode) {
        final SendCmdState state = toSendCmdState(errorCode.getNumber());
        final Pending pending;
        synchronized (listeners) {
            Deque<Pending> waiting = listeners.get(id);
            if (waiting == null) {
                return;
            }
            pending = waiting.pollFirst();
            if (waiting.isEmpty()) {
                listeners.remove(id);
            }
        }
        if (pending == null) {
            return;
        }
        final SendCmdStateListener listener = pending.listener;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onState(state);
        } else {
            mainHandler.post(() -> listener.onState(state));
        }
    }

    private static boolean remove(int id, Pending pending) {
        synchronized (listeners) {
            Deque<Pending> waiting = listeners.get(id);
            if (waiting == null || !waiting.remove(pending)) {
                return false;
            }
            if (waiting.isEmpty()) {
                listeners.remove(id);
            }
            return true;
        }
    }

    /**
     * The device's error numbers: 0 no error, 1 not supported, 2 dependency not ready, 3 failed,
     * 4 parameter error. Any other number is UNKNOWN.
     */
    private static SendCmdState toSendCmdState(int number) {
        switch (number) {
            case 0:
                return SendCmdState.SUCCEED;
            case 1:
                return SendCmdState.NOT_SUPPORT;
            case 2:
                return SendCmdState.DEPENDENCY_NOT_READY;
            case 3:
                return SendCmdState.FAILED;
            case 4:
                return SendCmdState.PARAM_ERROR;
            default:
                return SendCmdState.UNKNOWN;
        }
    }
}
