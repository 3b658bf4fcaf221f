/*
 * Base response whose subclasses collect parsed items in a list created together with the object.
 */
package dz.app.quote;

import java.util.ArrayList;
import java.util.List;

public abstract class DZTResponse<E> extends DZResponse {
    public final List<E> dataList = new ArrayList<>();
}
