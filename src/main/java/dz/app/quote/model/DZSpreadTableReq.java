package dz.app.quote.model;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 获取点差表信息 <br/>
 *
 */
public class DZSpreadTableReq extends DZRequest {

    public DZSpreadTableReq(String user) {
        super(user);
    }

    public DZSpreadTableReq(String user, String pwd) {
        super(user, pwd);
    }

    @Override
    public int getSf() {
        // Unlike most requests here, getRespClass is not overridden.
        return 60;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        // The request carries an empty body.
        return new DZJSONParamsWrapper();
    }
}
