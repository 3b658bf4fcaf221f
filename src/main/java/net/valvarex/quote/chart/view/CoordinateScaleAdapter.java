/*
 * Builds a Coordinates scale adapter for a given list of data of type T.
 */
package net.valvarex.quote.chart.view;

import java.util.List;

import net.valvarex.quote.chart.layer.Coordinates;

/**
 * <p>描述：坐标刻度适配器 </p>
 */
public interface CoordinateScaleAdapter<T> {

    Coordinates.CoordinateScaleAdapter<T> getAdapter(List<T> data);
}
