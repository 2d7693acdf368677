/*
 * Shows the stored connection log of one device as a newest-first list, and keeps it live by
 * listening to VpnStatus log events. The device arrives as a serializable "ewon" extra. onCreate
 * reads the device's "<name>-<id>.txt" log through ActivityUtils, groups its lines into EwonLog
 * entries with createArrayLog and binds them with createLogsList. newLog later inserts each new
 * event at the top of the same arrLogs list. The share button copies that file to a temporary file
 * and offers it through a send chooser. Tapping an entry opens a dialog that copies its title to
 * the clipboard.
 */
package be.normero.ewon.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import be.normero.ewon.adapter.LogsAdapter;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.business.models.EwonLog;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.ovpn.VpnStatus;
import be.normero.ewon.touch_listener.CloseTouchListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import se.hms.ewon.talk2m.eCatcher.R;

public class LogActivity extends BaseActivity implements VpnStatus.LogListener {
    /**
     * Created only when arrLogs has entries; while it is null the no-data text is showing.
     */
    private LogsAdapter adapter;
    /**
     * Backing list shared by the adapter and newLog; index 0 always holds the newest entry.
     */
    private ArrayList<EwonLog> arrLogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        // Registered here and removed in onDestroy, so events stop reaching this activity once it
        // is destroyed.
        VpnStatus.addLogListener(this);

        EwonDevice ewonDevice = (EwonDevice) this.getIntent().getSerializableExtra("ewon");
        String ewonName = ewonDevice.getInfo().getName();

        TextView viewTitle = findViewById(R.id.activity_logs_title);
        ActivityUtils.fontRegular(this, R.id.activity_logs_title);
        ActivityUtils.fontRegular(this, R.id.activity_logs_no_data);
        viewTitle.setText(ewonName);

        ActivityUtils.fontButtonAwesome(this, R.id.activity_logs_close);
        this.findViewById(R.id.activity_logs_close).setOnClickListener(view -> onBackPressed());
        this.findViewById(R.id.activity_logs_close).setOnTouchListener(new CloseTouchListener(this));
        this.findViewById(R.id.activity_logs_share).setOnClickListener(view -> this.shareLogsByMail(ewonDevice));

