/*
 * Runs a fingerprint authentication with the platform FingerprintManager and reports the outcome
 * to a FingerPrintCallBack. startAuth creates a fresh CancellationSignal and returns quietly if
 * the USE_FINGERPRINT permission is missing. Otherwise it starts listening with this object as the
 * callback and stores the handler. stopListening cancels that signal. Success, failed reads and
 * errors go to the handler; help hints only show a toast.
 */
package be.normero.ewon.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private CancellationSignal cancellationSignal;
    private Context context;

    private FingerPrintCallBack handler;

    public FingerprintHandler(Context context) {
        this.context = context;
    }

    public interface FingerPrintCallBack {
        void onSuccess(Boolean success);
        void onError(String error);
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, FingerPrintCallBack handler) {
        cancellationSignal = new CancellationSignal();

        // Without the permission the handler is never stored or called, so the caller gets neither
        // success nor error.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null );
        this.handler = handler;
    }

    /**
     * Errors such as a lockout are passed on to the handler; the cancellation caused by
     * stopListening is not.
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // FINGERPRINT_ERROR_CANCELED is what cancelling the signal produces, so it is filtered out
        // here.
        if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED)
            handler.onError(errString.toString());
    }

    @Override
    public void onAuthenticationFailed() {
        // An unrecognised finger does not end the session; the system keeps listening, so onError
        // can arrive several times before a success.
        handler.onError("Authentication failed");
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Toast.makeText(context, "Authentication help : \n"+helpString, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        handler.onSuccess(true);

    }

    public void stopListening() {
        // startAuth must have run first, because the signal is null until then.
        cancellationSignal.cancel();
    }

}
