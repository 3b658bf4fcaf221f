/*
 * Declares a member-less class visible only within its module.
 */
package com.cyvivio.app.main.market.quotation.presenter

internal class Params
