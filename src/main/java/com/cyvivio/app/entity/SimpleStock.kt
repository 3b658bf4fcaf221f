package com.cyvivio.app.entity

/**
 * The quote-request stock (market + code) under the entity package name.
 */
typealias SimpleStock = com.cyvivio.app.main.market.quotation.SimpleStock
