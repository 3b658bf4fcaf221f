/*
 * Declares a presenter type that adds no members to BasePresenter.
 */
package com.cyvivio.app.main.market.quotation.presenter

import com.velvono.common.BasePresenter

interface FundPresenter : BasePresenter
