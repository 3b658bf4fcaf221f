/*
 * Reuses every default from IndexCacheMasterSelectedImpl without overriding anything.
 */
package com.cyvivio.app.main.index.manager

class IndexCacheSmartInvestmentSelection : IndexCacheMasterSelectedImpl() {
}
