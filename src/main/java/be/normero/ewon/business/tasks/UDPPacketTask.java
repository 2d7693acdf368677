package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URI;

/**
 * Sends a fixed test datagram to the given host and port and succeeds only if the same text comes
 * back within two seconds.
 */
public class UDPPacketTask extends AsyncTask<String, Void, Object> {

    public interface UDPPacketTaskHandler {
        void onSuccess();

        void onError(Exception e);
    }

    private UDPPacketTaskHandler handler;
    private int port;
    private String ip;

    public UDPPacketTask(int port, String ip, UDPPacketTaskHandler handler) {
        this.handler = handler;
        this.port = port;
        this.ip = ip;
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            // The host may carry its own port ("host:port"), which then replaces the given one.
            URI target = URI.create("udp://" + ip);
            InetAddress ipAddress = InetAddress.getByName(target.getHost());
            int targetPort = target.getPort() == -1 ? port : target.getPort();
            // Opened once the host is found, so a failed lookup leaves no socket open.
            DatagramSocket clientSocket = new DatagramSocket();

            byte[] sendData = "eCatcherPro To Talk2MPro Connection Test".getBytes();
            // The buffer is sized to the sent text, so a longer reply is cut to this length. A
            // shorter one leaves zero bytes that make the comparison below fail.
            byte[] receiveData = new byte[sendData.length];

            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, ipAddress, targetPort);
            DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);

            try {
                clientSocket.send(sendPacket);
                // Set before receive. No reply within 2000 ms throws SocketTimeoutException, an
                // IOException, which reaches onError.
                clientSocket.setSoTimeout(2000);
                clientSocket.receive(receivePacket);
            } finally {
                // Closed even when send or receive throws.
                clientSocket.close();
            }
            // Decodes with the default charset, the same one getBytes used above, so matching text
            // decodes back identically.
            String receivedMessage = new String(receivePacket.getData());
            return receivedMessage.contentEquals("eCatcherPro To Talk2MPro Connection Test");
        } catch (IOException e) {
            e.printStackTrace();
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result){
        super.onPostExecute(result);

        if(result instanceof Exception) {
            handler.onError((Exception) result);
        } else if(result instanceof  Boolean && (Boolean) result) {
            handler.onSuccess();
        } else {
            // A reply that does not match reaches onError with null rather than an exception.
            handler.onError(null);
        }
    }
}
