/*
 * Static helpers shared by the app's screens: dp conversion, keyboard hiding, alert dialogs,
 * applying bundled fonts to views, date formatting and parsing, a VPN status banner, and small
 * capped log files. None of the methods keep state of their own. The banner code and amIConnected
 * read the VPN state held by VpnStatus, and manageBanner also resets its was-connected flag. Log
 * entries are appended by writeLineInFile and read back line by line by readFileLogs, both inside
 * a "log" folder under the app's files directory.
 */
package be.normero.ewon.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerTabStrip;

import be.normero.ewon.business.models.EwonDetail;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.ovpn.VpnStatus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import se.hms.ewon.talk2m.eCatcher.R;

public class ActivityUtils {

    public static final String PROTOCOL_TCP = "TCP";
    public final static String PROTOCOL_UDP = "UDP";
    public final static String PROTOCOL_BOTH = "BOTH";
    /**
     * Number of old lines kept when a log file is rewritten. Each write then adds two more lines,
     * so a file holds at most MAX_LOGS + 2 lines, which is 202.
     */
    private static final int MAX_LOGS = 200;

    public static final String PREFS_ENCRYPTION = "prefs_encryption";
    public static final String PREFS_FILE = "main_key";
    /**
     * Server error codes, compared as strings in showErrorWithLink. Only ERROR_PASSWORD_REQUIRED
     * selects its own message; any other code gets the mobile-phone text.
     */
    public static final String ERROR_PASSWORD_REQUIRED = "1058";
    public static final String ERROR_MOBILE_PHONE_REQUIRED = "1069";
    public static final String ERROR_BACKUP_MOBILE_PHONE_REQUIRED = "1070";


