package dz.app.quote.network;

/**
 * Receives each text frame that a transport has read.
 */
public interface IDataReceiver {
    void onDataReceived(String data);
}
