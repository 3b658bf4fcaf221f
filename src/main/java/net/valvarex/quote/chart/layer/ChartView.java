/*
 * Chart host contract: adds, removes and lists child layers, sets the y range, and toggles
 * snapshoot mode.
 */
package net.valvarex.quote.chart.layer;

import java.util.List;

public interface ChartView {
    void addChild(BaseViewContainer child);

    void removeAllChildren();

    void setYMin(float minValue);

    void setYMax(float maxValue);

    void snapshootSwitch(boolean open);

    boolean isSnapshootOpen();

    void removeChild(ViewContainer viewContainer);

    List<ViewContainer> getChildren();
}
