/*
 * Merges default-data provision, index writing and key naming into a single type with no added
 * members.
 */
package com.cyvivio.app.main.index.manager

import com.cyvivio.app.main.index.manager.interfaces.IndexDataWrite
import com.cyvivio.app.main.index.manager.interfaces.IndexGetDefaultDataProvider
import com.cyvivio.app.main.index.manager.interfaces.IndexKeyProvider

interface IndexCacheAssistInterface : IndexGetDefaultDataProvider, IndexDataWrite, IndexKeyProvider
