/*
 * Extends IndexCacheStrategyLTEB and keeps all of its default index lists unchanged.
 */
package com.cyvivio.app.main.index.manager

class IndexCacheStrategyLTQS : IndexCacheStrategyLTEB() {
}
