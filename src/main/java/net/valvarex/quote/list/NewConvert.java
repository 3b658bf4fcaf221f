/*
 * Contract for a converter typed by G that supplies cell and title sizes as Rect and text sizes in
 * sp. It also fills ViewCell and QuoteRow objects from a value, row, index and preceding DataCell.
 */
package net.valvarex.quote.list;

import android.graphics.Rect;

public interface NewConvert<G> {
    Rect getItemSize(int idx);

    Rect getTitleSize();

    Rect getFirstItemSize();

    Rect getFirstTitleSize();

    float getCodeTextSizeSp();

    float getItemTextSizeSp();

    float getTitleTextSizeSp();

    void handleConvertQuoteCell(ViewCell cell, G g, int codeIdx, int row, String val, DataCell preCell, int idx);

    void handleRowConvertQuoteCell(QuoteRow row, G g, int idx);

    int getIndexByTitle(String title);

    void handleFirstConvertQuoteCell(ViewCell cell, G g, int row, String val, DataCell preCell, int idx);

    void handleRowConvertQuoteCellEndless(QuoteRow curRow, G g, int idx);
}
