/*
 * Converts between Date and the wire string form, building a new UTC formatter for every parse or
 * encode.
 */
package biz.belralia.talk2m.client.xmlrpc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates travel as strings in the XML-RPC structs: ISO 8601 in UTC, "2024-01-31T12:00:00Z".
 */
public class XmlRpcDateUtils {

    /**
     * Built anew on each call because SimpleDateFormat keeps mutable state while it works. UTC is
     * pinned so that the literal Z is true.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * A parse failure comes back as IllegalArgumentException with the input in the message. The
     * formatter is lenient, so "2024-02-30T00:00:00Z" rolls over to 1 March.
     */
    public static Date parseDate(String value) {
        try {
            return format().parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not an XML-RPC date: " + value, e);
        }
    }

    public static String encodeDate(Date date) {
        return format().format(date);
    }
}
