/*
 * Resolves a ViewModelStore lazily by calling the owner producer and casting the result to
 * ViewModelStoreOwner. A result that is not an owner throws ClassCastException.
 */
package com.cyvivio.app.main.home.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeCoreFragmentStore(private val ownerProducer: () -> Any) : Function0<ViewModelStore> {
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
