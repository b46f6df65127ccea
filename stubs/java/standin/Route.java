// Part of the server stand-in (see StandInServer): a handler for every path under one prefix.
package standin;

import com.google.gson.JsonElement;

public interface Route {
    /** The JSON to answer with, or null for 404. */
    JsonElement answer(StandInServer.Call call) throws Exception;
}
