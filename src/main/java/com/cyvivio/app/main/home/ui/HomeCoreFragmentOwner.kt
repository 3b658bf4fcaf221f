/*
 * Returns the fragment it was built with, for use as a lazy owner producer.
 */
package com.cyvivio.app.main.home.ui

import androidx.fragment.app.Fragment

class HomeCoreFragmentOwner(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
