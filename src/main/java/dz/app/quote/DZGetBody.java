package dz.app.quote;

import org.json.JSONArray;

/**
 * Gives the request body as an object, or as an array for requests sent as arrays.
 */
public interface DZGetBody {
    DZJSONParamsWrapper getBody();

    JSONArray getArrayBody();
}
