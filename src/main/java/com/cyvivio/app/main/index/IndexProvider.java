/*
 * Lets callers fetch the indices for a named group and ask whether an index is checked.
 */
package com.cyvivio.app.main.index;

import java.util.List;

import net.valvarex.quote.chart.entity.Index;

public interface IndexProvider {
    List<Index> getIndexList(String name);

    boolean isChecked(Index index);
}
