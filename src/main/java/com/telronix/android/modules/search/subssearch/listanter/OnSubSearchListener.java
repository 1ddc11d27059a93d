/*
 * Receives one page of sub-search items along with the overall match count, or an error message.
 */
package com.telronix.android.modules.search.subssearch.listanter;

import java.util.List;

public interface OnSubSearchListener {

    void success(List<Object> entity, int total);

    void err(String msg);
}