        // Afficher les logs
        ArrayList<String> arrFileLogs = ActivityUtils.readFileLogs(this, ewonName + "-" + ewonDevice.getInfo().getId() + ".txt");
        this.createArrayLog(arrFileLogs);
        this.createLogsList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VpnStatus.removeLogListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        VpnStatus.removeLogListener(this);
        VpnStatus.addLogListener(this);
    }

    /**
     * Créer la liste de log
     *
     */
    private void createLogsList(){
        // With entries, binds a new adapter and hides the no-data text; with none, shows that
        // text. newLog also calls this when the first live event arrives while no adapter exists.
        if (arrLogs != null && arrLogs.size() > 0 ) {
            ListView list = findViewById(R.id.activity_logs_list);
            adapter = new LogsAdapter(this, arrLogs);
            list.setAdapter(adapter);
            // Reads arrLogs at tap time, so the position follows the current newest-first order.
            list.setOnItemClickListener((parent, view, position, id) -> clipboardBox(arrLogs.get(position)));
            findViewById(R.id.activity_logs_no_data).setVisibility(View.GONE);
        } else {
            TextView viewNoData = findViewById(R.id.activity_logs_no_data);
            viewNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Remplit la liste de logs
     *
     * @param arrFileLogs : Array list avec chaque ligne du fichier de logs d'un ewon
     */
    private void createArrayLog(ArrayList<String> arrFileLogs) {
        // A date line opens a new entry. The first line after it becomes the title, and later
        // lines go into its info list. Lines before the first date are dropped because arrLogs is
        // still empty. Example: [date1, A, B, date2, C] gives date1/A/[B] and date2/C, and after
        // reversal date2 comes first.
        this.arrLogs = new ArrayList<>();
        // Index of the entry being filled; after each date line it equals arrLogs.size() - 1.
        int currentLogsIndex = -1;

        for (int i = 0; i < arrFileLogs.size(); i++) {
            String text = arrFileLogs.get(i);

            Boolean isDate = ActivityUtils.isValidDate(this, text);

            // Si la ligne est une date
            if (isDate) {
                currentLogsIndex++;
                EwonLog log = new EwonLog();
                log.setDate(text);
                this.arrLogs.add(log);
            }
            // Si la ligne contient une information
            else if (this.arrLogs.size() > 0) {
                EwonLog log = this.arrLogs.get(currentLogsIndex);

                // Si le titre n'est pas encore défini, le définir, sinon ajouter l'texte à la liste d'info
                if (log.getTitle() == null)
                    log.setTitle(text);
                else {
                    // The info list is created on the first extra line of an entry.
                    ArrayList<String> arrInfo = log.getArrInfo() == null ? new ArrayList<>() : log.getArrInfo();
                    arrInfo.add(text);
                    log.setArrInfo(arrInfo);
                }
            }
        }

        // The file is read in write order, so reversing puts the newest entry first.
        Collections.reverse(arrLogs);
    }

    private void shareLogsByMail(EwonDevice ewon) {
        // Replaces the process VM policy with one built with no detections, before a file URI is
        // handed to another app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        final String ewonName = ewon.getInfo().getName();

        // Récupère le fichier logs
        String fileName = ewonName + "-" + ewon.getInfo().getId() + ".txt";
        // Log files live in the "log" folder of app-private internal storage, which is why a copy
        // is shared instead of the file itself.
        File logsFolder = new File(this.getFilesDir(), "log");

        // Si le dossier de logs existe
        if (logsFolder.exists()) {
            File sourceFile = new File(logsFolder, fileName);

            // Si le fichier existe
            if (sourceFile.exists()) {

                File privateFile;

                try {
                   // The log is copied to a temp file in the external cache, and that copy is what
                   // gets shared. The FileProvider authority "be.normero.ewon" and its paths
                   // must cover this directory.
                   privateFile = File.createTempFile(ewonName + "-" + ewon.getInfo().getId() + "-",".txt",this.getExternalCacheDir());

                    // Copie le fichiers
                    ActivityUtils.copyFile(sourceFile, privateFile);

                } catch (IOException e) {
                    // SI une erreur se produit lors de la création du fichier
                    ActivityUtils.showError(this, getString(R.string.error_send_file));
                    // Stops before building the intent, since there is no copy to share.
                    return;
                }

                // Envoie un mail
                Uri logFile = FileProvider.getUriForFile(this, "be.normero.ewon", privateFile);
                // ACTION_SEND carries the file as EXTRA_STREAM and the device name as subject. The
                // chooser lets the user pick the receiving app, and the read grant below lets that
                // app open the URI.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);

                // Objet et description du mail
                sendIntent.setType("vnd.android.cursor.dir/email");
                sendIntent.putExtra(Intent.EXTRA_STREAM, logFile);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, ewon.getInfo().getName());

                // Permission de lire le fichier
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(sendIntent, this.getString(R.string.send_mail)));
            } else {
                ActivityUtils.showError(this, this.getString(R.string.error_file_not_found));
            }
        } else {
            // Si le dossier de logs n'existe pas
            ActivityUtils.showError(this, this.getString(R.string.error_file_not_found));
        }
    }

    /**
     * Popin affichant l'info sélectionnée dans un champ et un bouton permettant de la copier
     */
    private void clipboardBox(EwonLog log) {
        // Shows only the entry's title, with the description view hidden. The copy button puts
        // that title on the clipboard and closes the dialog.
        AlertDialog alert = new AlertDialog.Builder(LogActivity.this).create();

        LayoutInflater inflater = this.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_custom_field, null);
        TextView title = alertLayout.findViewById(R.id.alert_custom_field_title);
        TextView desc = alertLayout.findViewById(R.id.alert_custom_field_desc);

        // Remplit les champs titre et description
        title.setText(log.getTitle());
        desc.setVisibility(View.GONE);

        alertLayout.findViewById(R.id.alert_custom_copy_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copier dans le clipboard
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Title", log.getTitle() );
                clipboard.setPrimaryClip(clip);

                // Fermer l'alerte
                alert.cancel();
            }
        });

        alert.setView(alertLayout);
        alert.show();
    }

    @Override
    public void newLog(final VpnStatus.LogItem logItem) {
        // Posts to the main looper so arrLogs and the adapter are changed only on the UI thread,
        // whatever thread delivers the event.
        Handler handler = new Handler(this.getApplicationContext().getMainLooper());
        handler.post( () ->{
            // Reverse, append, then reverse back, so the new entry lands at index 0 and
            // newest-first order holds. Example: [B, A] becomes [A, B], then [A, B, C], then [C,
            // B, A].
            Collections.reverse(arrLogs);

            EwonLog log = new EwonLog();
            log.setTitle(logItem.getString(LogActivity.this));
            log.setDate(ActivityUtils.getDateFromTimeStamp(LogActivity.this, logItem.getLogtime()));

            this.arrLogs.add(log);

           Collections.reverse(arrLogs);

            // The first live event in an empty log finds no adapter yet, so the list is built and
            // the no-data text hidden.
            if(adapter == null){
                createLogsList();
            }else {
                adapter.notifyDataSetChanged();
            }
        });
    }

}
