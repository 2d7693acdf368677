// Stand-in for the STOMP client library that SocketManager uses (not served by a registry): one
// STOMP 1.2 frame, with the header escapes of the spec.
package ua.naiksoftware.stomp.dto;

import java.util.LinkedHashMap;
import java.util.Map;

public class StompMessage {
    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    public StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getStompCommand() {
        return command;
    }

    public String getPayload() {
        return payload;
    }

    public String findHeader(String name) {
        return headers.get(name);
    }

    /**
     * The frame as it goes on the wire, NUL-terminated.
     */
    public String compile() {
        boolean escape = !command.equals("CONNECT") && !command.equals("CONNECTED");
        StringBuilder frame = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> header : headers.entrySet()) {
            frame.append(escape ? escape(header.getKey()) : header.getKey()).append(':')
                    .append(escape ? escape(header.getValue()) : header.getValue()).append('\n');
        }
        frame.append('\n');
        if (payload != null) {
            frame.append(payload);
        }
        return frame.append('\0').toString();
    }

    /**
     * Reads one frame without its NUL; null for a heart-beat (an empty frame).
     */
    public static StompMessage parse(String frame) {
        String text = frame.replace("\r\n", "\n");
        int start = 0;
        while (start < text.length() && text.charAt(start) == '\n') {
            start++;
        }
        // A heart-beat gives null here, whereas the library's parser gives a message whose command
        // is UNKNOWN.
        if (start == text.length()) {
            return null;
        }
        int end = text.indexOf("\n\n", start);
        String head = end < 0 ? text.substring(start) : text.substring(start, end);
        String body = end < 0 ? "" : text.substring(end + 2);
        String[] lines = head.split("\n");
        boolean escaped = !lines[0].equals("CONNECT") && !lines[0].equals("CONNECTED");
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                String name = escaped ? unescape(lines[i].substring(0, colon)) : lines[i].substring(0, colon);
                String value = escaped ? unescape(lines[i].substring(colon + 1)) : lines[i].substring(colon + 1);
                // The first of repeated headers counts.
                headers.putIfAbsent(name, value);
            }
        }
        return new StompMessage(lines[0], headers, body);
    }

    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                out.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next == 'c' ? ':' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
