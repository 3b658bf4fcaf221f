/*
 * Request for the broker holding rates of one stock. The constructor fixes the paging, count, sort
 * and language values, getBody writes them as JSON params, and getMf and getSf return the broker
 * codes from DZBaseReqResp.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

public class DZBrokerHoldingRateReq extends DZRequest {

	public final String stockId;
	public final int pageNum;
	public final int pageSize;
	public final int count;
	public final int ascOrder;
	public final String language;

	public DZBrokerHoldingRateReq(String reqName, String reqType,
			String stockId, int pageNum, int pageSize, int count, int ascOrder, String language) {
		super(reqName, reqType);
		this.stockId = stockId;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.count = count;
		this.ascOrder = ascOrder;
		this.language = language;
	}

	@Override
	public DZJSONParamsWrapper getBody() {
		DZJSONParamsWrapper body = new DZJSONParamsWrapper();
		body.put("stk_id", this.stockId);
		body.put("page_num", this.pageNum);
		body.put("page_size", this.pageSize);
		body.put("count", this.count);
		// asc is sent only for 0 or 1. Any other value, for example -1, leaves the asc key out of
		// the body entirely, so the request carries no sort order.
		if(this.ascOrder == 0 || this.ascOrder == 1) {
			body.put("asc", this.ascOrder);
		}
		body.put("language", this.language);
		return body;
	}

	@Override
	public int getMf() {
		return DZBaseReqResp.MF_BROKER;
	}

	@Override
	public int getSf() {
		return DZBaseReqResp.SF_BROKER_HOLDING_RATE;
	}

}
