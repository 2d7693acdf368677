/*
 * Splits a string of concatenated HTML documents at each closing html tag and keeps, as
 * notifications, the pieces that contain an opening html tag. Each notification parses its text
 * with the Jericho parser at construction. From this it takes the id from a meta element named
 * notificationid and the title from the first title element. Both start as empty strings and keep
 * that value when no matching element is found.
 */
package be.normero.ewon.ovpn;

import java.util.LinkedList;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class NotificationData {

    private final String content;
    private final String notificationId;
    private final String title;

    private NotificationData(String notificationData) {
        this.content = notificationData;
        this.notificationId = getNotificationId(getContent());
        this.title = getTitle(getContent());
    }

    public static List<NotificationData> split(String notificationData) {
        List<NotificationData> notifications = new LinkedList<>();
        if (notificationData != null) {
            // Splitting drops the closing tags, and any leading text stays in its piece. Example:
            // "a<html>x</html><html>y</html>" gives "a<html>x" and "<html>y", both kept. Trailing
            // empty pieces are discarded by String.split.
            String[] notificationArray = notificationData.split("</html>");
            for (String notification : notificationArray) {
                // Each accepted piece is parsed twice: once for this check and once for the stored
                // object.
                if (new NotificationData(notification).isValid())
                    notifications.add(new NotificationData(notification));
            }
        }
        return notifications;
    }

    private boolean isValid() {
        // The match is case-sensitive, so a piece containing only "<HTML>" is dropped.
        return getContent().contains("<html>");
    }

    public String getNotificationId() {
        return notificationId;
    }

    private String getNotificationId(String notificationData) {
        String notificationId = "";
        Source source;
        source = new Source(notificationData);
        // CONTENT of the first 'meta' element whose NAME is notificationid
        for (Element element : source.getAllElements("meta")) {
            // The search stops at the first match, so later notificationid meta elements are
            // ignored.
            if ("notificationid".equalsIgnoreCase(element.getAttributeValue("NAME"))) {
                notificationId = (element.getAttributeValue("CONTENT"));
                break;
            }
        }
        return notificationId;
    }

    private String getTitle(String notificationData) {
        String title = "";
        Source source;
        source = new Source(notificationData);
        // content of the first 'title' element
        for (Element element : source.getAllElements("title")) {
            // Takes the raw text between the first title's tags, and the break ignores any later
            // title elements.
            title = element.getContent().toString();
            break;
        }
        return title;
    }

    public String getContent() {
        return content;
    }


    public String getTitle() {
        return title;
    }

}
