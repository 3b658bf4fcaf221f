/*
 * Builds each of the app's view models for ViewModelProvider and wires it to the repositories it
 * needs. create walks one when expression from top to bottom and builds only the first branch
 * whose class can stand in for the requested class. Most repositories are built fresh on every
 * call. UserRepository and IndexCaptureDragonRepository are referenced as single objects, so every
 * view model that receives one shares it. A class that no branch covers ends in an
 * IllegalArgumentException.
 */
package com.cyvivio.app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.app.main.home.HomeRepository
import com.cyvivio.app.main.home.viewmodel.DhHomeViewModel
import com.cyvivio.app.main.home.viewmodel.DhInfo24ViewModel
import com.cyvivio.app.main.home.viewmodel.DhInfoViewModel
import com.cyvivio.app.main.home.viewmodel.DhLiveViewModel
import com.cyvivio.app.main.market.corehotspot.viewmodel.AiSelectionFilterBlockViewModel
import com.cyvivio.app.main.market.corehotspot.viewmodel.AiStockSelectViewModel
import com.cyvivio.app.main.market.corehotspot.viewmodel.CoreHotspotViewModel
import com.cyvivio.app.main.market.dh.viewmodel.EmotionalCycleViewModel
import com.cyvivio.app.main.market.dh.viewmodel.LimitUpBlockFilterViewModel
import com.cyvivio.app.main.market.hotspot.viewmodel.HotspotViewModel
import com.cyvivio.app.main.market.indexcapturedragon.IndexCaptureDragonRepository
import com.cyvivio.app.main.market.indexcapturedragon.viewmodel.IndexCaptureDragonViewModel
import com.cyvivio.app.main.market.master.viewmodel.MasterStockViewModel
import com.cyvivio.app.main.market.reposiory.AiStockSelectionRepository
import com.cyvivio.app.main.market.reposiory.ChartRepository
import com.cyvivio.app.main.market.reposiory.HistoricalSelectionRepository
import com.cyvivio.app.main.market.reposiory.HotspotRepository
import com.cyvivio.app.main.market.reposiory.LimitUpBlockFilterRepository
import com.cyvivio.app.main.market.reposiory.MasterRepository
import com.cyvivio.app.main.market.reposiory.QuoteFactorRepository
import com.cyvivio.app.main.market.reposiory.QuoteLHBPluginRepository
import com.cyvivio.app.main.market.reposiory.QuotePluginRepository
import com.cyvivio.app.main.market.viewmodel.ChartViewModel
import com.cyvivio.app.main.market.viewmodel.HistoricalSelectionViewModel
import com.cyvivio.app.main.message.viewmodel.MessageViewModel
import com.cyvivio.app.main.user.UserRepository
import com.cyvivio.app.main.user.viewmodel.SettingsViewModel

class ViewModelFactory: ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom asks whether modelClass is the listed class or a supertype of it, so
        // branch order settles overlaps: asking for ViewModel::class.java itself matches this
        // first branch and yields a DhHomeViewModel.
        val viewModel = when {
            modelClass.isAssignableFrom(DhHomeViewModel::class.java) -> {
                // DhHomeViewModel gets its own new HomeRepository and MasterRepository, separate
                // from those handed to the info and master view models below.
                DhHomeViewModel(HomeRepository(), MasterRepository())
            }
            modelClass.isAssignableFrom(HotspotViewModel::class.java) -> {
                HotspotViewModel(HotspotRepository())
            }
            modelClass.isAssignableFrom(MessageViewModel::class.java) -> {
                // UserRepository is passed without a constructor call, so it is a single object,
                // and MessageViewModel and SettingsViewModel work on the same instance.
                MessageViewModel(UserRepository)
            }
            modelClass.isAssignableFrom(MasterStockViewModel::class.java) -> {
                MasterStockViewModel(MasterRepository())
            }
            modelClass.isAssignableFrom(EmotionalCycleViewModel::class.java) -> {
                EmotionalCycleViewModel(HotspotRepository())
            }
            modelClass.isAssignableFrom(HistoricalSelectionViewModel::class.java) -> {
                HistoricalSelectionViewModel(HistoricalSelectionRepository())
            }
            modelClass.isAssignableFrom(DhInfo24ViewModel::class.java) -> {
                DhInfo24ViewModel(HomeRepository())
            }
            modelClass.isAssignableFrom(DhInfoViewModel::class.java) -> {
                DhInfoViewModel(HomeRepository())
            }
            modelClass.isAssignableFrom(DhLiveViewModel::class.java) -> {
                DhLiveViewModel(HomeRepository())
            }
            modelClass.isAssignableFrom(CoreHotspotViewModel::class.java) -> {
                CoreHotspotViewModel(AiStockSelectionRepository())
            }
            modelClass.isAssignableFrom(AiStockSelectViewModel::class.java) -> {
                AiStockSelectViewModel(AiStockSelectionRepository())
            }
            modelClass.isAssignableFrom(AiSelectionFilterBlockViewModel::class.java) -> {
                AiSelectionFilterBlockViewModel(AiStockSelectionRepository())
            }
            modelClass.isAssignableFrom(ChartViewModel::class.java) -> {
                // ChartViewModel takes five repositories in this fixed positional order; the first
                // is the shared IndexCaptureDragonRepository object, and the other four are built
                // new for each ChartViewModel.
                ChartViewModel(IndexCaptureDragonRepository, ChartRepository(), QuoteFactorRepository(), QuotePluginRepository(),
                    QuoteLHBPluginRepository())
            }
            modelClass.isAssignableFrom(LimitUpBlockFilterViewModel::class.java) -> {
                LimitUpBlockFilterViewModel(LimitUpBlockFilterRepository())
            }
            modelClass.isAssignableFrom(IndexCaptureDragonViewModel::class.java) -> {
                // Receives the same IndexCaptureDragonRepository object as ChartViewModel.
                IndexCaptureDragonViewModel(IndexCaptureDragonRepository)
            }
            //我的数据
            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                SettingsViewModel(UserRepository)
            }
            else -> {
                // Reached for any class that is neither a listed view model nor a supertype of
                // one, such as a new view model that has no branch here yet.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
        // This is an unchecked cast. It holds because a branch matches only when modelClass is the
        // built class or a supertype of it, so the instance is always a T.
        return viewModel as T
    }
}
