/*
 * getX160 appends "@160w_160h.png" to source when source contains the checked substring; otherwise
 * it returns source through CommUtil.GetEmptyString. A null source gives an empty string.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

public class Icon {

    public String source;

    private String cutPhoto(String iconUrl,int size) {
        if(iconUrl == null)
            return "";
        else
            return iconUrl +"@"+size+"w_"+size+"h.png";

    }

    public String getX160() {
        if(source == null)
            return "";
        else
            if(source.contains("telronix"))
                return cutPhoto(source,160);
            else
                return CommUtil.GetEmptyString(source);
    }
}
