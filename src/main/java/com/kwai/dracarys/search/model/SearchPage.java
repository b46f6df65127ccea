/*
 * A list response that also exposes the cursor string used to fetch the following page.
 */
package com.kwai.dracarys.search.model;

import com.velbeno.gifshow.pagelist.ListResponse;

public interface SearchPage<MODEL> extends ListResponse<MODEL> {
    String getNextCursor();
}
