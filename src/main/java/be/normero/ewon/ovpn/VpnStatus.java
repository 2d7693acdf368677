/*
 * Holds process-wide VPN state in static fields and passes events on to two listener lists.
 * updateStateString records the state, then calls statusChanged on each device listener with the
 * current device. setCurrentEwonDevice calls deviceChanged only when the device reference changes.
 * Each log line becomes a LogItem handed to every log listener. The other devices and flags are
 * plain getters and setters that screens read and write, and nothing here links them to each
 * other.
 */
package be.normero.ewon.ovpn;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import be.normero.ewon.business.models.EwonDevice;

/**
 * Shared VPN state: the last state the VPN client reported, the devices the screens act on, and
 * the listeners told of every state and log line. The client reports from its own thread, so the
 * listener lists allow changes while they are walked.
 */
public class VpnStatus {

    /**
     * Both callbacks run on whichever thread called updateStateString or setCurrentEwonDevice,
     * because the calls are made directly in the loop.
     */
    public interface VpnStatusEwonListener {
        void statusChanged(String state, EwonDevice device);

        void deviceChanged(EwonDevice device);
    }

    public interface LogListener {
        void newLog(LogItem logItem);
    }

    /**
     * Taken only by the four-argument updateStateString.
     */
    public enum ConnectionStatus {
        LEVEL_NOTCONNECTED
    }

    /**
     * One line of the VPN log with the time it was made.
     */
    public static class LogItem {
        private final String text;
        /**
         * Wall-clock milliseconds taken when the item is built, so it marks when the line was
         * logged, not when a listener received it.
         */
        private final long logtime;

        LogItem(String text) {
            this.text = text;
            this.logtime = System.currentTimeMillis();
        }

        public String getString(Context context) {
            return text;
        }

        public long getLogtime() {
            return logtime;
        }
    }

    /**
     * Each loop walks a snapshot, so a listener added or removed during a dispatch does not change
     * that dispatch, and a removed listener still gets the event in progress. Duplicates are kept:
     * a listener added twice is called twice, and one remove takes out only one copy.
     */
    private static final List<VpnStatusEwonListener> ewonListeners = new CopyOnWriteArrayList<>();
    private static final List<LogListener> logListeners = new CopyOnWriteArrayList<>();

    /**
     * Starts as an empty string rather than null, so callers can compare it before any report
     * arrives; the devices and currentStatus start null.
     */
    private static String lastState = "";
    private static String currentStatus;
    private static boolean wasConnected = false;
    private static boolean areConnectButtonsBlocked = false;
    private static EwonDevice currentEwonDevice;
    private static EwonDevice connectedEwonDevice;
    private static EwonDevice ewonDeviceToDisconnect;

    public static void addVpnStatusEwonListener(VpnStatusEwonListener listener) {
        ewonListeners.add(listener);
    }

    public static void removeVpnStatusEwonListener(VpnStatusEwonListener listener) {
        ewonListeners.remove(listener);
    }

    /**
     * Removes every listener the filter accepts.
     */
    public static void removeAllVpnStatusEwonListeners(Predicate<VpnStatusEwonListener> filter) {
        ewonListeners.removeIf(filter);
    }

    public static void addLogListener(LogListener listener) {
        logListeners.add(listener);
    }

    public static void removeLogListener(LogListener listener) {
        logListeners.remove(listener);
    }

    public static void removeAllLogListeners() {
        logListeners.clear();
    }

    /**
     * Records the state and tells every listener, with the current device.
     */
    public static void updateStateString(String state, String message) {
        // Stored before the loop, so a listener that calls getLastState sees the new state. The
        // device passed may be null when none is current.
        lastState = state;
        for (VpnStatusEwonListener listener : ewonListeners) {
            listener.statusChanged(state, currentEwonDevice);
        }
    }

    public static void updateStateString(String state, String message, int resId, ConnectionStatus level) {
        // Reaches the listeners by the same path as the two-argument form.
        updateStateString(state, message);
    }

    public static void logError(String text) {
        newLogItem(new LogItem(text));
    }

    public static void logDebug(String text) {
        newLogItem(new LogItem(text));
    }

    /**
     * Calls each listener on the caller's thread, in the order the listeners were added.
     */
    private static void newLogItem(LogItem logItem) {
        for (LogListener listener : logListeners) {
            listener.newLog(logItem);
        }
    }

    public static String getLastState() {
        return lastState;
    }

    public static void setLastState(String state) {
        lastState = state;
    }

    public static String getCurrentStatus() {
        return currentStatus;
    }

    public static void setCurrentStatus(String status) {
        currentStatus = status;
    }

    public static boolean getWasConnected() {
        return wasConnected;
    }

    public static void setWasConnected(boolean connected) {
        wasConnected = connected;
    }

    public static boolean getAreConnectButtonsBlocked() {
        return areConnectButtonsBlocked;
    }

    public static void setAreConnectButtonsBlocked(boolean blocked) {
        areConnectButtonsBlocked = blocked;
    }

    public static EwonDevice getCurrentEwonDevice() {
        return currentEwonDevice;
    }

    /**
     * Tells the listeners when the device changes.
     */
    public static void setCurrentEwonDevice(EwonDevice device) {
        // Compares references, not equals. Passing the same object again notifies nobody, an equal
        // but distinct object counts as a change, and null after null is no change.
        boolean changed = device != currentEwonDevice;
        // Set before the callbacks run, so a listener that reads getCurrentEwonDevice gets the new
        // device.
        currentEwonDevice = device;
        if (changed) {
            for (VpnStatusEwonListener listener : ewonListeners) {
                listener.deviceChanged(device);
            }
        }
    }

    public static EwonDevice getConnectedEwonDevice() {
        return connectedEwonDevice;
    }

    public static void setConnectedEwonDevice(EwonDevice device) {
        connectedEwonDevice = device;
    }

    public static EwonDevice getEwonDeviceToDisconnect() {
        return ewonDeviceToDisconnect;
    }

    public static void setEwonDeviceToDisconnect(EwonDevice device) {
        ewonDeviceToDisconnect = device;
    }
}
