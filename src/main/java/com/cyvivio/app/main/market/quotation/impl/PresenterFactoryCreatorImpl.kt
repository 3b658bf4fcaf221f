/*
 * Builds the per-feature presenter factories from one url and user id held for the life of this
 * creator. Each createXxxFactory call returns a new anonymous factory, and each presenter it makes
 * is a new instance. Chart, market, quotation, search and warning presenters each get a freshly
 * built QuotationModel for the stored url, so no two presenters share a model. Block, F10, fund
 * and derivative presenters are built with no arguments and never see the url. Only the warning
 * presenter receives userId.
 */
package com.cyvivio.app.main.market.quotation.impl

import com.cyvivio.app.main.market.quotation.presenter.BlockPresenter
import com.cyvivio.app.main.market.quotation.presenter.BlockPresenterFactory
import com.cyvivio.app.main.market.quotation.presenter.ChartPresenter
import com.cyvivio.app.main.market.quotation.presenter.ChartPresenterFactory
import com.cyvivio.app.main.market.quotation.presenter.DerivativePresenter
import com.cyvivio.app.main.market.quotation.presenter.DerivativePresenterFactory
import com.cyvivio.app.main.market.quotation.presenter.F10Presenter
import com.cyvivio.app.main.market.quotation.presenter.F10PresenterFactory
import com.cyvivio.app.main.market.quotation.presenter.FundPresenter
import com.cyvivio.app.main.market.quotation.presenter.FundPresenterFactory
import com.cyvivio.app.main.market.quotation.presenter.MarketPresenter
import com.cyvivio.app.main.market.quotation.presenter.MarketPresenterFactory
import com.cyvivio.app.main.market.quotation.presenter.PresenterFactoryCreator
import com.cyvivio.app.main.market.quotation.presenter.QuotationPresenter2
import com.cyvivio.app.main.market.quotation.presenter.QuotationPresenterFactory
import com.cyvivio.app.main.market.quotation.presenter.SearchPresenter
import com.cyvivio.app.main.market.quotation.presenter.SearchPresenterFactory
import com.cyvivio.app.main.market.quotation.presenter.WarningPresenter
import com.cyvivio.app.main.market.quotation.presenter.WarningPresenterFactory

/**
 * url may be null or empty, in which case models are built with QuotationModel's no-arg
 * constructor; userId defaults to 0 when not given.
 */
class PresenterFactoryCreatorImpl(private val url: String?,
                                  private val userId: Int = 0)
    : PresenterFactoryCreator {
    /**
     * Called anew for every model-backed presenter, so each call yields a separate QuotationModel
     * rather than a cached one.
     */
    private fun createQuotationModel(): QuotationModel {
        return PresenterUtils.createQuotationModel(url)
    }

    override fun createBlockPresenterFactory(): BlockPresenterFactory {
        // The returned factory ignores url and userId; BlockPresenterImpl is built with no model.
        return object : BlockPresenterFactory{
            override fun createBlockPresenter(): BlockPresenter {
                return BlockPresenterImpl()
            }
        }
    }

    override fun createChartPresenterFactory(): ChartPresenterFactory {
        return object : ChartPresenterFactory{
            override fun createQuotationChartPresenter(): ChartPresenter {
                // The model is built when the chart presenter is created, not when the factory is,
                // so a factory reused many times still gives each presenter its own model.
                return ChartPresenterImpl(createQuotationModel())
            }
        }
    }

    override fun createMarketPresenterFactory(): MarketPresenterFactory {
        return object : MarketPresenterFactory{
            override fun createMarketPresenter(): MarketPresenter {
                return MarketPresenterImpl(createQuotationModel())
            }
        }
    }

    override fun createQuotationPresenterFactory(): QuotationPresenterFactory {
        return object : QuotationPresenterFactory{
            override fun createQuotationPresenter(): QuotationPresenter2 {
                return QuotationPresenter2Impl(createQuotationModel())
            }
        }
    }

    override fun createSearchPresenterFactory(): SearchPresenterFactory {
        return object : SearchPresenterFactory{
            override fun createSearchPresenter(): SearchPresenter {
                return SearchPresenterImpl(createQuotationModel())            }
        }
    }

    override fun createWarningPresenterFactory(): WarningPresenterFactory {
        return object : WarningPresenterFactory{
            override fun createWarningPresenter(): WarningPresenter {
                // userId is the value fixed at construction, or 0 if the caller gave none.
                return WarningPresenterImpl(createQuotationModel(), userId)
            }
        }
    }

    override fun createF10PresenterFactory(): F10PresenterFactory {
        return object : F10PresenterFactory{
            override fun createF10Presenter(): F10Presenter {
                // Like the fund and derivative factories below, this one builds its presenter
                // without a model or url.
                return F10PresenterImpl()
            }
        }
    }

    override fun createFundPresenterFactory(): FundPresenterFactory {
        return object : FundPresenterFactory{
            override fun createFundPresenter(): FundPresenter {
                return FundPresenterImpl()
            }
        }
    }

    override fun createDerivativePresenterFactory(): DerivativePresenterFactory {
        return object : DerivativePresenterFactory{
            override fun createDerivativePresenter(): DerivativePresenter {
                return DerivativePresenterImpl()
            }
        }
    }

}
