/*
 * Process-wide facade over one QuotationConnectionManager. Each QuotationReceiverHandler method
 * either forwards to the hub or writes one of its public fields: the global listener, the keyed
 * listeners, the network options or the state callback. The single instance lives in the nested
 * Instance holder. The JVM creates it once, when the holder class is first initialized, which
 * normally happens on the first get call.
 */
package dz.app.quote;

import app.quote.connection.QuotationConnectionManager;

import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZQuotationManager;
import dz.app.quote.network.DZStateCallback;

public class DZQuotationReceiverManager implements QuotationReceiverHandler {

	/**
	 * All connection and listener state lives in this hub, and every method below reads or changes
	 * it.
	 */
	public final QuotationConnectionManager quotationHub = new QuotationConnectionManager();

	public static class Instance {
		public final static DZQuotationReceiverManager instance = new DZQuotationReceiverManager();
	}

	/**
	 * get instance for {@code DZQuotationReceiverManager}
	 * 
	 * @return
	 */
	public static DZQuotationReceiverManager get() {
		return Instance.instance;
	}

	@Override
	public void send(DZRequest request, DZResponseListener listener) {
		quotationHub.send(request, listener);
	}

	@Override
	public void bindGlobalListener(DZResponseListener listener) {
		// This assignment replaces the previous global listener rather than adding another one. A
		// null listener is stored as given.
		quotationHub.globalListener = listener;
	}

	@Override
	public void bindGlobalListener(String key, DZResponseListener listener) {
		// Unlike the other methods, this writes hub.keyListeners directly instead of calling a hub
		// method. A null key throws NullPointerException from isEmpty before anything is stored.
		QuotationConnectionManager hub = quotationHub;
		// 空key不登记
		if (!key.isEmpty()) {
			hub.keyListeners.put(key, listener);
		}
	}

	@Override
	public void bindListener(String key, DZResponseListener listener) {
		quotationHub.bindListener(key, listener);
	}

	@Override
	public void disconnect(String key) {
		quotationHub.disconnect(key);
	}

	@Override
	public void disconnectAll() {
		quotationHub.disconnectAll();
	}

	@Override
	public DZQuotationManager getQuotationManager(String key) {
		return quotationHub.getQuotationManager(key);
	}

	@Override
	public boolean isConnected(String key) {
		return quotationHub.isConnected(key);
	}

	@Override
	public boolean isConnecting(String key) {
		return quotationHub.isConnecting(key);
	}

	@Override
	public void logExistedConnection(String socketKey, String tag) {
		quotationHub.logExistedConnection(socketKey, tag);
	}

	@Override
	public boolean removeQuotationManager(String key) {
		return quotationHub.removeQuotationManager(key);
	}

	@Override
	public void setNetworkOptions(DZNetWorkOptions networkOptions) {
		// This only assigns the hub field; no hub method is called, so nothing is notified of the
		// change from here.
		quotationHub.networkOptions = networkOptions;
	}

	@Override
	public void unbindAllListeners() {
		quotationHub.unbindAllListeners();
	}

	@Override
	public void unbindListener(String key, DZResponseListener listener) {
		quotationHub.unbindListener(key, listener);
	}

	@Override
	public void unbindAllListener(String key) {
		quotationHub.unbindAllListener(key);
	}

	@Override
	public void setStateCallback(DZStateCallback stateCallback) {
		// Like setNetworkOptions, this is a plain field assignment on the hub.
		quotationHub.stateCallback = stateCallback;
	}

}
