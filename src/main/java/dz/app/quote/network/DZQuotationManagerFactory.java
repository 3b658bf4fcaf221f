package dz.app.quote.network;

import app.quote.connection.socket.SocketQuotationManager;

/**
 * Makes one quotation manager (one connection) with the given options.
 */
public class DZQuotationManagerFactory {
    public DZQuotationManager createQuotationManager(DZNetWorkOptions options) {
        // Each call builds a new SocketQuotationManager, so no manager is shared between calls.
        return new SocketQuotationManager(options);
    }
}
