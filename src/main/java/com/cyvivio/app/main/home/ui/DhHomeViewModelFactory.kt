/*
 * Supplies a new ViewModelFactory on every call, for use as the factory producer of a lazily
 * created view model.
 */
package com.cyvivio.app.main.home.ui

import androidx.lifecycle.ViewModelProvider

import com.cyvivio.app.main.ViewModelFactory

internal object DhHomeViewModelFactory : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactory()
    }
}