    /**
     * Scales by the screen's physical horizontal dpi (xdpi) over the 160 baseline rather than by
     * the logical density. For example, 10 dp at an xdpi of 320 gives round(10 * 2.0) = 20 px.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static void hideKeyboard(AppCompatActivity activity) {
        // First sets the window so the keyboard stays hidden when it next takes focus, then hides
        // any keyboard already shown, using the content view's window token.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showAlertDialog(AppCompatActivity activity, String title, String message) {
        // Does nothing for a null or finishing activity, because showing a dialog on a finishing
        // activity can fail. The dialog can't be cancelled, so only Ok closes it.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    public static void showErrorWithLink(Context context, String errorCode, String blogUrl) {

        TextView textView = new TextView(context);
        String error = "";
        if (errorCode.equals(ERROR_PASSWORD_REQUIRED))
            error = context.getString(R.string.error_password_required) + blogUrl;
        else
            error = context.getString(R.string.error_mobile_phone_required) + blogUrl;
        final Spannable spannable = new SpannableString(error);
        // blogUrl is appended to the localised message, and web URLs are turned into link spans.
        // The LinkMovementMethod set below is what makes those spans respond to taps inside the
        // dialog.
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Padding values are raw pixels, not dp.
        textView.setPadding(50, 10, 25, 10);
        textView.setTextColor(context.getColor(R.color.black));



        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.error));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(textView);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }

    public static void showError(AppCompatActivity activity, String error) {
        // activity must not be null: getResources is called here, before showAlertDialog's null
        // check.
        showAlertDialog(activity, activity.getResources().getString(R.string.error), error);
    }

    public static void showErrorBackPressed(AppCompatActivity activity) {
        /* Exit the app */
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.title_exit_app);
        builder.setMessage(activity.getResources().getString(R.string.content_exit_app));
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Yes finishes only the given activity; No just closes the dialog.
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.show();
    }

    /** FONTS STYLES */
    public static void fontRegular(AppCompatActivity activity, int field) {
        // Every font helper loads a bundled font resource and sets it on the view with the given
        // id, found in the activity or in the passed view. The result is cast to the declared
        // widget type, so an id of another type throws ClassCastException, and a missing id throws
        // NullPointerException.
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_regular);
        TextView textView = activity.findViewById(field);
        textView.setTypeface(typeface);
    }
    public static void fontRegular(AppCompatActivity activity, View view, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_regular);
        TextView textView = view.findViewById(field);
        textView.setTypeface(typeface);
    }

    public static void fontBoldRegular(AppCompatActivity activity, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_bold);
        TextView textView = activity.findViewById(field);
        textView.setTypeface(typeface);
    }
    public static void fontBoldRegular(AppCompatActivity activity, View view, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_bold);
        TextView textView = view.findViewById(field);
        textView.setTypeface(typeface);
    }

    public static void fontButtonRegular(AppCompatActivity activity, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_regular);
        Button btn = activity.findViewById(field);
        btn.setTypeface(typeface);
    }
    public static void fontButtonRegular(AppCompatActivity activity, View view, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_regular);
        Button btn = view.findViewById(field);
        btn.setTypeface(typeface);
    }

    public static void fontCheckBoxRegular(AppCompatActivity activity, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_regular);
        CheckBox textView = activity.findViewById(field);
        textView.setTypeface(typeface);
    }

    public static void fontEditTextRegular(AppCompatActivity activity, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_regular);
        EditText textView = activity.findViewById(field);
        textView.setTypeface(typeface);
    }

    public static void fontPagerTabStripRegular(AppCompatActivity activity, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_regular);
        PagerTabStrip pagerTabStrip = activity.findViewById(field);

        // Only the children present at this moment get the font; TextView children added after
        // this call keep theirs.
        for(int i=0;i<pagerTabStrip.getChildCount();++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if(nextChild instanceof TextView){
                TextView textViewToConvert = (TextView)nextChild;
                textViewToConvert.setTypeface(typeface);
            }
        }
    }

    public static void fontSwitchRegular(AppCompatActivity activity, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.century_gothic_std_regular);
        Switch s = activity.findViewById(field);
        s.setTypeface(typeface);
    }

    /** AWESOME STYLES */
    public static void fontAwesome(AppCompatActivity activity, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.font_awesome);
        TextView textView = activity.findViewById(field);
        textView.setTypeface(typeface);
    }

    public static void fontButtonAwesome(AppCompatActivity activity, int field) {
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.font_awesome);
        Button btn = activity.findViewById(field);
        btn.setTypeface(typeface);
    }

    /** HELPERS */
    public static String getDateFromTimeStamp(Context c, long v) {
        // "xx" is returned if formatting throws. Otherwise the date and the time follow the device
        // locale and its 12/24-hour setting, joined by a space. v is read as milliseconds since
        // the epoch.
        String dateTimeStamp = "xx";
        try {
            DateFormat df = android.text.format.DateFormat.getDateFormat(c);
            DateFormat df2 = android.text.format.DateFormat.getTimeFormat(c);
            Date d = new Date(v);
            dateTimeStamp = df.format(d) + " " + df2.format(d);
        } catch (Exception e) {
        }
        return dateTimeStamp;
    }

    public static boolean isValidDate(Context c, String v) {
        try {
            DateFormat df = android.text.format.DateFormat.getDateFormat(c);
            // Parses with the locale's short date format. parse reads a leading date and need not
            // consume the whole string, and it is lenient by default, so loosely formed input can
            // still count as valid. A null string or any parse failure gives false instead of
            // throwing.
            Date d = df.parse(v);
            return d != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps a VPN state name to banner text and colour. The connecting states and DISCONNECTING use
     * the connecting colour, CONNECTED the connected colour and DISCONNECTED the disconnected
     * colour. Any other state returns early and leaves the banner as it was. A null ewon clears
     * and hides the banner. vpnState must not be null when ewon is set, because a switch on a null
     * string throws.
     */
    public static void manageBanner(AppCompatActivity activity, EwonDevice ewon, String vpnState, int layoutBanner, int textViewBanner) {
        String connectingString = "";
        RelativeLayout layout = activity.findViewById(layoutBanner);
        TextView textView = activity.findViewById(textViewBanner);
        if (ewon != null) {
            switch (vpnState) {
                case "GET_CONFIG":
                case "WAIT":
                case "RECONNECTING":
                case "CONNECTING":
                case "ASSIGN_IP":
                case "RESOLVE":
                    connectingString = activity.getResources().getString(R.string.connecting_to) + " \"" + ewon.getInfo().getName() + "\"";
                    layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.connectingColor));
                    layout.setVisibility(View.VISIBLE);

                    break;
                case "CONNECTED": // CONNECTED
                    layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.connectedColor));
                    layout.setVisibility(View.VISIBLE);
                    connectingString = activity.getResources().getString(R.string.connected_to) + " \"" + ewon.getInfo().getName() + "\"";
                    break;
                case "DISCONNECTING":
                    connectingString = activity.getResources().getString(R.string.disconnecting_from) + " \"" + ewon.getInfo().getName() + "\"";
                    layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.connectingColor));
                    layout.setVisibility(View.VISIBLE);
                    break;
                case "DISCONNECTED": //DISCONNECTED
                    layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.disconnectedColor));
                    // The wasConnected flag chooses the wording: "disconnected from" after a real
                    // connection, "failed to connect" otherwise.
                    connectingString = activity.getResources().getString((VpnStatus.getWasConnected()) ? R.string.disconnected_from : R.string.failed_to_connect) + " \"" + ewon.getInfo().getName() + "\"";

                    // The DISCONNECTED banner stays up for two seconds. The delayed check then
                    // keeps it only if a new connection is up or starting by then. new Handler()
                    // binds to the calling thread's looper, so this must run on a thread that has
                    // one, such as the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            String lastState = VpnStatus.getLastState();
                            if (lastState.equals("CONNECTED") || EwonDetail.stateIsConnecting(lastState)) {
                                layout.setVisibility(View.VISIBLE);
                            } else {
                                layout.setVisibility(View.GONE);
                            }

                            // Reset so that a later DISCONNECTED with no connection in between
                            // reads as "failed to connect", unless a new connection is up by now.
                            if (!lastState.equals("CONNECTED"))
                                VpnStatus.setWasConnected(false);
                        }
                    }, 2000);

                    break;
                default:
                    return;
            }

            // Every handled state reaches this point, so DISCONNECTED is shown here at once and
            // the delayed check decides later whether it stays.
            layout.setVisibility(View.VISIBLE);
            textView.setText(connectingString);
        } else {
            textView.setText("");
            layout.setVisibility(View.GONE);
        }
    }

    public static void bannerAlreadyConnected(AppCompatActivity activity, int layoutBanner, int textViewBanner) {
        // Shows a fixed "already connected" message in the disconnected colour. Nothing in this
        // method hides it again.
        RelativeLayout layout = activity.findViewById(layoutBanner);
        layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.disconnectedColor));
        layout.setVisibility(View.VISIBLE);
        TextView textView = activity.findViewById(textViewBanner);
        textView.setText(R.string.user_already_connected);
    }

    public static Boolean amIConnected() {
        // True while the last VPN state is CONNECTED or one that EwonDetail counts as connecting.
        // A null state counts as not connected.
        return VpnStatus.getLastState() != null &&
                (EwonDetail.stateIsConnecting(VpnStatus.getLastState()) || VpnStatus.getLastState().equals("CONNECTED"));
    }

    /**
     * Logs
      */

    public static void writeLineInFile(Context context, String line, String firstLine, String fileName) {
        // Rewrites the whole file on every call. It reads all lines, keeps only the newest
        // MAX_LOGS, then writes them back followed by firstLine and line. For example, with 201
        // stored lines the oldest is dropped and 202 are written. No newline is written after
        // line; it gets one only when the next call rewrites the file.
        File fileDir = new File(context.getFilesDir(), "log");
        if (!fileDir.exists()) fileDir.mkdir();

        File file = new File(fileDir, fileName);

        try {
            // createNewFile is tried only when the file is missing; if it returns false, nothing
            // is written.
            if (file.exists() || file.createNewFile()) {
                /* CHECK MAX LIMIT */
                BufferedReader reader = new BufferedReader(new FileReader(file));

                ArrayList<String> items = new ArrayList<String>();
                String readLine = null;
                while ((readLine = reader.readLine()) != null)
                    items.add(readLine);

                reader.close();

                int countLimit = 0;
                if (items.size() > ActivityUtils.MAX_LOGS)
                    countLimit = items.size() - ActivityUtils.MAX_LOGS;

                /* write new log */
                FileWriter writer = new FileWriter(file);
                BufferedWriter buffWriter = new BufferedWriter(writer);

                for (int i=countLimit; i<items.size(); i++) {
                    buffWriter.write(items.get(i));
                    buffWriter.newLine();
                }
                buffWriter.write(firstLine);
                buffWriter.newLine();
                buffWriter.write(line);

                buffWriter.close();
            }
        } catch (IOException e) {
            // I/O errors are only printed. The entry is lost and the caller is not told.
            e.printStackTrace();
        }
    }

    public static ArrayList<String> readFileLogs(Context context, String fileName) {
        // Returns an empty list when the folder or file is missing. If reading fails partway, the
        // lines read before the failure are returned.
        ArrayList<String> logs = new ArrayList<>();

        File fileDir = new File(context.getFilesDir(), "log");
        if (!fileDir.exists()) return logs;

        File file = new File(fileDir, fileName);
        if (!file.exists()) return logs;

        // Read file content
        try (FileInputStream is = new FileInputStream(new File(fileDir, fileName)); ) {

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            String readLine = null;


            while ((readLine = reader.readLine()) != null) {
                logs.add(readLine);
            }
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return logs;
    }

    /* Copy File */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        // Copies the source's full size with one FileChannel.transferTo call, overwriting
        // destFile. Both channels are closed in finally, so the source is closed even if opening
        // the destination throws.
        FileChannel source = null;
        FileChannel destination = null;

        source = new FileInputStream(sourceFile).getChannel();
        try {
            destination = new FileOutputStream(destFile).getChannel();
            source.transferTo(0, source.size(), destination);
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


}
