package dz.app.quote.network;

/**
 * Makes the transport of a quotation manager.
 */
public interface DZNetWorkFactory {
    DZNetWork createNetWork();
}
