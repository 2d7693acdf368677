/*
 * newInstance copies the notification's title and content into the fragment arguments, and
 * onCreateView reads them back from there. The framework can therefore rebuild the page from its
 * arguments alone after a recreation.
 */
package be.normero.ewon.fragment;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.nio.charset.StandardCharsets;

import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.ovpn.NotificationData;

import se.hms.ewon.talk2m.eCatcher.R;

/**
 * One page of the news: the notification's title and its HTML content.
 */
public class NotificationFragment extends Fragment {

    /**
     * notificationData must be non-null; only its title and content are kept.
     */
    public static NotificationFragment newInstance(NotificationData notificationData) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putString("title", notificationData.getTitle());
        args.putString("content", notificationData.getContent());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        TextView title = rootView.findViewById(R.id.fragment_notification_title);
        title.setText(getArguments().getString("title"));
        // The host activity must be an AppCompatActivity for this cast.
        ActivityUtils.fontBoldRegular((AppCompatActivity) getActivity(), rootView, R.id.fragment_notification_title);

        // As for the licence page, base64 spares the HTML the escaping that loadData needs.
        String content = getArguments().getString("content");
        WebView webView = rootView.findViewById(R.id.fragment_notification_content);
        // The content must be present in the arguments, as newInstance puts it there. It is
        // encoded as UTF-8 so non-ASCII characters survive, and the "base64" argument tells
        // loadData to decode it; NO_PADDING omits the trailing '=' characters.
        webView.loadData(Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html", "base64");
        return rootView;
    }
}
